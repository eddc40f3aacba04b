/*
 * Sets and clears exact wake-up alarms that start SchedulingService at each hour listed in HOURS.
 * scheduleAlarms and cancelAlarms walk the same days in the same order and derive each request
 * code from the alarm's time the same way. So a cancel rebuilds PendingIntents that match the
 * scheduled ones, as long as it runs before those times pass. Both skip times that are not in the
 * future, and any failure is logged and reported to Crashlytics instead of being thrown.
 */
package app.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zalrolix.mywallet.service.SchedulingService;

import java.util.Calendar;

public abstract class AlarmUtils {
    static String TAG = "AlarmUtils";
    /**
     * Hours of the day on the 24-hour clock; with the single entry 20 there is one alarm per day
     * at 20:00.
     */
    private static final int[] HOURS = {20};
    private static int alarmCount = 1;

    // Schedules one alarm per hour in HOURS for today and each of the next seven days.
    public static void scheduleAlarms(Context context) {
        try {
            AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent serviceIntent = new Intent(context, SchedulingService.class);
            for (int hour : HOURS) {
                Calendar scheduledCal = Calendar.getInstance(LocaleUtils.getLocale());
                // Starts one day before today at the hour, so the add at the top of the loop makes
                // the first alarm fall on today. On the first of a month the day becomes 0, which
                // the lenient Calendar rolls back to the last day of the previous month.
                scheduledCal.set(scheduledCal.get(Calendar.YEAR), scheduledCal.get(Calendar.MONTH), scheduledCal.get(Calendar.DAY_OF_MONTH) - 1, hour, 0, 0);
                scheduledCal.set(Calendar.MILLISECOND, 0);
                for (int j = 0; j <= 7; j++) {
                    scheduledCal.add(Calendar.DAY_OF_MONTH, 1);
                    // Keeps the low 32 bits of the alarm time in milliseconds; cancelAlarms
                    // computes the same value for the same instant.
                    int requestCode = (int) scheduledCal.getTimeInMillis();
                    // Eight days are walked, but a time already past is skipped, so a call made
                    // after 20:00 sets seven alarms instead of eight.
                    if (scheduledCal.after(Calendar.getInstance(LocaleUtils.getLocale()))) {
                        // alarmCount is static and keeps growing across calls. Extras are not
                        // part of PendingIntent matching, so cancelling does not need it.
                        serviceIntent.putExtra("type", AlarmUtils.alarmCount);
                        // FLAG_UPDATE_CURRENT makes a matching existing PendingIntent take the new
                        // extras rather than keep the old ones.
                        PendingIntent alarmIntent = PendingIntent.getService(context, requestCode, serviceIntent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT);
                        alarmMgr.setExact(AlarmManager.RTC_WAKEUP, scheduledCal.getTimeInMillis(), alarmIntent);
                        AlarmUtils.alarmCount++;
                    }
                }
            }
        } catch (Exception e) {
            android.util.Log.e(AlarmUtils.TAG, "Error on create service. " + e);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public static void cancelAlarms(Context context) {
        try {
            AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent serviceIntent = new Intent(context, SchedulingService.class);
            for (int hour : HOURS) {
                Calendar scheduledCal = Calendar.getInstance(LocaleUtils.getLocale());
                scheduledCal.set(scheduledCal.get(Calendar.YEAR), scheduledCal.get(Calendar.MONTH), scheduledCal.get(Calendar.DAY_OF_MONTH) - 1, hour, 0, 0);
                scheduledCal.set(Calendar.MILLISECOND, 0);
                for (int j = 0; j <= 7; j++) {
                    scheduledCal.add(Calendar.DAY_OF_MONTH, 1);
                    int requestCode = (int) scheduledCal.getTimeInMillis();
                    if (scheduledCal.after(Calendar.getInstance(LocaleUtils.getLocale()))) {
                        // A failure for one day is only logged, so the remaining days are still
                        // cancelled.
                        try {
                            PendingIntent alarmIntent = PendingIntent.getService(context, requestCode, serviceIntent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
                            alarmMgr.cancel(alarmIntent);
                        } catch (Exception e) {
                            android.util.Log.e(AlarmUtils.TAG, "AlarmManager update was not canceled. " + e);
                        }
                    }
                }
            }
        } catch (Exception e) {
            android.util.Log.e(AlarmUtils.TAG, "Error on cancel service. " + e);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

}
