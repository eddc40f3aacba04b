/*
 * Extends a transaction item with a recurring plan: a start time and optional end time, a
 * comma-separated list of weekday numbers, a time of day, and reminder and confirmation settings.
 * isValidOnDate decides whether the plan applies on a given day. getValidOnDateType places a date
 * relative to the plan period, and getValidString turns that result into a label. Methods marked
 * @Exclude are ignored by Firebase's database object mapping, so only the plain getter and setter
 * pairs act as stored properties.
 */
package com.zalrolix.mywallet.model;

import android.content.Context;
import android.util.Log;

import com.zalrolix.mywallet.R;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.type.TransactionType;

import com.google.firebase.database.Exclude;

import app.util.AppUtils;
import app.util.DateFormatUtils;
import app.util.LocaleUtils;
import app.util.SelectedDate;

public class SpendingPlanItem extends Item{
    private final String TAG = getClass().getSimpleName();
    /**
     * Epoch milliseconds; only its hour and minute are read, by getHour and getMinute.
     */
    protected long schedulePutTime;
    protected long scheduleStart;
    /**
     * Epoch milliseconds. A value of 0 means the plan has no end date, and both getValidOnDateType
     * and isValidOnDate check for it before any range test.
     */
    protected long scheduleEnd;
    protected long reminderTime;
    /**
     * Split on commas in isValidOnDate and passed, with the Calendar.DAY_OF_WEEK of the selected
     * date, to AppUtils.containsGroupId.
     */
    protected String scheduleType = "";
    protected int reminderType = 0;
    protected int confirmType = 0;
    /**
     * Starts at 1, so isNotiAdded is true unless a setter changes it.
     */
    protected int notiAdded = 1;

    public SpendingPlanItem() {

    }

    /**
     * Differs from the next constructor only in passing isPutToReport on to the superclass.
     */
    public SpendingPlanItem(String mName, Date mDate, long mIdItem, String mMoney, TransactionType mType, long mIdGroup, int isPutToReport, long sourceType, long systemType, long fromSourceType, String scheduleType, long scheduleStart, long scheduleEnd, long schedulePutTime, int confirmType, int reminder, long reminderTime) {
        super(mName, mDate, mIdItem, mMoney, mType, mIdGroup, isPutToReport, sourceType, systemType, fromSourceType);
        this.confirmType = confirmType;
        this.reminderTime = reminderTime;
        this.reminderType = reminder;
        this.scheduleEnd = scheduleEnd;
        this.schedulePutTime = schedulePutTime;
        this.scheduleType = scheduleType;
        this.scheduleStart = scheduleStart;
    }

    public SpendingPlanItem(String mName, Date mDate, long mIdItem, String mMoney, TransactionType mType, long mIdGroup, long sourceType, long systemType, long fromSourceType, String scheduleType, long scheduleStart, long scheduleEnd, long schedulePutTime, int confirmType, int reminder, long reminderTime) {
        super(mName, mDate, mIdItem, mMoney, mType, mIdGroup, sourceType, systemType, fromSourceType);
        this.confirmType = confirmType;
        this.reminderTime = reminderTime;
        this.reminderType = reminder;
        this.scheduleEnd = scheduleEnd;
        this.schedulePutTime = schedulePutTime;
        this.scheduleType = scheduleType;
        this.scheduleStart = scheduleStart;
    }

    @Exclude
    private Calendar getCalendarEnd() {
        Calendar calendarEnd = Calendar.getInstance(LocaleUtils.getLocale());
        calendarEnd.setTime(new Date(this.scheduleEnd));
        return calendarEnd;
    }

    @Exclude
    private Calendar getCalendarStart() {
        Calendar calendarStart = Calendar.getInstance(LocaleUtils.getLocale());
        calendarStart.setTime(new Date(this.scheduleStart));
        return calendarStart;
    }

    public int getConfirmType() {
        return this.confirmType;
    }

    @Exclude
    public int getHour() {
        Date date = new Date(this.schedulePutTime);
        return SelectedDate.getHourOfDay(date);
    }

    @Exclude
    public int getMinute() {
        Date date = new Date(this.schedulePutTime);
        return SelectedDate.getMinuteOfHour(date);
    }

    public int getNotiAdded() {
        return this.notiAdded;
    }

    public long getReminderTime() {
        return this.reminderTime;
    }

    public int getReminderType() {
        return this.reminderType;
    }

