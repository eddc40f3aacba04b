/*
 * Stores the application context in a static field when the process starts, so static code can
 * look it up.
 */
package base;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for code that runs without an activity.
 */
public class BaseApplication extends Application {

    private static Context appContext;

    /**
     * Returns null until onCreate has run.
     */
    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }
}
