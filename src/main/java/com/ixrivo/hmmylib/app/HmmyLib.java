/*
 * Holds one process-wide Application reference. init stores it, and getApp returns it or throws
 * NullPointerException if init has not run yet.
 */
package com.ixrivo.hmmylib.app;

import android.app.Application;

public class HmmyLib {

    private static Application app;

    public static void init(Application app) {
        HmmyLib.app = app;

    }

    public static Application getApp(){
        if (app == null) {
            throw new NullPointerException("please init HmmyLib first");
        }

        return app;
    }

}
