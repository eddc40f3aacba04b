/*
 * Robolectric tests that drive the real wallet activity through templates, spending plans, their
 * alarms and the daily reminder, then check the database, the alarm manager, notifications and
 * toasts. Each test starts from a reset database and a fresh host activity, taps views the way a
 * user would, and after every tap lets queued work run through TestSupport.idle. Alarms are fired
 * through the ShadowAlarmManager and the services they start are run by hand, so the order is
 * always: schedule, fire, take the started intent, run the service, then assert. Private helpers
 * hide the profile menu route, keypad taps and the two-tap row actions.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.preference.SwitchPreferenceCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrolix.mywallet.R;
import com.zalrolix.mywallet.TestSupport;
import com.zalrolix.mywallet.activity.ManageActivity;
import com.zalrolix.mywallet.model.Item;
import com.zalrolix.mywallet.model.SpendingPlanItem;
import com.zalrolix.mywallet.service.SchedulingAutoPutItemService;
import com.zalrolix.mywallet.service.SchedulingService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.dialog.KeyboardBottomSheet;
import app.dialog.TemplatePickerDialog;
import app.type.TransactionType;
import app.util.SelectedDate;
import data.DatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Issue 6: templates, adding from templates, spending plans, scheduled posting, daily reminder. */
@RunWith(RobolectricTestRunner.class)
public class TemplatesPlansTest {
    /**
     * Replaced by recreateHost in tests that rotate, so later lookups must go through this field
     * and never through a saved copy.
     */
    private ManageActivity host;
    private DatabaseHelper db;

    @Before
    public void setUp() {
        // The database helper is a singleton built on the context that reset returns, so the test
        // reads the same store the activity writes.
        db = DatabaseHelper.getInstance(TestSupport.reset());
        host = TestSupport.startHost();
    }

    @Test
    public void templatesAreAddedEditedAndDeletedFromTheProfileMenu() {
        // The template list is only reachable through the profile screen's menu entry.
        Fragment list = openFromProfile(R.id.menuTemplate);
        assertTrue(list instanceof TemplateListFragment);
        click(list, R.id.fabAddNew);
        Fragment form = TestSupport.shown(host);
        // Tapping two, five, then OK on the form's keypad saves an amount of 25.
        keys(form, R.id.btnTwo, R.id.btnFive, R.id.btnOk);
        assertEquals(host.getString(R.string.saved), ShadowToast.getTextOfLatestToast());
        List<Item> templates = db.getTemplateItems();
        assertEquals(1, templates.size());
        assertEquals("25", templates.get(0).getmMoney());

        host.onBackPressed();
        // Editing row 0 reopens the form with 25 already entered, so one extra zero appends a
        // digit and stores 250 rather than 0.
        rowAction(TestSupport.shown(host), R.id.listTemplate, 0, R.id.mEdit);
        keys(TestSupport.shown(host), R.id.btnZero, R.id.btnOk);
        templates = db.getTemplateItems();
        assertEquals(1, templates.size());
        assertEquals("250", templates.get(0).getmMoney());

        host.onBackPressed();
        list = TestSupport.shown(host);
        rowAction(list, R.id.listTemplate, 0, R.id.mDelete);
        // Delete only happens after the confirmation dialog's positive button; once the list is
        // empty its notice box becomes visible.
        TestSupport.confirm(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, db.getTemplateItems().size());
        assertEquals(View.VISIBLE, list.getView().findViewById(R.id.txtNotifyBox).getVisibility());
    }

