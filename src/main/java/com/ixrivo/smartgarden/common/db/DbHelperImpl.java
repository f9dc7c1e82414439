/*
 * Gives the app one shared greenDAO session. The enum holder builds the single DbHelperImpl the
 * first time Singleton is used. Its constructor opens a writable database with the configured name
 * and creates the session, so get() always returns the same instance.
 */
package com.ixrivo.smartgarden.common.db;

import android.database.sqlite.SQLiteDatabase;

import com.ixrivo.hmmylib.constant.ConfigConstant;
import com.ixrivo.hmmylib.dao.greendao.DaoMaster;
import com.ixrivo.hmmylib.dao.greendao.DaoSession;
import com.ixrivo.smartgarden.app.SmartGardenApp;

public class DbHelperImpl implements IDbHelper {

    private DaoSession daoSession;

    private DbHelperImpl() {
        initGreenDao();
    }

    /**
     * Enum singleton: the JVM creates INSTANCE once, when the enum is first initialized, which
     * makes construction thread-safe without explicit locking.
     */
    private enum Singleton {
        /**
         * 单例
         */
        INSTANCE;
        private DbHelperImpl dbHelper;
        Singleton() {
            dbHelper = new DbHelperImpl();

        }
        DbHelperImpl getDbHelper() {
            return dbHelper;
        }
    }


    public static DbHelperImpl get() {
        return Singleton.INSTANCE.getDbHelper();
    }

    private void initGreenDao() {
        // getWritableDatabase opens or creates the database file, which can mean disk work on the
        // calling thread.
        SQLiteDatabase db = new DaoMaster.DevOpenHelper(SmartGardenApp.getApp(), ConfigConstant.SVG_DB_NAME).getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
    }


    public DaoSession getDaoSession() {
        return daoSession;
    }
}
