/*
 * Stores PopularDepartBean objects in the POPULAR_DEPART_BEAN table, which has no primary key, so
 * the key type is Void. The int id is an ordinary NOT NULL column, not a key: it is bound and read
 * like any other value and is never replaced by the SQLite row id. bindValues writes id, name and
 * icon to parameters 1 to 3, and both readEntity variants read them from cursor columns offset to
 * offset+2. The key hooks return null or false throughout.
 */
package com.briteto.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenrarex.user.main.bean.PopularDepartBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "POPULAR_DEPART_BEAN".
 */
public class PopularDepartBeanDao extends AbstractDao<PopularDepartBean, Void> {

    /**
     * DaoConfig reads this constant by name; it must match the table name used in createTable and
     * dropTable.
     */
    public static final String TABLENAME = "POPULAR_DEPART_BEAN";

    /**
     * Properties of entity PopularDepartBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The id is a plain int column named ID with primary-key flag false. Nothing prevents two
         * rows from sharing the same id.
         */
        public final static Property Id = new Property(0, int.class, "id", false, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Icon = new Property(2, String.class, "icon", false, "ICON");
    }


    public PopularDepartBeanDao(DaoConfig config) {
        super(config);
    }

    public PopularDepartBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The ID column has no key or unique constraint, so inserting the same list twice stores
        // each entry twice.
        db.execSQL("CREATE TABLE " + constraint + "\"POPULAR_DEPART_BEAN\" (" + //
                "\"ID\" INTEGER NOT NULL ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"ICON\" TEXT);"); // 2: icon
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"POPULAR_DEPART_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PopularDepartBean entity) {
        // Clearing matters for name and icon, which are left unbound when null. The id is always
        // bound.
        stmt.clearBindings();
        // getId returns a primitive int, so it is bound every time, with 0 as its default.
        stmt.bindLong(1, entity.getId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(3, icon);
        }
    }

    /**
     * Same three bindings for SQLiteStatement; keep it identical to the overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PopularDepartBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(3, icon);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // The table has no key column, so no key is read, even though a column named ID exists.
        return null;
    }

    @Override
    public PopularDepartBean readEntity(Cursor cursor, int offset) {
        // id is read with getInt and no null check, which relies on the NOT NULL constraint. The
        // two strings are null-checked.
        PopularDepartBean entity = new PopularDepartBean( //
                cursor.getInt(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // icon
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PopularDepartBean entity, int offset) {
        // Overwrites id, name and icon of an existing object from the current row.
        entity.setId(cursor.getInt(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIcon(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Void updateKeyAfterInsert(PopularDepartBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(PopularDepartBean entity) {
        // Always null: the id field is data, not a key, so no object of this type can be addressed
        // by key.
        return null;
    }

    @Override
    public boolean hasKey(PopularDepartBean entity) {
        // The entity has no primary key
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
