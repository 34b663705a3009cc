/*
 * Ties the five DAO classes together as schema version 1. Its static methods create or drop all
 * five tables, and the constructor registers each DAO class so that daoConfigMap holds a config
 * for it. Every DaoSession made by newSession gets that map and the same database handle.
 * DevOpenHelper opens the database file: it runs createAllTables when the file is new and drops
 * and recreates every table when the stored version differs from SCHEMA_VERSION, so local rows are
 * lost on upgrade.
 */
package com.briteto.greendao.gen;

import android.content.Context;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * This value is passed to both AbstractDaoMaster and DevOpenHelper. Raising it makes an
     * existing database run onUpgrade, which empties all five tables.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // No table refers to another, so the order is free. A new DAO has to be added here, in
        // dropAllTables and in the constructor.
        AllRecordDao.createTable(db, ifNotExists);
        BannerPictureDao.createTable(db, ifNotExists);
        DepartRecordDao.createTable(db, ifNotExists);
        PopularDepartBeanDao.createTable(db, ifNotExists);
        AllDepartmentBeanDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        AllRecordDao.dropTable(db, ifExists);
        BannerPictureDao.dropTable(db, ifExists);
        DepartRecordDao.dropTable(db, ifExists);
        PopularDepartBeanDao.dropTable(db, ifExists);
        AllDepartmentBeanDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // registerDaoClass builds a DaoConfig for the class into daoConfigMap. A DAO left out of
        // this list has no config in any session.
        registerDaoClass(AllRecordDao.class);
        registerDaoClass(BannerPictureDao.class);
        registerDaoClass(DepartRecordDao.class);
        registerDaoClass(PopularDepartBeanDao.class);
        registerDaoClass(AllDepartmentBeanDao.class);
    }

    public DaoSession newSession() {
        // Session identity scope: within one session, loading the same key again returns the same
        // cached object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose the caching behaviour, for example IdentityScopeType.None for
        // sessions that never cache entities.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates all tables on first open. WARNING: an upgrade drops all tables (the tables only hold
     * search history and cached server lists).
     */
    public static class DevOpenHelper extends DatabaseOpenHelper {
        public DevOpenHelper(Context context, String name) {
            // The name is the database file name, opened at SCHEMA_VERSION.
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false because onCreate runs only on a fresh database, where none of
            // the tables can exist yet.
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // IF EXISTS keeps the drop from failing when a table is absent from the old schema.
            // onCreate then rebuilds every table empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
