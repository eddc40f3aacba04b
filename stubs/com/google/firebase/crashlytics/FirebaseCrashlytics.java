// Stand-in for com.google.firebase.crashlytics.FirebaseCrashlytics (not served here): reports go to the log.
package com.google.firebase.crashlytics;

import android.util.Log;

import androidx.annotation.NonNull;

public class FirebaseCrashlytics {

    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    @NonNull
    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /**
     * Only writes a warning to the log; Crashlytics itself records the throwable as a non-fatal
     * report for upload.
     */
    public void recordException(@NonNull Throwable throwable) {
        Log.w(TAG, "recordException", throwable);
    }
}
