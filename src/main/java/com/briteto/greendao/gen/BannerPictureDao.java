/*
 * Stores BannerPicture objects in the BANNER_PICTURE table. The table has no primary key, so the
 * key type is Void and every key hook returns null or false. AbstractDao uses bindValues on
 * insert, writing the two ints and two optional URL strings to parameters 1 to 4, and uses
 * readEntity on load to rebuild them from the cursor in the same order. Because no key exists,
 * loaded objects cannot be addressed one by one through the key-based calls, and the row id SQLite
 * assigns on insert is discarded.
 */
package com.briteto.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenrarex.user.main.bean.BannerPicture;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BANNER_PICTURE".
 */
public class BannerPictureDao extends AbstractDao<BannerPicture, Void> {

    /**
     * DaoConfig reads this constant by name; it must match the quoted name in createTable and
     * dropTable.
     */
    public static final String TABLENAME = "BANNER_PICTURE";

    /**
     * Properties of entity BannerPicture.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * None of the four Properties is marked as a primary key. IsTop and JumpType are primitive
         * ints, matching the NOT NULL integer columns.
         */
        public final static Property IsTop = new Property(0, int.class, "isTop", false, "IS_TOP");
        public final static Property ImageUrl = new Property(1, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property H5Url = new Property(2, String.class, "h5Url", false, "H5_URL");
        public final static Property JumpType = new Property(3, int.class, "jumpType", false, "JUMP_TYPE");
    }


    public BannerPictureDao(DaoConfig config) {
        super(config);
    }

    public BannerPictureDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No column is declared as a key, so duplicate rows can be stored, and only SQLite's
        // hidden rowid tells them apart.
        db.execSQL("CREATE TABLE " + constraint + "\"BANNER_PICTURE\" (" + //
                "\"IS_TOP\" INTEGER NOT NULL ," + // 0: isTop
                "\"IMAGE_URL\" TEXT," + // 1: imageUrl
                "\"H5_URL\" TEXT," + // 2: h5Url
                "\"JUMP_TYPE\" INTEGER NOT NULL );"); // 3: jumpType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BANNER_PICTURE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BannerPicture entity) {
        // The reset matters only for the two URL parameters, which stay unbound, and therefore
        // NULL, when the getter returns null. Parameters 1 and 4 are always bound.
        stmt.clearBindings();
        // isTop is a primitive int, so it is bound unconditionally; bindLong widens it to a long.
        stmt.bindLong(1, entity.getIsTop());

        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(2, imageUrl);
        }

        String h5Url = entity.getH5Url();
        if (h5Url != null) {
            stmt.bindString(3, h5Url);
        }
        // jumpType is the last parameter, index 4, and like isTop it always has a value.
        stmt.bindLong(4, entity.getJumpType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BannerPicture entity) {
        // Same binding for SQLiteStatement; it has to stay in step with the overload above.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getIsTop());

        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(2, imageUrl);
        }

        String h5Url = entity.getH5Url();
        if (h5Url != null) {
            stmt.bindString(3, h5Url);
        }
        stmt.bindLong(4, entity.getJumpType());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // The entity has no key column, so there is nothing to read.
        return null;
    }

    @Override
    public BannerPicture readEntity(Cursor cursor, int offset) {
        // The int columns are read without an isNull check because their NOT NULL constraint
        // guarantees a value. Only the URL strings may be null.
        BannerPicture entity = new BannerPicture( //
                cursor.getInt(offset + 0), // isTop
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // imageUrl
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // h5Url
                cursor.getInt(offset + 3) // jumpType
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BannerPicture entity, int offset) {
        // Overwrites all four fields of an existing object from the row at this offset.
        entity.setIsTop(cursor.getInt(offset + 0));
        entity.setImageUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setH5Url(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setJumpType(cursor.getInt(offset + 3));
    }

    @Override
    protected final Void updateKeyAfterInsert(BannerPicture entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(BannerPicture entity) {
        // Always null, so this entity can never be looked up or updated through a key.
        return null;
    }

    @Override
    public boolean hasKey(BannerPicture entity) {
        // The entity has no primary key
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
