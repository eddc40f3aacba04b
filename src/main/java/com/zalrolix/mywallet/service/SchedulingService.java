/*
 * Posts a fixed daily reminder notification every time it receives an intent, without reading the
 * intent's contents. Tapping the notification opens ManageActivity, reusing an existing instance
 * at the top of the stack instead of stacking a new one.
 */
package com.zalrolix.mywallet.service;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

import com.zalrolix.mywallet.R;
import com.zalrolix.mywallet.activity.ManageActivity;

public class SchedulingService extends IntentService {
    public SchedulingService() {
        super(SchedulingService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Intent manageIntent = new Intent(this, ManageActivity.class);
        manageIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // A clock-based request code keeps each PendingIntent distinct. FLAG_IMMUTABLE is used
        // from Android M on, FLAG_UPDATE_CURRENT before that.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), manageIntent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
        Uri soundUri = Settings.System.DEFAULT_NOTIFICATION_URI;
        // The vibration pattern alternates a 1000 ms pause with 1000 ms of vibration, starting
        // with the pause. Notification id 1 is shared with SchedulingAutoPutItemService, so either
        // notice replaces the other.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "eWalletNotify").setSmallIcon(R.drawable.ic_stat_name).setContentTitle(getString(R.string.app_name)).setContentText(getResources().getText(R.string.notify_update_daily_notify_text)).setSound(soundUri).setDefaults(NotificationCompat.DEFAULT_SOUND).setAutoCancel(true).setPriority(5).setVibrate(new long[]{1000, 1000, 1000, 1000, 1000}).setContentIntent(pendingIntent);
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(1, mBuilder.build());
    }
}
