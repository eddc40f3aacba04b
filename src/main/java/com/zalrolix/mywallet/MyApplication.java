/*
 * Sets up app-wide state at process start: it applies the saved language and theme, then
 * subscribes to the "setting" node of Firebase Realtime Database. Every change to that node is
 * published through CloudState, and a beta variant replaces the main one when its build version
 * equals this app's version code. Failures are logged and sent to Crashlytics instead of stopping
 * startup.
 */
package com.zalrolix.mywallet;

import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.zalrolix.mywallet.model.CloudSetting;

import java.util.Locale;

import base.BaseApplication;

import app.util.AppUtils;
import app.util.CloudState;
import app.util.LocaleUtils;
import app.util.PreferencesHolder;

public class MyApplication extends BaseApplication {

    /**
     * Latest value read from the "setting" node; null when the node is empty or absent.
     */
    private CloudSetting setting;
    private final String logTag = MyApplication.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            SharedPreferences sharedPref = PreferencesHolder.getPreferences(this);
            // Falls back to the code from AppUtils.getLanguageCode when no language was saved
            // under "languages".
            String languageName = sharedPref.getString("languages", AppUtils.getLanguageCode());
            AppUtils.applyTheme(this);
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
            Locale locale = new Locale(languageName);
            LocaleUtils.setLocale(locale);
            
            DatabaseReference database = FirebaseDatabase
                    .getInstance().getReference("setting");
            // The listener fires once with the current value and again on every later change, so
            // CloudState always receives the newest setting.
            database.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    setting = dataSnapshot.getValue(CloudSetting.class);
                    CloudSetting settingToSet = setting;
                    try {
                        // Prefer the beta setting when it targets this build
                        if (setting != null && setting.getBetaSetting() != null) {
                            CloudSetting betaSetting = setting.getBetaSetting();
                            // Example: with a beta build version of 42 and an app version code of
                            // 42, the beta setting is published; with a version code of 41, the
                            // main one is kept. An exception here leaves settingToSet as the main
                            // setting, which is still published below.
                            if (betaSetting.getBuildVersion() == AppUtils.getAppVersionCode(getApplicationContext())) {
                                settingToSet = betaSetting;
                            }
                        }
                    } catch (Exception ex) {
                        FirebaseCrashlytics.getInstance().recordException(ex);
                        Log.e(logTag, ex.toString());
                    }
                    CloudState.setSetting(settingToSet);
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                    FirebaseCrashlytics.getInstance().recordException(databaseError.toException());
                    Log.e(logTag, "loadPost:onCancelled",
                            databaseError.toException());
                }
            });
        } catch (Exception ex) {
            Log.e(logTag, "OnCreate in MyApplication error", ex);
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }
}
