/*
 * Saves the application context in a static field during onCreate so code without a context can
 * fetch it; until onCreate has run, getAppContext returns null.
 */
package com.obvetro.afwjointbuddy;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for classes that have none of their own, such as GameCatalog.
 */
public class App extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getAppContext() {
        return context;
    }
}
