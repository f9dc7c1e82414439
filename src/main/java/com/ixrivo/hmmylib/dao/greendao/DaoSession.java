/*
 * Holds the DAOs for one session, each with its own copy of the master's config and identity
 * cache.
 */
package com.ixrivo.hmmylib.dao.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.ixrivo.hmmylib.dao.IconBean;

import com.ixrivo.hmmylib.dao.greendao.IconBeanDao;

// Written by hand in the form greenDAO 3.3.0's generator produces.

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig iconBeanDaoConfig;

    private final IconBeanDao iconBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned so that this session's identity scope is not shared with other
        // sessions built from the same master.
        iconBeanDaoConfig = daoConfigMap.get(IconBeanDao.class).clone();
        // The chosen scope type decides whether this session caches entity objects by key.
        iconBeanDaoConfig.initIdentityScope(type);

        iconBeanDao = new IconBeanDao(iconBeanDaoConfig, this);

        registerDao(IconBean.class, iconBeanDao);
    }
    
    public void clear() {
        // Drops the cached entities, so later loads read fresh objects from the database.
        iconBeanDaoConfig.clearIdentityScope();
    }

    public IconBeanDao getIconBeanDao() {
        return iconBeanDao;
    }

}
