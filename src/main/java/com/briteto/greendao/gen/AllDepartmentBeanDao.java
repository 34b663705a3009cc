/*
 * Maps AllDepartmentBean objects to rows of the ALL_DEPARTMENT_BEAN SQLite table through
 * greenDAO's AbstractDao, which calls these hooks whenever it inserts, updates or loads. Binding
 * writes the three fields to statement parameters 1 to 3, and reading takes them back from cursor
 * columns offset+0 to offset+2. Both directions depend on the column order declared in createTable
 * and numbered in Properties. The id is the SQLite row id: when an entity is inserted with a null
 * id, the database picks one and updateKeyAfterInsert copies it back into the entity.
 */
package com.briteto.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenrarex.user.pool.bean.AllDepartmentBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ALL_DEPARTMENT_BEAN".
 */
public class AllDepartmentBeanDao extends AbstractDao<AllDepartmentBean, Long> {

    /**
     * Must match the name used in createTable and dropTable, because greenDAO's DaoConfig reads
     * this constant by reflection to build its SQL.
     */
    public static final String TABLENAME = "ALL_DEPARTMENT_BEAN";

    /**
     * Properties of entity AllDepartmentBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal, which equals the cursor offset used in
         * readEntity and is one less than the bind index in bindValues. Id is the only primary key
         * and maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CateIds = new Property(1, String.class, "cateIds", false, "CATE_IDS");
        /**
         * The Java field cateName is stored in the column CADE_NAME, the same name that
         * createTable declares. Queries should go through this Property rather than a hand-typed
         * column name.
         */
        public final static Property CateName = new Property(2, String.class, "cateName", false, "CADE_NAME");
    }


    public AllDepartmentBeanDao(DaoConfig config) {
        super(config);
    }

    public AllDepartmentBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Declaring _id as INTEGER PRIMARY KEY makes it an alias of SQLite's rowid, so an insert
        // with no id bound gets a fresh key.
        db.execSQL("CREATE TABLE " + constraint + "\"ALL_DEPARTMENT_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CATE_IDS\" TEXT," + // 1: cateIds
                "\"CADE_NAME\" TEXT);"); // 2: cateName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ALL_DEPARTMENT_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AllDepartmentBean entity) {
        // Prepared statements are reused between entities. A null field is simply left unbound, so
        // without this reset it would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String cateIds = entity.getCateIds();
        if (cateIds != null) {
            stmt.bindString(2, cateIds);
        }

        String cateName = entity.getCateName();
        if (cateName != null) {
            stmt.bindString(3, cateName);
        }
    }

    /**
     * Performs the same binding for the platform SQLiteStatement type. When a column changes, both
     * overloads must be changed together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AllDepartmentBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String cateIds = entity.getCateIds();
        if (cateIds != null) {
            stmt.bindString(2, cateIds);
        }

        String cateName = entity.getCateName();
        if (cateName != null) {
            stmt.bindString(3, cateName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column and returns null when that row's id is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AllDepartmentBean readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull before it is read, so a NULL column becomes null
        // instead of whatever the cursor getter yields for NULL.
        AllDepartmentBean entity = new AllDepartmentBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // cateIds
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // cateName
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AllDepartmentBean entity, int offset) {
        // Overwrites an already loaded instance in place when it is reloaded. A field whose column
        // is NULL is set back to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCateIds(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCateName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(AllDepartmentBean entity, long rowId) {
        // For example, an entity inserted with a null id and given rowId 7 now holds 7, so later
        // updates and deletes find it by that key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AllDepartmentBean entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AllDepartmentBean entity) {
        // The entity must not be null here. False means the entity has not yet been given a row
        // id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