    public long getScheduleEnd() {
        return this.scheduleEnd;
    }

    public long getSchedulePutTime() {
        return this.schedulePutTime;
    }

    public long getScheduleStart() {
        return this.scheduleStart;
    }

    public String getScheduleType() {
        return this.scheduleType;
    }

    // 0: overdue, 1: not started yet, 2: no end date, 3: within the plan period
    @Exclude
    public int getValidOnDateType(Date selectedDate) {
        // The end check comes first, so an open-ended plan reports 2 even for a date before its
        // start.
        if (this.scheduleEnd == 0) {
            return 2;
        }
        Calendar calendar = Calendar.getInstance(LocaleUtils.getLocale());
        calendar.setTime(selectedDate);
        Calendar calendarStart = getCalendarStart();
        Calendar calendarEnd = getCalendarEnd();
        // Both bounds are strict. With scheduleStart 1000 and scheduleEnd 5000: a date of 3000
        // gives 3, 6000 gives 0, and 500 or exactly 1000 gives 1.
        if (calendar.before(calendarEnd) && calendar.after(calendarStart)) {
            return 3;
        }
        if (calendar.after(calendarEnd)) {
            return 0;
        }
        return 1;
    }

    @Exclude
    public String getValidString(Context context) {
        // Always judged against the current time, not a caller-chosen date.
        int validOnDateType = getValidOnDateType(new Date());
        if (validOnDateType == 0) {
            return context.getString(R.string.plan_overdue);
        }
        // Plans not started yet and plans within their period both show the start and end dates.
        // An open-ended plan shows the "forever" text in place of the end date.
        String validDate = DateFormatUtils.formatMediumDate(new Date(this.scheduleStart)) + " - " + (validOnDateType == 2 ? context.getString(R.string.forever) : DateFormatUtils.formatMediumDate(new Date(this.scheduleEnd)));
        return validDate;
    }

    @Exclude
    public boolean isNotiAdded() {
        return this.notiAdded == 1;
    }

    @Exclude
    public boolean isValidOnDate(Date selectedDate) {
        boolean inRange = true;
        try {
            // For example "2,4" becomes ["2", "4"]. A null scheduleType throws here, lands in the
            // catch, and the method returns false.
            List lstType = Arrays.asList(this.scheduleType.split(","));
            Calendar calendar = Calendar.getInstance(LocaleUtils.getLocale());
            calendar.setTime(selectedDate);
            // Calendar numbers the week from Sunday as 1 to Saturday as 7.
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            boolean isValid = AppUtils.containsGroupId(dayOfWeek, lstType);
            // Both dates are formatted to strings, so they compare by day. The start day therefore
            // passes even when its weekday is not in the list.
            String dateOnSelectedDate = DateFormatUtils.formatDateOrNow(selectedDate);
            String dateOnStartDate = DateFormatUtils.formatDateOrNow(new Date(this.scheduleStart));

            if (!isValid && !dateOnSelectedDate.equals(dateOnStartDate)) {
                return false;
            }
            // Open-ended plans skip the range test once the weekday or start-day check has passed.
            if (this.scheduleEnd == 0) {
                return true;
            }
            Calendar calendarStart = getCalendarStart();
            Calendar calendarEnd = getCalendarEnd();
            // Uses the same strict bounds as getValidOnDateType. A selected time earlier than
            // scheduleStart on the start day fails here, even though the day matched above.
            if (!(calendar.before(calendarEnd) && calendar.after(calendarStart))) {
                inRange = false;
            }
            return inRange;
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return false;
    }

    public void setConfirmType(int confirmType) {
        this.confirmType = confirmType;
    }

    public void setNotiAdded(int notiAdded) {
        this.notiAdded = notiAdded;
    }

    public void setReminderTime(long reminderTime) {
        this.reminderTime = reminderTime;
    }

    public void setReminderType(int reminderType) {
        this.reminderType = reminderType;
    }

    public void setScheduleEnd(long scheduleEnd) {
        this.scheduleEnd = scheduleEnd;
    }

    public void setSchedulePutTime(long schedulePutTime) {
        this.schedulePutTime = schedulePutTime;
    }

    public void setScheduleStart(long scheduleStart) {
        this.scheduleStart = scheduleStart;
    }

    public void setScheduleType(String scheduleType) {
        this.scheduleType = scheduleType;
    }
}
