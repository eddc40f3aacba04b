/*
 * Shows the transactions of one month or one year, with a text search, type and group filters,
 * sorting, and income and expense totals. A period change from the arrows, month picker, swipe or
 * filter sheet goes through loadData, which posts selectDate to the main thread. selectDate
 * fetches the period's rows into allItems, and filterItems narrows them by the search query into
 * filteredItems. updateList then calls getFilteredItems, which works on a copy: it drops unwanted
 * types, sorts, and applies the auto and group filters. The result feeds the totals and a child
 * list fragment. calendar holds the shown period, and month and year cache its fields for the
 * picker.
 */
package app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalrolix.mywallet.R;
import com.zalrolix.mywallet.model.GroupItem;
import com.zalrolix.mywallet.model.Item;
import com.whiteelephant.monthpicker.MonthPickerDialog;

import data.DatabaseHelper;
import app.dialog.WalletBottomSheet;
import app.type.TransactionType;
import app.util.AppUtils;
import app.util.DateFormatUtils;
import app.util.LocaleUtils;
import app.util.SelectedDate;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class SearchFragment extends BaseFragment {
    /**
     * Raw rows of the current period from the repository; search and the other filters never
     * shrink this list, so they can be changed and re-run without a new query.
     */
    List allItems;
    List typeFilter;
    /**
     * sortBy, sortOrder and dateMode hold option ids from WalletBottomSheet; getFilteredItems and
     * isYearMode compare them against resource ids.
     */
    Integer sortBy;
    Integer sortOrder;
    Integer dateMode;
    Calendar calendar;
    /**
     * Copied from calendar by refreshMonth; showMonthPicker uses them as the preselected values
     * and for its range check.
     */
    private int month, year;
    private DatabaseHelper repository;
    private TextView monthSummaryView, expenseTotalView, incomeTotalView;
    private View backButton, nextButton;
    private ImageView moreButton;
    ListExpenseFragment listFragment;
    List filteredItems;
    private GroupItem groupFilter;
    SearchView searchView;
    private WalletBottomSheet filterFragment;
    /**
     * When true, auto-type items are left out of the list; it starts from the app setting and the
     * filter sheet overwrites it afterwards.
     */
    boolean putToReportOnly;
    private static final String logTag = "getData_ManageFragment";
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * These defaults are handed to the bottom sheet in onViewCreated, so the sheet opens showing
     * the same selections the fragment uses.
     */
    public SearchFragment() {
        typeFilter = WalletBottomSheet.incomeTransferExpenseIds;
        sortBy = WalletBottomSheet.sortDateId;
        sortOrder = WalletBottomSheet.valueAscId;
        dateMode = WalletBottomSheet.defaultIntervalId;
        calendar = Calendar.getInstance(LocaleUtils.getLocale());
        allItems = new ArrayList();
        filteredItems = new ArrayList();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedState) {
        return inflater.inflate(R.layout.fragment_search_expense, parent, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(getStringSafe(R.string.history));
        setSecondaryBarVisible(true);
        setTopBarVisible(false);
        setSettingIconVisible(false);
        searchView = getSearchView();
        // Must run before refreshMonth, which reads calendar both for the label and for the date
        // to load.
        calendar.setTime(SelectedDate.getSelectedDate());
        backButton = view.findViewById(R.id.backIconBox);
        nextButton = view.findViewById(R.id.nextIconBox);
        monthSummaryView = view.findViewById(R.id.monthSelectSummary);
        swipeRefreshLayout = view.findViewById(R.id.swipe_container);
        incomeTotalView = view.findViewById(R.id.incomeDate);
        expenseTotalView = view.findViewById(R.id.expenseDate);
        moreButton = view.findViewById(R.id.imgMore);
        repository = DatabaseHelper.getInstance(getSafeContext());
        putToReportOnly = AppUtils.isHideAutoDumpItems();
        // refreshMonth writes into monthSummaryView and loadData touches swipeRefreshLayout, so
        // both views must be bound above this call.
        refreshMonth();

        monthSummaryView.setOnFocusChangeListener((input, focused) -> onMonthFocus(input, focused));
        monthSummaryView.setOnClickListener(this::onMonthClick);
        setupBackButton();
        setupNextButton();
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_orange_dark, android.R.color.holo_green_dark, R.color.colorPrimary, android.R.color.holo_blue_dark);
        swipeRefreshLayout.setOnRefreshListener(() -> onRefresh());
        // Submitting and every keystroke re-run the text filter over the rows already held in
        // allItems, without going back to the database; returning false leaves default handling to
        // SearchView.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                filterItems();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                filterItems();
                return false;
            }
        });

        filterFragment = new WalletBottomSheet(getHostActivity(), typeFilter, sortBy, sortOrder, dateMode);
        filterFragment.setIntervalHidden(false);
        setupFilterListener();
        setupMoreButton();
    }


    private void setupFilterListener() {
        filterFragment.setOnFilterListener((typeIds, sortId, sortOrder, auto, dateMode, group) -> applyFilters(typeIds, sortId, sortOrder, auto, dateMode, group));
    }

    private void setupNextButton() {
        nextButton.setOnClickListener(this::goToNext);
    }

    /**
     * Only a dateMode change alters which rows the database must return (month versus year), so
     * only then is a delayed reload with spinner scheduled. Sort, type, auto and group changes
     * just re-filter in memory. Example: switching from the month interval to the year interval
     * makes changedDate true, and the whole year is loaded.
     */
    private void applyFilters(List typeIds, Integer sortId, Integer sortOrder, boolean auto, Integer dateMode, GroupItem group) {
        boolean changedDate = !Objects.equals(this.dateMode, dateMode);
        this.typeFilter = typeIds;
        this.sortBy = sortId;
        this.sortOrder = sortOrder;
        this.putToReportOnly = auto;
        this.dateMode = dateMode;
        this.groupFilter = group;
        // isYearMode reads the new dateMode, so the label is refreshed only after the assignments
        // above.
        updateMonthLabel();
        if (changedDate) {
            loadData(calendar.getTime(), 500);
        } else {
            updateList();
        }
    }

    /**
     * calendar is set from the date as parsed back from its formatted text, so it keeps only what
     * that format carries. allItems must be replaced before filterItems reads it, hence the fixed
     * order.
     */
    private void selectDate(Date date) {
        String strDate = DateFormatUtils.formatDate(date);
        calendar.setTime(DateFormatUtils.parseDate(strDate));
        loadItemsForDate(date);
        filterItems();
    }

    /**
     * Called after every change to calendar: refreshes the cached fields and the label, then
     * schedules a load with a 500 ms delay and the spinner showing.
     */
    private void refreshMonth() {
        month = calendar.get(Calendar.MONTH);
        year = calendar.get(Calendar.YEAR);
        monthSummaryView.setText(AppUtils.formatMonthYear(isYearMode(), calendar));
        loadData(calendar.getTime(), 500);
    }

    /**
     * Year mode queries by the date's year, otherwise by a year-month string. On any exception the
     * error is logged and allItems becomes the empty list, so the screen shows no rows and zero
     * totals rather than the previous period.
     */
    private void loadItemsForDate(Date date) {
        List items = new ArrayList();
        try {
            if (isYearMode()) {
                items = repository.getItemsByYear(SelectedDate.getYearOf(date));
            } else {
                String yearMonth = DateFormatUtils.formatYearMonth(date);
                items = repository.getItemsByMonth(yearMonth);
            }
        } catch (Exception e) {
            Log.e(logTag, e.toString());
        }
        this.allItems = items;
    }

    private void updateMonthLabel() {
        monthSummaryView.setText(AppUtils.formatMonthYear(isYearMode(), calendar));
    }


    /**
     * Only income and expense rows that are not deleted, not auto type and marked for the report
     * are summed; transfers never count. Example: income 100, an auto income 50 and an expense 30
     * give income 100 and expense 30. The totals follow the filtered list, so hiding the income
     * type shows an income of 0.
     */
    private void updateTotals(List items) {
        double income = 0;
        double expense = 0;
        for (Object object : items) {
            Item item = (Item) object;
            if (item.getmType() == TransactionType.INCOME && !item.isDelete() && !item.isAutoType() && item.isPutToReport()) {
                income += item.getmMoneyValue();
            } else if (item.getmType() == TransactionType.EXPENSE && !item.isDelete() && !item.isAutoType() && item.isPutToReport()) {
                expense += item.getmMoneyValue();
            }
        }
        expenseTotalView.setText(AppUtils.formatNumber(expense));
        incomeTotalView.setText(AppUtils.formatNumber(income));
    }

    /**
     * The query is lowercased, and a second form also has its accents stripped. Each item is
     * tested with both forms, so plain or accented input can match a name stored either way.
     * filteredItems is rebuilt from scratch on each call.
     */
    private void filterItems() {
        filteredItems = new ArrayList();
        String query = searchView.getQuery().toString().toLowerCase();
        String normalizedQuery = AppUtils.removeAccents(query);
        allItems.forEach(item -> addMatchingItem(this, query, normalizedQuery, (Item) item));
        updateList();
    }

    /**
     * The first call creates the list fragment and places it in frameWallet; later calls only hand
     * it the new rows. The spinner is cleared 500 ms later in either case.
     */
    private void updateList() {
        List items = getFilteredItems();
        updateTotals(items);

        if (listFragment == null) {
            listFragment = new ListExpenseFragment(items);
            AppUtils.replaceFragmentOnMain(getHostActivity(), this, R.id.frameWallet, listFragment);
        } else {
            listFragment.setExpenses(items);
        }
        new Handler(Looper.getMainLooper()).postDelayed(this::stopRefresh, 500L);
    }

    private void setupBackButton() {
        backButton.setOnClickListener(this::goToPrevious);
    }

    private void goToPrevious(View view) {
        // Steps by a year in year mode, otherwise by a month; Calendar.add carries over, so
        // January 2024 minus one month gives December 2023.
        calendar.add(isYearMode() ? Calendar.YEAR : Calendar.MONTH, -1);
        refreshMonth();
    }

    private void setupMoreButton() {
        moreButton.setOnClickListener(this::onMoreClick);
    }

    private void onMoreClick(View view) {
        showFilterSheet();
    }

    private void showFilterSheet() {
        // The isAdded check keeps repeated taps from showing the same sheet instance twice.
        if (!filterFragment.isAdded()) {
            filterFragment.show(getHostActivity().getSupportFragmentManager(), WalletBottomSheet.WALLET_TAG);
        }
    }

    /**
     * The swipe gesture already shows the spinner, so the reload runs after 500 ms with no further
     * delay or spinner change.
     */
    private void onRefresh() {
        new Handler(Looper.getMainLooper()).postDelayed(this::reloadNow, 500);
    }

    private void reloadNow() {
        loadData(calendar.getTime(), 0);
    }

    /**
     * A positive delay turns the spinner on and defers the load. Zero posts the load straight to
     * the main looper without touching the spinner. Either way the load runs after the current
     * callback returns, and updateList later clears the spinner.
     */
    private void loadData(Date date, long delayMillis) {
        if (delayMillis > 0) {
            swipeRefreshLayout.setRefreshing(true);
            new Handler(Looper.getMainLooper()).postDelayed(() -> loadDelayed(date), delayMillis);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> loadNow(date));
        }
    }

    private void stopRefresh() {
        swipeRefreshLayout.setRefreshing(false);
    }

    private void loadDelayed(Date date) {
        selectDate(date);
    }

    private void loadNow(Date date) {
        selectDate(date);
    }

    /**
     * The picker opens when the label gains focus as well as on a click.
     */
    private void onMonthFocus(View view, boolean focused) {
        if (focused) showMonthPicker();
    }

    private void onMonthClick(View view) {
        showMonthPicker();
    }

    private void goToNext(View view) {
        calendar.add(isYearMode() ? Calendar.YEAR : Calendar.MONTH, 1);
        refreshMonth();
    }

    /**
     * The day is set to 1 so that a later day cannot carry into the next month. Example: on 31
     * March, choosing February gives 1 February instead of rolling over into March.
     */
    private void setMonthYear(int month, int year) {
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        refreshMonth();
    }

    private void showMonthPicker() {
        // A year outside the 1900 to 2100 range set on the picker below shows a toast instead of
        // opening the dialog.
        if (year > 2100 || year < 1900) {
            ToastUtils.showToast(getSafeContext(), R.string.dialog_date_error);
            return;
        }
        // The picked values go straight to setMonthYear, which stores the month index as
        // Calendar.MONTH.
        MonthPickerDialog.Builder monthPicker = new MonthPickerDialog.Builder(getSafeContext(), (monthIndex, yearValue) -> setMonthYear(monthIndex, yearValue), year, month);
        monthPicker.setActivatedMonth(month).setMinYear(1900).setActivatedYear(year)
                .setMaxYear(2100).setTitle(getStringSafe(isYearMode() ? R.string.select_year : R.string.select_month));
        // In year mode only the year can be picked; the month index is still passed back and
        // stored.
        if (isYearMode()) {
            monthPicker.showYearOnly();
        }
        monthPicker.build().show();
    }

    private boolean isYearMode() {
        return Objects.equals(dateMode, WalletBottomSheet.timeYearIntervalId);
    }

    /**
     * Works on a copy so that filteredItems stays the full search result. Unselected types are
     * dropped first, then rows are sorted ascending by date or by amount, reversed for descending,
     * and auto and out-of-group rows are removed last. If an exception occurs it is logged, and
     * the copy is returned in whatever state it had reached.
     */
    private List getFilteredItems() {
        List<Item> items = new ArrayList<Item>(filteredItems);
        try {
            boolean incomeSelected = typeFilter.contains(R.id.income);
            boolean expenseSelected = typeFilter.contains(R.id.expense);
            boolean transferSelected = typeFilter.contains(R.id.transfer);
            boolean sortByDate = sortBy == R.id.sortDate;
            boolean isValueDesc = sortOrder == R.id.valueDesc;

            if (!incomeSelected) {
                items.removeIf(SearchFragment::isIncomeItem);
            }
            if (!expenseSelected) {
                items.removeIf(SearchFragment::isExpenseItem);
            }
            if (!transferSelected) {
                items.removeIf(SearchFragment::isTransferItem);
            }
            if (sortByDate) {
                if (items.size() > 0) {
                    items.sort(Comparator.comparing(item -> item.getmDate()));
                }
            } else if (items.size() > 0) {
                items.sort(Comparator.comparing(item -> item.getmMoneyValue()));
            }
            // Reversing the ascending sort gives descending order for whichever key was chosen.
            if (isValueDesc) {
                Collections.reverse(items);
            }
            if (putToReportOnly) {
                items.removeIf(item -> item.isAutoType());
            }
            if (groupFilter != null) {
                // The group built by createAllGroup stands for no restriction; any other group
                // keeps only rows whose source type equals its id.
                long allGroupId = AppUtils.createAllGroup(getSafeContext()).getcIdGroup();
                if (groupFilter.getcIdGroup() != allGroupId) {
                    items.removeIf(this::isOutsideGroup);
                }
            }
        } catch (Exception e) {
            Log.e(logTag, e.toString());
        }
        return items;
    }

    /**
     * Types are compared by their getValue numbers, not by reference.
     */
    private static boolean isIncome(Item item) {
        return item.getmType().getValue() == TransactionType.INCOME.getValue();
    }

    private static boolean isExpense(Item item) {
        return item.getmType().getValue() == TransactionType.EXPENSE.getValue();
    }

    private static boolean isTransfer(Item item) {
        return item.getmType().getValue() == TransactionType.TRANSFER.getValue();
    }

    /**
     * Reads groupFilter, so it is only called after getFilteredItems has checked that groupFilter
     * is not null.
     */
    private boolean isOutsideGroup(Item item) {
        return item.getSourceType() != groupFilter.getcIdGroup();
    }

    /**
     * These static wrappers serve as method references for removeIf in getFilteredItems.
     */
    public static boolean isIncomeItem(Item item) {
        return isIncome(item);
    }

    public static boolean isExpenseItem(Item item) {
        return isExpense(item);
    }

    public static boolean isTransferItem(Item item) {
        return isTransfer(item);
    }

    public static boolean isOutsideGroupOf(SearchFragment fragment, Item item) {
        return fragment.isOutsideGroup(item);
    }

    /**
     * Static bridge that lets the forEach lambda in filterItems add matches to this fragment's
     * filteredItems.
     */
    public static void addMatchingItem(SearchFragment fragment, String query, String normalizedQuery, Item item) {
        fragment.addIfMatches(query, normalizedQuery, item);
    }


    /**
     * The name is matched case-insensitively, both with and without accents, and a null name is
     * treated as empty; the money text is matched as stored. An empty query matches every row,
     * because String.contains with an empty argument returns true. If one item throws, the error
     * is logged and only that item is skipped.
     */
    private void addIfMatches(String query, String normalizedQuery, Item item) {
        try {
            String name = item.getmName() != null ? item.getmName().toLowerCase() : "";
            String normalizedName = item.getmName() != null ? AppUtils.removeAccents(name) : "";

            boolean matches = name.startsWith(query) || name.endsWith(query) ||
                    name.contains(query) || normalizedName.startsWith(query) ||
                    normalizedName.endsWith(query) || normalizedName.contains(query) ||
                    item.getmMoney().contains(query) || name.startsWith(normalizedQuery) ||
                    name.endsWith(normalizedQuery) || name.contains(normalizedQuery) ||
                    normalizedName.startsWith(normalizedQuery) ||
                    normalizedName.endsWith(normalizedQuery) ||
                    normalizedName.contains(normalizedQuery) ||
                    item.getmMoney().contains(normalizedQuery);

            if (matches) {
                filteredItems.add(item);
            }
        } catch (Exception e) {
            Log.e(logTag, e.toString());
        }
    }
}
