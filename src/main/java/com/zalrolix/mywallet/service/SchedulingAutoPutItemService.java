/*
 * Handles an intent carrying a spending plan id by loading that plan. If the plan applies today
 * and AppUtils.hasItemForSpendingPlan reports no entry for it yet today, the service may first
 * post a notification. It then saves a copy of the plan as a new transaction. The plan's
 * notification setting decides whether the notification appears, but the entry is added either
 * way.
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
import com.zalrolix.mywallet.model.SpendingPlanItem;

import java.util.Date;

import data.DatabaseHelper;

import app.util.AppUtils;

public class SchedulingAutoPutItemService extends IntentService {
    // Stores a copy of the plan item as a new transaction dated today
    void autoPutItem(SpendingPlanItem spItem, Date today) {
        DatabaseHelper databaseHelper = DatabaseHelper.getInstance(getApplicationContext());
        // Changes the plan object in place. Its old id is read first so it can be stored as the
        // spending plan link before setmIdItem replaces it; swapping these lines would lose the
        // link.
        long id = spItem.getmIdItem();
        spItem.setmDate(today);
        spItem.setSpendingPlanId(id);
        // The current time in milliseconds becomes the new id, so the saved row does not reuse the
        // plan's id.
        spItem.setmIdItem(System.currentTimeMillis());
        // Entries from a money source flagged without report get 0 and stay out of reports; all
        // others get 1.
        spItem.setIsPutToReport(databaseHelper.getMoneySource(spItem.getSourceType()).isWithoutReport() ? 0 : 1);
        databaseHelper.saveItem(spItem);
    }

    public SchedulingAutoPutItemService() {
        super(SchedulingAutoPutItemService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A missing id reads as 0 and the intent is ignored.
        long id = intent.getLongExtra("id", 0);
        if (id > 0) {
            SpendingPlanItem spItem = DatabaseHelper.getInstance(getApplicationContext()).getSpendingPlanItem(id);
            Date today = new Date();
            if (!AppUtils.hasItemForSpendingPlan(getApplicationContext(), spItem, today) && spItem.isValidOnDate(today)) {
                if (spItem.isNotiAdded()) {
                    Intent manageIntent = new Intent(this, ManageActivity.class);
                    manageIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // The request code is taken from the clock, so each notification gets its own
                    // PendingIntent. From Android M on it is created immutable; on earlier
                    // versions it uses FLAG_UPDATE_CURRENT.
                    PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), manageIntent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
                    Uri soundUri = Settings.System.DEFAULT_NOTIFICATION_URI;
                    // Posted with notification id 1, the same id SchedulingService uses, so a
                    // newer notice replaces an older one that is still shown.
                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "eWalletNotifyForAutoPutItem").setSmallIcon(R.drawable.ic_stat_name).setContentTitle(getString(R.string.app_name)).setContentText(spItem.getmName() + ": " + getResources().getText(R.string.notifi_auto_put_item)).setSound(soundUri).setDefaults(NotificationCompat.DEFAULT_SOUND).setAutoCancel(true).setPriority(5).setVibrate(new long[]{1000, 1000, 1000, 1000, 1000}).setContentIntent(pendingIntent);
                    ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(1, mBuilder.build());
                }
                autoPutItem(spItem, today);
            }
        }
    }
}
