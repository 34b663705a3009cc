/*
 * Holds one database session for five greenDAO entity tables. The constructor copies each table's
 * shared DaoConfig, gives the copy its own identity scope, builds the matching DAO around it and
 * registers that DAO under its entity class. Callers then either fetch a DAO through its getter or
 * use the inherited entity-class-based methods of AbstractDaoSession, which find the DAO through
 * that registration. clear() empties every per-session entity cache and leaves the database rows
 * untouched.
 */
package com.briteto.greendao.gen;

import com.fenrarex.user.main.bean.AllRecord;
import com.fenrarex.user.main.bean.BannerPicture;
import com.fenrarex.user.main.bean.DepartRecord;
import com.fenrarex.user.main.bean.PopularDepartBean;
import com.fenrarex.user.pool.bean.AllDepartmentBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the configs; each carries the identity scope that clear() empties.
     */
    private final DaoConfig allRecordDaoConfig;
    private final DaoConfig bannerPictureDaoConfig;
    private final DaoConfig departRecordDaoConfig;
    private final DaoConfig popularDepartBeanDaoConfig;
    private final DaoConfig allDepartmentBeanDaoConfig;

    private final AllRecordDao allRecordDao;
    private final BannerPictureDao bannerPictureDao;
    private final DepartRecordDao departRecordDao;
    private final PopularDepartBeanDao popularDepartBeanDao;
    private final AllDepartmentBeanDao allDepartmentBeanDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
                              daoConfigMap) {
        super(db);

        // The map must hold an entry for each of the five DAO classes; a missing one makes get
        // return null and clone throw a NullPointerException. Cloning keeps the scope set up here
        // private to this session, so two sessions built from the same map do not share cached
        // entities.
        allRecordDaoConfig = daoConfigMap.get(AllRecordDao.class).clone();
        allRecordDaoConfig.initIdentityScope(type);

        bannerPictureDaoConfig = daoConfigMap.get(BannerPictureDao.class)
                .clone();
        bannerPictureDaoConfig.initIdentityScope(type);

        departRecordDaoConfig = daoConfigMap.get(DepartRecordDao.class).clone();
        departRecordDaoConfig.initIdentityScope(type);

        popularDepartBeanDaoConfig = daoConfigMap.get(PopularDepartBeanDao.class).clone();
        popularDepartBeanDaoConfig.initIdentityScope(type);

        allDepartmentBeanDaoConfig = daoConfigMap.get(AllDepartmentBeanDao.class).clone();
        allDepartmentBeanDaoConfig.initIdentityScope(type);

        // Each DAO receives its already-scoped config together with this session, so the scope
        // setup above has to come first.
        allRecordDao = new AllRecordDao(allRecordDaoConfig, this);
        bannerPictureDao = new BannerPictureDao(bannerPictureDaoConfig, this);
        departRecordDao = new DepartRecordDao(departRecordDaoConfig, this);
        popularDepartBeanDao = new PopularDepartBeanDao(popularDepartBeanDaoConfig,this);
        allDepartmentBeanDao = new AllDepartmentBeanDao(allDepartmentBeanDaoConfig,this);

        // Registration maps the entity class to its DAO, which is how inherited calls such as
        // insert(entity) pick the right table.
        registerDao(AllRecord.class, allRecordDao);
        registerDao(BannerPicture.class, bannerPictureDao);
        registerDao(DepartRecord.class, departRecordDao);
        registerDao(PopularDepartBean.class, popularDepartBeanDao);
        registerDao(AllDepartmentBean.class, allDepartmentBeanDao);
    }

    /**
     * Drops the cached entity instances in all five scopes, so later loads build fresh objects
     * from the rows; stored data stays as it is.
     */
    public void clear() {
        allRecordDaoConfig.clearIdentityScope();
        bannerPictureDaoConfig.clearIdentityScope();
        departRecordDaoConfig.clearIdentityScope();
        popularDepartBeanDaoConfig.clearIdentityScope();
        allDepartmentBeanDaoConfig.clearIdentityScope();
    }

    public AllRecordDao getAllRecordDao() {
        return allRecordDao;
    }

    public BannerPictureDao getBannerPictureDao() {
        return bannerPictureDao;
    }

    public DepartRecordDao getDepartRecordDao() {
        return departRecordDao;
    }

    public PopularDepartBeanDao getPopularDepartBeanDao() {
        return popularDepartBeanDao;
    }

    public AllDepartmentBeanDao getAllDepartmentBeanDao() {
        return allDepartmentBeanDao;
    }
}