    /** app.ui instrumented: its System.currentTimeMillis() reads Robolectric's clock, which stands still. */
    @Test
    @Config(instrumentedPackages = "app.ui")
    public void pickedTemplatesBecomeItemsOfTheSelectedDay() {
        // Without instrumenting app.ui the picked items could be dated by the real clock and miss
        // the frozen selected day.
        Fragment wallet = TestSupport.shown(host);
        click(wallet, R.id.fabAddNewFromTemplate);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        // With no templates saved, the add-from-template button offers a dialog instead of the
        // picker, and its positive button leads to the plain add form.
        assertEquals(host.getString(R.string.no_template), ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
        TestSupport.confirm(DialogInterface.BUTTON_POSITIVE);
        assertTrue(TestSupport.shown(host) instanceof AddTransactionFragment);
        host.onBackPressed();

        db.saveTemplateItem(template(1L, "Bus", "3"));
        db.saveTemplateItem(template(2L, "Lunch", "12"));
        wallet = TestSupport.shown(host);
        click(wallet, R.id.fabAddNewFromTemplate);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof TemplatePickerDialog);
        RecyclerView list = picker.findViewById(R.id.listTemplate);
        // Tapping each card ticks that template; both are ticked before OK so two items are
        // created in one pass.
        list.getChildAt(0).findViewById(R.id.cardView).performClick();
        list.getChildAt(1).findViewById(R.id.cardView).performClick();
        picker.findViewById(R.id.btnOk).performClick();
        // Item creation is waited out before reading, and names are sorted because the order of
        // insertion is not asserted.
        TestSupport.idle(500);
        List<String> names = new ArrayList<>();
        for (Item item : db.getItemsByDate(SelectedDate.getSelectedDate())) names.add(item.getmName());
        Collections.sort(names);
        assertEquals(Arrays.asList("Bus", "Lunch"), names);
    }

    @Test
    public void spendingPlansAreAddedFromTemplateEditedPausedAndDeleted() {
        // The PowerManager shadow reports the app as exempt from battery optimisation before the
        // plan screens open.
        shadowOf(host.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(host.getPackageName(), true);
        Fragment list = openFromProfile(R.id.menuSpendingPlan);
        click(list, R.id.fabAddNew);
        Fragment form = TestSupport.shown(host);
        click(form, R.id.buttonSave);
        // Saving a plan with no amount is refused with the zero-value toast and nothing is stored.
        assertEquals(host.getString(R.string.save_error_0_value), ShadowToast.getTextOfLatestToast());
        host = TestSupport.recreateHost(); // the keypad sheet closes, the form stays a plan form
        form = TestSupport.shown(host);
        click(form, R.id.buttonSave);
        // After the host is rebuilt, save is tapped again and the keypad sheet is then found by
        // its tag to enter 40.
        Fragment sheet = host.getSupportFragmentManager().findFragmentByTag(KeyboardBottomSheet.KEYBOARD_TAG);
        keys(sheet, R.id.btnFour, R.id.btnZero, R.id.btnOk);
        // Unticking Sunday leaves six day numbers in the stored schedule; tapping the notification
        // box leaves isNotiAdded false.
        click(form, R.id.sunday);
        click(form, R.id.putNotification);
        click(form, R.id.buttonSave);
        List<SpendingPlanItem> plans = db.getSpendingPlanItems();
        assertEquals(1, plans.size());
        SpendingPlanItem plan = plans.get(0);
        assertEquals("40", plan.getmMoney());
        assertEquals("2,3,4,5,6,7", plan.getScheduleType());
        assertEquals(0L, plan.getScheduleEnd());
        assertTrue(plan.isShow() && !plan.isNotiAdded());

        list = TestSupport.shown(host);
        rowAction(list, R.id.list, 0, R.id.mEdit);
        // Pausing only clears the shown flag; the amount of 40 must survive the edit.
        click(TestSupport.shown(host), R.id.pauseSchedule);
        click(TestSupport.shown(host), R.id.buttonSave);
        plan = (SpendingPlanItem) db.getSpendingPlanItems().get(0);
        assertTrue(!plan.isShow() && "40".equals(plan.getmMoney()));

        db.saveTemplateItem(template(1L, "Rent", "700"));
        list = TestSupport.shown(host);
        // A plan made from a template opens the plan form pre-filled with 700, so save needs no
        // keypad input.
        click(list, R.id.fabAddNewFromTemplate);
        Dialog picker = ShadowDialog.getLatestDialog();
        ((RecyclerView) picker.findViewById(R.id.listTemplate)).getChildAt(0).findViewById(R.id.cardView).performClick();
        picker.findViewById(R.id.btnOk).performClick();
        TestSupport.idle(500);
        click(TestSupport.shown(host), R.id.buttonSave);
        plans = db.getSpendingPlanItems();
        assertEquals(2, plans.size());
        assertEquals("700", plans.get(1).getmMoney());

        list = TestSupport.shown(host);
        // Row 0 is the paused 40 plan; after it goes, the only plan and the only visible row are
        // both Rent.
        rowAction(list, R.id.list, 0, R.id.mDelete);
        TestSupport.confirm(DialogInterface.BUTTON_POSITIVE);
        plans = db.getSpendingPlanItems();
        assertEquals(1, plans.size());
        assertEquals("Rent", plans.get(0).getmName());
        assertEquals("Rent", ((TextView) rows(list, R.id.list).getChildAt(0).findViewById(R.id.txtExpense)).getText().toString());
        assertEquals(1, rows(list, R.id.list).getChildCount());
    }

    @Test
    public void savedPlanIsPostedOnItsDayOnceWithNotificationAndDeletingCancelsItsAlarms() {
        Fragment list = addPlan(null);
        SpendingPlanItem plan = (SpendingPlanItem) db.getSpendingPlanItems().get(0);
        List<ScheduledAlarm> alarms = alarms().getScheduledAlarms();
        // A plan set for every day leaves seven alarms, one per weekday.
        assertEquals(7, alarms.size());
        // Two alarms are fired for the same plan, each started intent carrying the plan id under
        // "id"; the item is still posted only once for today.
        for (int i = 0; i < 2; i++) {
            alarms().fireAlarm(alarms.get(i));
            Intent started = shadowOf(host.getApplication()).getNextStartedService();
            assertEquals(plan.getmIdItem(), started.getLongExtra("id", 0));
            runService(SchedulingAutoPutItemService.class, started);
        }
        List<Item> posted = db.getItemsByDate(new Date());
        assertEquals(1, posted.size());
        assertEquals(plan.getmIdItem(), posted.get(0).getSpendingPlanId());
        assertEquals("40", posted.get(0).getmMoney());
        // The one posting also leaves exactly one notification, on a channel the manager knows.
        assertPostedOnAChannel();

        rowAction(list, R.id.list, 0, R.id.mDelete);
        TestSupport.confirm(DialogInterface.BUTTON_POSITIVE);
        // Deleting the plan cancels all seven alarms, not only the next one.
        assertEquals(0, alarms().getScheduledAlarms().size());
    }

    @Test
    public void deletingAPlanThatStartsLaterCancelsEveryAlarmItSet() {
        // A start three days ahead means the alarms are set for later days than today.
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, 3);
        Fragment list = addPlan(start);
        List<ScheduledAlarm> alarms = alarms().getScheduledAlarms();
        assertEquals(7, alarms.size());
        // 86400000 ms is one day: the first alarm is not earlier than the day before the chosen
        // start.
        assertTrue(alarms.get(0).triggerAtTime > start.getTimeInMillis() - 86400000L);
        rowAction(list, R.id.list, 0, R.id.mDelete);
        TestSupport.confirm(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, alarms().getScheduledAlarms().size());
    }

