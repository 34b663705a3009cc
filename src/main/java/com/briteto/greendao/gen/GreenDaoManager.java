package com.briteto.greendao.gen;

import com.fenrarex.user.application.EztApplication;

/**
 * Opens the app database once (on first use, from EztApplication.onCreate) and hands out sessions.
 */
public class GreenDaoManager {

    private static final String DB_NAME = "ezt.db";

    private static volatile GreenDaoManager mInstance;

    private final DaoMaster mDaoMaster;

    private GreenDaoManager() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(EztApplication.context(), DB_NAME);
        mDaoMaster = new DaoMaster(helper.getWritableDb());
    }

    public static GreenDaoManager getInstance() {
        if (mInstance == null) {
            synchronized (GreenDaoManager.class) {
                if (mInstance == null) {
                    mInstance = new GreenDaoManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Each call returns a fresh session, so entities are read again from the database.
     */
    public DaoSession getNewSession() {
        return mDaoMaster.newSession();
    }
}
