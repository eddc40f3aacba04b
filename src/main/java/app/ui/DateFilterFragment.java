/*
 * Hosts an income/expense tab pager and a period label that steps back or forward by one month, or
 * by one year in year mode. The calendar is the state everything shares: back, next and the month
 * picker all change it and then call refreshDate, which caches month and year, redraws the label
 * and publishes the calendar to FilterState. The filter bottom sheet reports its choices to
 * applyFilter, which stores them on the filter object and publishes that object to FilterState.
 * onViewCreated looks up the views before wiring any listener, because every handler uses those
 * fields.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.zalrolix.mywallet.R;
import com.zalrolix.mywallet.model.FilterObject;
import com.whiteelephant.monthpicker.MonthPickerDialog;

import java.util.Calendar;

import adapter.SummaryPagerAdapter;
import app.dialog.DetailBottomSheet;
import app.util.AppUtils;
import app.util.FilterState;
import app.util.LocaleUtils;
import app.util.ToastUtils;

public class DateFilterFragment extends BaseFragment {

    ViewPager2 pager;
    SummaryPagerAdapter pagerAdapter;
    /**
     * setCalendar stores the caller's object without copying, so later back, next and picker
     * changes alter that same Calendar.
     */
    Calendar calendar = Calendar.getInstance(LocaleUtils.getLocale());
    Integer groupBy = DetailBottomSheet.defaultGroupId;
    Integer timeMode = DetailBottomSheet.defaultTimeId;
    private View backIconBox;
    private View nextIconBox;
    private TextView monthSummary;
    /**
     * Cached by refreshDate; the picker opens on these values rather than reading the calendar.
     */
    private int selectedMonth;
    private int selectedYear;
    private DetailBottomSheet filterSheet;
    private ImageView moreImageView;
    /**
     * Created at declaration so isYearMode works before applyFilter first runs.
     */
    private FilterObject filter = new FilterObject();

    private void onMonthFocusChanged(View view, boolean hasFocus) {
        // Only gaining focus opens the picker; losing focus does nothing.
        if (hasFocus) {
            showMonthPicker();
        }
    }

    private void onMonthClicked(View view) {
        showMonthPicker();
    }

    private void onMoreClicked(View view) {
        showFilterDialog();
    }

    private void refreshDate() {
        // refreshDate must follow every calendar change, or the cached values, the label and
        // FilterState fall out of step.
        this.selectedMonth = calendar.get(Calendar.MONTH);
        this.selectedYear = calendar.get(Calendar.YEAR);
        monthSummary.setText(AppUtils.formatMonthYear(isYearMode(), calendar));
        FilterState.setCalendar(calendar);
    }


    private void setupNextButton() {
        nextIconBox.setOnClickListener(this::onNextClicked);
    }


    private void onMonthYearPicked(int month, int year) {
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.YEAR, year);
        // Setting the day to 1 stops a day such as the 31st from rolling the date into the next
        // month when a shorter month is picked.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        refreshDate();
    }

    private void showMonthPicker() {
        // The picker is bounded to 1900–2100. If next has been pressed past 2100, the cached year
        // is out of range, so a toast is shown instead of the dialog.
        if (selectedYear > 2100 || selectedYear < 1900) {
            ToastUtils.showToast(requireContext(), R.string.dialog_date_error);
            return;
        }

        MonthPickerDialog.Builder mMonthPickerDialog = new MonthPickerDialog.Builder(requireContext(), this::onMonthYearPicked,
            selectedYear, selectedMonth);
        mMonthPickerDialog.setActivatedMonth(selectedMonth).setMinYear(1900).setActivatedYear(selectedYear).setMaxYear(2100)
            .setTitle(getString(isYearMode() ? R.string.select_year : R.string.select_month));
        // to enable year picker
        if (isYearMode()) {
            mMonthPickerDialog.showYearOnly();
        }
        mMonthPickerDialog.build().show();
    }

    private void setupMoreButton() {
        moreImageView.setOnClickListener(this::onMoreClicked);
    }

    private void showFilterDialog() {
        // The same sheet instance is reused, and this check keeps repeated taps from adding it
        // while it is still attached.
        if (!filterSheet.isAdded()) {
            filterSheet.show(requireActivity().getSupportFragmentManager(), DetailBottomSheet.DETAIL_TAG);
        }
    }


    private void setupBackButton() {
        backIconBox.setOnClickListener(this::onBackClicked);
    }


    private void setupFilterListener() {
        // The lambda parameters shadow the fields of the same names; applyFilter copies them into
        // those fields.
        filterSheet.setOnSelectedListener((groupBy, timeMode, isAutoMinimize) ->
            this.applyFilter(groupBy, timeMode, isAutoMinimize));
    }

    private void updateSummary() {
        monthSummary.setText(AppUtils.formatMonthYear(isYearMode(), calendar));
    }

    private boolean isYearMode() {
        return this.filter.isYearMode();
    }

    private void onBackClicked(View view) {
        // Calendar.add carries into the year, so stepping back from January in month mode lands on
        // December of the previous year.
        calendar.add(isYearMode() ? Calendar.YEAR : Calendar.MONTH, -1);
        refreshDate();
    }

    /**
     * Called from the bottom sheet with its chosen values, and once from onViewCreated with the
     * starting ones; the third one is stored as auto-collapse. The label is redrawn because its
     * format follows the filter's year mode.
     */
    private void applyFilter(Integer groupBy, Integer timeMode, boolean autoCollapse) {
        this.groupBy = groupBy;
        this.timeMode = timeMode;

        // The field starts non-null and is only assigned here, so this guard just keeps it
        // non-null before the setters run.
        if (filter == null) {
            filter = new FilterObject();
        }
        filter.setGroupBy(groupBy);
        filter.setTimeMode(timeMode);
        filter.setAutoCollapse(autoCollapse);

        // The same filter object is published every time and is changed in place by the setters
        // above.
        FilterState.setFilter(filter);
        updateSummary();
    }


    private void onNextClicked(View view) {
        calendar.add(isYearMode() ? Calendar.YEAR : Calendar.MONTH, 1);
        refreshDate();
    }


    private void configureTab(TabLayout.Tab tab, int position) {
        // Position 0 is income and position 1 is expense; any other position leaves the tab text
        // unset.
        switch (position) {
            case 0:
                tab.setText(getString(R.string.income));
                break;
            case 1:
                tab.setText(getString(R.string.expense));
        }
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // top bar setup
        setTitle(getString(R.string.view_detail));

        backIconBox = view.findViewById(R.id.backIconBox);
        nextIconBox = view.findViewById(R.id.nextIconBox);
        monthSummary = view.findViewById(R.id.monthSelectSummary);
        pager = view.findViewById(R.id.pager);
        moreImageView = view.findViewById(R.id.imgMore);

        // tab viewpager layout setup
        pagerAdapter = new SummaryPagerAdapter(this);
        pager.setAdapter(pagerAdapter);
        TabLayout tabLayout = view.findViewById(R.id.tabLayout);
        new TabLayoutMediator(tabLayout, pager, this::configureTab).attach();

        // Runs after monthSummary is found, since refreshDate writes the label, and before the
        // filter is applied.
        refreshDate();

        // month select button
        monthSummary.setOnFocusChangeListener(this::onMonthFocusChanged);
        monthSummary.setOnClickListener(this::onMonthClicked);

        // back & next button
        setupBackButton();
        setupNextButton();

        // more button and dialog
        filterSheet = new DetailBottomSheet(requireActivity(), groupBy, timeMode);
        setupFilterListener();
        // Publishes the starting filter (and the saved auto-collapse), so the tabs show the label's period.
        applyFilter(groupBy, timeMode, AppUtils.isAutoCollapseItems());
        setupMoreButton();

        refreshTheme();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout; the view lookups and wiring happen later, in onViewCreated.
        return inflater.inflate(R.layout.fragment_detail_main, container, false);
    }


}
