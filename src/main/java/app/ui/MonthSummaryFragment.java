/*
 * Lets the user choose a month for the summary screen and shows its reports in a two-tab pager. A
 * single Calendar holds the chosen month. The previous and next boxes step it by one month, and
 * the picker sets its month and year. Every change ends in updateMonthLabel, which refreshes the
 * cached year and month, the label text and FilterState's calendar. The detail button opens a
 * DateFilterFragment given this same calendar.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.zalrolix.mywallet.R;
import com.whiteelephant.monthpicker.MonthPickerDialog;

import java.util.Calendar;

import adapter.ReportPagerAdapter;

import app.util.AppUtils;
import app.util.FilterState;
import app.util.LocaleUtils;
import app.util.ToastUtils;

public class MonthSummaryFragment extends BaseFragment {
    private TextView monthText;
    /**
     * Starts at the current time in LocaleUtils' locale unless setCalendar replaces it before the
     * view is created.
     */
    Calendar calendar = Calendar.getInstance(LocaleUtils.getLocale());
    /**
     * Copies of the calendar's year and zero-based month, valid only after updateMonthLabel;
     * showMonthPicker checks and opens at these values.
     */
    private int year;
    private int month;
    private View previousMonthBox;
    private View nextMonthBox;
    ViewPager2 pager;
    ReportPagerAdapter pagerAdapter;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_summary_main, container, false);
    }

    /**
     * Stores the reference as given. The label and FilterState only pick it up on the next
     * updateMonthLabel, which onViewCreated runs.
     */
    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    /**
     * Day is set to 1 with month and year so that a calendar on day 31, moved to a 30-day month,
     * does not roll over into the next month when its fields are recomputed.
     */
    private void setMonthYear(int aMonth, int aYear) {
        calendar.set(Calendar.MONTH, aMonth);
        calendar.set(Calendar.YEAR, aYear);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        updateMonthLabel();
    }

    /**
     * year is the value cached by the last updateMonthLabel, so a calendar outside the picker's
     * bounds gets a toast instead of a dialog.
     */
    private void showMonthPicker() {
        // only allow 1900 to 2100
        if (year <= 2100 && year >= 1900) {

            MonthPickerDialog.Builder builder = new MonthPickerDialog.Builder(getSafeContext(),
                    (selectedMonth, selectedYear) -> setMonthYear(selectedMonth, selectedYear), year, month);

            builder.setActivatedMonth(month).setMinYear(1900).setActivatedYear(year).setMaxYear(2100)
                    .setTitle(getStringSafe(R.string.select_month))

                    .build().show();

        } else {
            ToastUtils.showToast(getSafeContext(), R.string.dialog_date_error);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(getStringSafe(R.string.view_summary));

        previousMonthBox = view.findViewById(R.id.backIconBox);
        nextMonthBox = view.findViewById(R.id.nextIconBox);
        monthText = view.findViewById(R.id.monthSelectSummary);
        pager = view.findViewById(R.id.pager);
        pagerAdapter = new ReportPagerAdapter(this);
        pager.setAdapter(pagerAdapter);

        TabLayout tabLayout = view.findViewById(R.id.tabLayout);
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, pager, (tab, position) -> configureTab(tab, position));
        tabLayoutMediator.attach();

        updateMonthLabel();
        Button detailButton = view.findViewById(R.id.buttonDetail);
        detailButton.setOnClickListener(v -> openDetail(v));
        // Swiping is off, so pages change only through the tabs.
        pager.setUserInputEnabled(false);
        monthText.setOnFocusChangeListener((v, hasFocus) -> onMonthFocusChanged(v, hasFocus));

        monthText.setOnClickListener(v -> onMonthClicked(v));

        setPreviousListener();
        setNextListener();
        refreshTheme();
        FilterState.resetFilter();

    }

    private void openDetail(View view) {
        DateFilterFragment detail = new DateFilterFragment();
        detail.setCalendar(calendar);
        AppUtils.showFragmentAddToBackStack(getHostActivity(), detail, "DETAIL_FRAGMENT");
    }

    private void onMonthFocusChanged(View view, boolean hasFocus) {

        if (hasFocus) {
            showMonthPicker();
        }
    }

    private void onMonthClicked(View view) {
        showMonthPicker();
    }

    /**
     * Position 0 gets the by-date title and position 1 the by-category title; any other position
     * keeps -1 and its tab stays untitled.
     */
    private void configureTab(TabLayout.Tab tab, int position) {
        int titleResId = -1;

        switch (position) {
            case 0:
                titleResId = R.string.tab_by_date;
                break;
            case 1:
                titleResId = R.string.tab_by_category;
                break;
        }

        if (titleResId != -1) {
            tab.setText(getStringSafe(titleResId));
        }
    }

    /**
     * Needs monthText, so it can only run once onViewCreated has found the views. Every month
     * change ends here, which keeps the label and FilterState in step with calendar.
     */
    private void updateMonthLabel() {
        month = calendar.get(Calendar.MONTH);

        year = calendar.get(Calendar.YEAR);


        // update text
        monthText.setText(AppUtils.formatMonthYearString(month, year));


        FilterState.setCalendar(calendar);

    }

    private void setNextListener() {
        nextMonthBox.setOnClickListener(v -> onNextClicked(v));
    }

    /**
     * Calendar.add clamps the day, so day 31 stepping into a 30-day month becomes day 30.
     */
    private void onNextClicked(View v) {
        // add one month and set to calendar

        calendar.add(Calendar.MONTH, 1);
        updateMonthLabel();
    }

    private void setPreviousListener() {
        previousMonthBox.setOnClickListener(v -> onPreviousClicked(v));
    }

    private void onPreviousClicked(View v) {
        // subtract one month from calendar
        calendar.add(Calendar.MONTH, -1);
        updateMonthLabel();
    }
}