    @Test
    public void dailyReminderSwitchSchedulesEveningAlarmsThatPostTheReminderAndOffCancelsThem() {
        // Exact alarms are allowed here, so turning the switch on schedules directly instead of
        // asking for permission.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        SwitchPreferenceCompat reminder = reminderSwitch();
        reminder.performClick();
        TestSupport.idle(500);
        assertTrue(reminder.isChecked());
        List<ScheduledAlarm> alarms = alarms().getScheduledAlarms();
        // At least one alarm per weekday is expected, each at hour 20 local time.
        assertTrue(alarms.size() >= 7);
        Calendar at = Calendar.getInstance();
        for (ScheduledAlarm alarm : alarms) {
            at.setTimeInMillis(alarm.triggerAtTime);
            assertEquals(20, at.get(Calendar.HOUR_OF_DAY));
        }
        alarms().fireAlarm(alarms.get(0));
        // The reminder alarm starts SchedulingService; running it must post one notification on an
        // existing channel.
        runService(SchedulingService.class, shadowOf(host.getApplication()).getNextStartedService());
        assertPostedOnAChannel();

        // A second tap turns the switch off and leaves no alarms at all.
        reminder.performClick();
        TestSupport.idle(500);
        assertTrue(!reminder.isChecked() && alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    public void withoutExactAlarmsTheReminderOpensOnlyThatPermissionAndSchedulesOnceGranted() {
        // With exact alarms refused, the tap only opens the exact-alarm settings screen.
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        SwitchPreferenceCompat reminder = reminderSwitch();
        reminder.performClick();
        TestSupport.idle(500);
        Intent asked = shadowOf(host).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, asked.getAction());
        // No second activity is started, and the switch stays off with nothing scheduled until
        // permission is granted.
        assertEquals(null, shadowOf(host).getNextStartedActivity());
        assertTrue(!reminder.isChecked() && alarms().getScheduledAlarms().isEmpty());

        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // The shadow is switched to allowed first, so when the settings result is delivered the
        // reminder turns on and schedules.
        shadowOf(host).receiveResult(asked, Activity.RESULT_OK, null);
        TestSupport.idle(500);
        assertTrue(reminder.isChecked() && !alarms().getScheduledAlarms().isEmpty());
    }

    private SwitchPreferenceCompat reminderSwitch() {
        host.findViewById(R.id.iconSetting).performClick();
        // The reminder switch is the preference keyed "schedule_notification" on the settings
        // screen opened from the toolbar icon.
        return ((SettingsFragment) TestSupport.shown(host)).findPreference("schedule_notification");
    }

    /** Adds a plan of 40 on every day, starting today or on the given day; returns the plan list. */
    private Fragment addPlan(Calendar start) {
        // The battery shadow is set as in the plan test before the plan list is opened.
        shadowOf(host.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(host.getPackageName(), true);
        click(openFromProfile(R.id.menuSpendingPlan), R.id.fabAddNew);
        Fragment form = TestSupport.shown(host);
        // The keypad sheet opens with the form, so 40 is typed right after the form shows.
        keys(host.getSupportFragmentManager().findFragmentByTag(KeyboardBottomSheet.KEYBOARD_TAG), R.id.btnFour, R.id.btnZero, R.id.btnOk);
        if (start != null) {
            // Only when a start day is given is the date picker opened and set to it; otherwise
            // the form's default start is kept.
            click(form, R.id.editStartDate);
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            picker.updateDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TestSupport.idle(500);
        }
        click(form, R.id.buttonSave);
        // After saving, the host is back on the plan list, which is returned for row actions.
        return TestSupport.shown(host);
    }

    private ShadowAlarmManager alarms() {
        return shadowOf(host.getSystemService(AlarmManager.class));
    }

    /** Runs an IntentService the way the system does, its work on its own thread. */
    private void runService(Class<? extends IntentService> type, Intent intent) {
        // startCommand hands the intent to IntentService, which only queues it on its worker
        // looper.
        IntentService service = Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
        // The worker looper is read from IntentService's private field and idled, which runs
        // onHandleIntent before the method returns.
        shadowOf((Looper) ReflectionHelpers.getField(service, "mServiceLooper")).idle();
    }

    /** One notification, posted on a channel that exists. */
    private void assertPostedOnAChannel() {
        NotificationManager manager = host.getSystemService(NotificationManager.class);
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        assertEquals(1, notifications.size());
        // The channel id of the notification must resolve to a registered channel, otherwise the
        // lookup returns null.
        assertTrue(manager.getNotificationChannel(notifications.get(0).getChannelId()) != null);
    }

    /**
     * Builds an expense template with the given id, name and amount and fixed group, source and
     * report flags.
     */
    private static Item template(long id, String name, String money) {
        Item item = new Item();
        item.setmIdItem(id);
        item.setmName(name);
        item.setmMoney(money);
        item.setmType(TransactionType.EXPENSE);
        item.setmIdGroup(1);
        item.setSourceType(1);
        item.setIsPutToReport(1);
        return item;
    }

    private Fragment openFromProfile(int menu) {
        host.findViewById(R.id.iconProfile).performClick();
        click(TestSupport.shown(host), menu);
        return TestSupport.shown(host);
    }

    private static void click(Fragment fragment, int id) {
        fragment.getView().findViewById(id).performClick();
        // Every tap is followed by 500 ms of idle time so fragment transactions and posted work
        // finish before the next step.
        TestSupport.idle(500);
    }

    private static void keys(Fragment fragment, int... ids) {
        for (int id : ids) click(fragment, id);
    }

    /** Taps a row of the list to reveal its actions, then taps one of them. */
    private static void rowAction(Fragment fragment, int listId, int row, int action) {
        // findViewByPosition only finds rows that have been laid out, hence the forced layout in
        // rows.
        View item = rows(fragment, listId).getLayoutManager().findViewByPosition(row);
        // The first tap on the card reveals the row's action buttons; the second tap hits the
        // requested action.
        item.findViewById(R.id.cardView).performClick();
        item.findViewById(action).performClick();
        TestSupport.idle(500);
    }

    private static RecyclerView rows(Fragment fragment, int listId) {
        RecyclerView list = fragment.getView().findViewById(listId);
        // Measuring and laying out the list with a 1000 by 2000 box makes RecyclerView bind its
        // rows before they are looked up.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }
}
