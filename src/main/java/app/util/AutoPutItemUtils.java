/*
 * Sets and clears exact wake-up alarms that start SchedulingAutoPutItemService for one
 * SpendingPlanItem, at the item's hour and minute on the days its isValidOnDate accepts. Both
 * methods start on the item's start day, or on today once that time has passed, and step forward
 * one day at a time. They stop after seven future alarms or fifteen days. Request codes come from
 * requestCodeFor, so the same item and instant give the same code in both methods, and errors are
 * logged and sent to Crashlytics, not thrown.
 */
package app.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zalrolix.mywallet.model.SpendingPlanItem;
import com.zalrolix.mywallet.service.SchedulingAutoPutItemService;

import java.util.Calendar;
import java.util.Date;

public abstract class AutoPutItemUtils {
    static String TAG = "AutoPutItemUtils";

    public static void scheduleAutoPutItem(Context context, SpendingPlanItem autoPutItem) {
        try {
            AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent serviceIntent = new Intent(context, SchedulingAutoPutItemService.class);
            // now is read once, only to pick the starting day; the future check inside the loop
            // reads the clock again.
            Calendar now = Calendar.getInstance(LocaleUtils.getLocale());

            Calendar scheduledCal = Calendar.getInstance(LocaleUtils.getLocale());
            scheduledCal.setTime(new Date(autoPutItem.getScheduleStart()));
            scheduledCal.set(Calendar.HOUR_OF_DAY, autoPutItem.getHour());
            scheduledCal.set(Calendar.MINUTE, autoPutItem.getMinute());
            scheduledCal.set(Calendar.SECOND, 0);
            scheduledCal.set(Calendar.MILLISECOND, 0);

            // Once the start time has passed, the walk moves to today at the item's hour and
            // minute; that time may itself be past, in which case the loop skips it.
            if (now.after(scheduledCal)) {
                scheduledCal = (Calendar) now.clone();
                scheduledCal.set(Calendar.HOUR_OF_DAY, autoPutItem.getHour());
                scheduledCal.set(Calendar.MINUTE, autoPutItem.getMinute());
                scheduledCal.set(Calendar.SECOND, 0);
                scheduledCal.set(Calendar.MILLISECOND, 0);
            }

            // At most 7 alarms, looking no further than 15 days ahead.
            int scheduledCount = 0;
            for (int j = 0; j < 15 && scheduledCount < 7; j++) {
                // A day the item rejects still uses up one of the fifteen steps.
                if (autoPutItem.isValidOnDate(scheduledCal.getTime())) {
                    int requestCode = AutoPutItemUtils.requestCodeFor(scheduledCal, autoPutItem);
                    if (scheduledCal.after(Calendar.getInstance(LocaleUtils.getLocale()))) {
                        // The item id travels as the "id" extra; extras take no part in
                        // PendingIntent matching, so the component and request code are what tell
                        // these PendingIntents apart.
                        serviceIntent.putExtra("id", autoPutItem.getmIdItem());
                        PendingIntent alarmIntent = PendingIntent.getService(context, requestCode, serviceIntent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
                        alarmMgr.setExact(AlarmManager.RTC_WAKEUP, scheduledCal.getTimeInMillis(), alarmIntent);
                        scheduledCount++;
                    }
                }
                // Advanced after the checks, so the first day tried is the starting day itself.
                scheduledCal.add(Calendar.DAY_OF_MONTH, 1);
            }
        } catch (Exception e) {
            android.util.Log.e(AutoPutItemUtils.TAG, "Error on create service. " + e);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Walks days from where scheduleAutoPutItem starts (the item's start day, or today once that
     * has passed) at the item's hour and minute. Request codes come from requestCodeFor, so each
     * one matches an alarm set for the same instant.
     */
    public static void cancelAutoPutItem(Context context, SpendingPlanItem autoPutItem) {
        try {
            AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent serviceIntent = new Intent(context, SchedulingAutoPutItemService.class);

            Calendar scheduledCal = Calendar.getInstance(LocaleUtils.getLocale());
            // Moves to the item's start day only when that start lies in the future; otherwise
            // today is kept, which gives the same first day as scheduleAutoPutItem.
            if (autoPutItem.getScheduleStart() > scheduledCal.getTimeInMillis()) scheduledCal.setTime(new Date(autoPutItem.getScheduleStart()));
            scheduledCal.set(scheduledCal.get(Calendar.YEAR), scheduledCal.get(Calendar.MONTH), scheduledCal.get(Calendar.DAY_OF_MONTH), autoPutItem.getHour(), autoPutItem.getMinute(), 0);
            scheduledCal.set(Calendar.MILLISECOND, 0);

            int scheduledCount = 0;
            for (int j = 0; j < 15 && scheduledCount < 7; j++) {
                if (autoPutItem.isValidOnDate(scheduledCal.getTime())) {
                    int requestCode = AutoPutItemUtils.requestCodeFor(scheduledCal, autoPutItem);
                    if (scheduledCal.after(Calendar.getInstance(LocaleUtils.getLocale()))) {
                        try {
                            PendingIntent alarmIntent = PendingIntent.getService(context, requestCode, serviceIntent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
                            alarmMgr.cancel(alarmIntent);
                        } catch (Exception e) {
                            android.util.Log.e(AutoPutItemUtils.TAG, "AlarmManager update was not canceled. " + e);
                        }
                        // Counted only for future times, the same rule scheduleAutoPutItem uses,
                        // so both walks stop on the same day.
                        scheduledCount++;
                    }
                }
                scheduledCal.add(Calendar.DAY_OF_MONTH, 1);
            }
        } catch (Exception e) {
            android.util.Log.e(AutoPutItemUtils.TAG, "Error on cancel service. " + e);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    // Request code combines the alarm time with the item id.
    private static int requestCodeFor(Calendar scheduledCal, SpendingPlanItem autoPutItem) {
        try {
            // Adds the low 32 bits of the alarm time to the low 32 bits of the item id in int
            // arithmetic, which wraps on overflow. For example, id 5 gives the truncated time plus
            // 5, so two items at the same instant get different codes when their ids differ.
            return (int) scheduledCal.getTimeInMillis() + (int) autoPutItem.getmIdItem();
        } catch (Exception e) {
            android.util.Log.e(AutoPutItemUtils.TAG, e.toString());
            // Any exception falls back to request code 1.
            return 1;
        }
    }
}
