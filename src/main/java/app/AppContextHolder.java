/*
 * Tracks the activity now in front in a static field and gives static access to it and to the
 * application context. onCreate and onResume store this activity. onDestroy clears the field only
 * when it still points at this activity, so if an older activity is destroyed after a newer one
 * has resumed, the newer one stays stored. Subclasses supply only their layout id.
 */
package app;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import app.util.LocaleUtils;
import base.BaseApplication;

/**
 * Base of the app's activities: sets the layout named by getLayoutId() and keeps the activity in
 * front for code that has no context of its own.
 */
public abstract class AppContextHolder extends AppCompatActivity {

    /**
     * One field shared by every subclass instance, written by the lifecycle callbacks on the main
     * thread.
     */
    private static FragmentActivity currentActivity;

    public abstract int getLayoutId();

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Applies the language chosen in Settings to this activity's resources.
        LocaleUtils.applyLocale(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The field is set before setContentView, so code that runs while the layout is inflated
        // already sees this activity.
        super.onCreate(savedInstanceState);
        currentActivity = this;
        setContentView(getLayoutId());
    }

    @Override
    protected void onResume() {
        super.onResume();
        currentActivity = this;
    }

    @Override
    protected void onDestroy() {
        if (currentActivity == this) currentActivity = null;
        super.onDestroy();
    }

    /**
     * The activity created or resumed last; null when none is alive.
     */
    public static FragmentActivity getContext() {
        return currentActivity;
    }

    /**
     * Returns the same value as getContext.
     */
    public static FragmentActivity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * Returns the same value as getAppContext.
     */
    public static Context getInstance() {
        return getAppContext();
    }

    /**
     * The application context, so services and helpers work without an activity.
     */
    public static Context getAppContext() {
        return BaseApplication.getAppContext();
    }
}
