/*
 * Shows the wallet items for one selected day, or for a whole month after the calendar is paged,
 * with income and expense totals and a filtered, sorted list in a child ListExpenseFragment.
 * Calendar events, swipe-to-refresh and template adds all go through reloadForDate. reloadForDate
 * posts refreshForDate to the main looper, which runs loadItems, then refreshList (filterItems
 * into the child), then updateSummary. State shared across these steps is items, monthMode,
 * monthKey, the calendar field and the static SelectedDate. onViewCreated must build the bottom
 * sheet before binding its listener and must find the views before setupCalendar starts the first
 * load.
 */
package app.ui;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.zalrolix.mywallet.R;
import com.zalrolix.mywallet.model.GroupItem;
import com.zalrolix.mywallet.model.Item;
import com.zalrolix.mywallet.model.PersonSetting;
import com.zalrolix.mywallet.utils.CustomFloatingActionButton;
import com.whiteelephant.monthpicker.MonthPickerDialog;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import app.dialog.BalanceDialog;
import app.dialog.TemplatePickerDialog;
import app.dialog.WalletBottomSheet;

import data.DatabaseHelper;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.type.TransactionType;

import app.util.AppUtils;
import app.util.DateFormatUtils;
import app.util.LocaleUtils;
import app.util.SelectedDate;
import app.util.ToastUtils;

public class WalletManageFragment extends BaseFragment {

    MaterialCalendarView calendarView;
    CustomFloatingActionButton addNewButton;
    FloatingActionButton addFromTemplateButton;

    private WalletBottomSheet walletBottomSheet;

    List<Item> items = new ArrayList<>();

    SwipeRefreshLayout swipeRefresh;
    private TextView detailText, incomeText, expenseText;
    private DatabaseHelper walletRepository;
    private View summaryBox;

    private ImageView moreImage, balanceImage;

    ListExpenseFragment listFragment;

    /**
     * Read once when the field is created and again in onViewCreated, then replaced by the bottom
     * sheet's choice in applyFilters.
     */
    boolean hideAuto = AppUtils.isHideAutoDumpItems();

    /**
     * Default filter and sort ids taken from WalletBottomSheet. They are passed to the sheet in
     * initSheet and compared with R.id values in filterItems.
     */
    List typeFilters = WalletBottomSheet.incomeTransferExpenseIds;
    Integer sortBy = WalletBottomSheet.sortDateId;
    Integer sortOrder = WalletBottomSheet.valueAscId;

    /**
     * currentMonth is 1-based (Calendar.MONTH + 1) and currentYear is a full year. Both are
     * captured in onViewCreated and identify today's month in onMonthChanged.
     */
    private int currentMonth;
    private int currentYear;

    /**
     * Set in refreshForDate to the date last loaded. onBalanceClick hands this calendar to
     * BalanceDialog.
     */
    private Calendar calendar = Calendar.getInstance(LocaleUtils.getLocale());

    /**
     * Two-digit, 1-based month of the selected date, such as "03" for March, compared with
     * formatMonth output in onMonthChanged.
     */
    private String monthKey;

    // true while a whole month is shown after paging the calendar
    private boolean monthMode = false;


    /**
     * Today's date string from formatDateOrNow, stored into SelectedDate when the calendar is
     * paged back to the current month.
     */
    private String todayKey;

    @Override
    public boolean shouldUseCustomNav() {
        return true;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wallet_manager, container, false);

    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    private void reloadSelectedDate() {
        reloadForDate(SelectedDate.getSelectedDate(), 0L);
    }

    private void onRefresh() {
        // The swipe gesture already shows the spinner. The reload waits 500 ms, and refreshList
        // stops the spinner 500 ms after the list is updated.
        new Handler(Looper.getMainLooper()).postDelayed(
                () -> reloadSelectedDate(), 500L);
    }

    private void refreshCalendarMode() {
        // Posted after a display-mode change so the selection is applied again once the calendar
        // has switched modes.
        calendarView.setDateSelected(SelectedDate.currentDateFilter(), true);
    }

    private void refreshList() {
        List list = filterItems();
        // The first call creates the child list fragment and places it in frameWallet. Later calls
        // only push the new filtered list into it.
        if (listFragment == null) {
            listFragment = new ListExpenseFragment(list);
            AppUtils.replaceFragmentOnMain(getHostActivity(), this, R.id.frameWallet, listFragment);
        } else {
            listFragment.setExpenses(list);
        }

        new Handler(Looper.getMainLooper()).postDelayed(() -> stopRefreshing(), 500L);
    }

    private String formatMonth(int month) {
        // Pads to two digits. For example, 3 gives "03" and 11 gives "11", so the result matches
        // monthKey.
        if (month < 10) {
            return "0" + month;
        }
        return month + "";
    }

    private void onDateLoad(Date date) {
        refreshForDate(date);
    }

    private void onDelayedDateLoad(Date date) {
        refreshForDate(date);
    }


    private void refreshForDate(Date date) {
        // Adds 1 so the month is compared 1-based, like currentMonth and monthKey.
        int month = SelectedDate.getMonthOf(date) + 1;

        String formattedDate = DateFormatUtils.formatDate(date);

        // The calendar is set from the date parsed back from its formatted string, not from date
        // itself.
        calendar.setTime(DateFormatUtils.parseDate(formattedDate));

        String title;
        int buttonVisibility;
        // In day mode the selection and monthKey follow the loaded date, and the template button
        // follows its setting. In month mode the selection is left as onMonthChanged set it, and
        // the template button is hidden.
        if (!monthMode) {
            SelectedDate.setSelectedDate(date);
            this.monthKey = formatMonth(month);
            title = DateFormatUtils.formatDayMonthYear(date, LocaleUtils.getLocale());
            buttonVisibility = AppUtils.isShowTemplateButton() ? View.VISIBLE : View.GONE;
        } else {
            title = DateFormatUtils.formatMonthYear(date, LocaleUtils.getLocale());
            buttonVisibility = View.GONE;
        }

        // Must run before refreshList, because filterItems copies items. updateSummary then totals
        // the unfiltered items, so the filter sheet never changes the totals.
        loadItems(date);

        refreshList();
        updateSummary(title, items);
        addFromTemplateButton.setVisibility(buttonVisibility);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        setTopBarVisible(true);
        setProfileIconVisible(true);
        walletRepository = DatabaseHelper.getInstance(getSafeContext());
        calendarView = view.findViewById(R.id.calendar);
        addNewButton = view.findViewById(R.id.fabAddNew);
        swipeRefresh = view.findViewById(R.id.swipe_container);
        addFromTemplateButton = view.findViewById(R.id.fabAddNewFromTemplate);
        balanceImage = view.findViewById(R.id.imgBalance);


        detailText = view.findViewById(R.id.detailForDate);
        incomeText = view.findViewById(R.id.incomeDate);
        expenseText = view.findViewById(R.id.expenseDate);
        moreImage = view.findViewById(R.id.imgMore);
        summaryBox = view.findViewById(R.id.summaryBox);
        // Re-created here so currentMonth, currentYear, monthKey and todayKey describe the moment
        // the view is created.
        calendar = Calendar.getInstance(LocaleUtils.getLocale());
        currentMonth = calendar.get(Calendar.MONTH) + 1;
        currentYear = calendar.get(Calendar.YEAR);
        monthKey = formatMonth(currentMonth);
        todayKey = DateFormatUtils.formatDateOrNow(calendar.getTime());
        addFromTemplateButton.setVisibility(AppUtils.isShowTemplateButton() ? View.VISIBLE : View.GONE);
        hideAuto = AppUtils.isHideAutoDumpItems();
        // initSheet must come before bindFilters, which sets its listener on walletBottomSheet.
        initSheet();
        bindFilters();
        bindMoreButton();
        bindBalanceClick();
        bindAddNewFromTemplate();
        bindAddNewButton();
        autoAddIncome();
        setupCalendar();

        swipeRefresh.setColorSchemeResources(android.R.color.holo_orange_dark, android.R.color.holo_green_dark, R.color.colorPrimary, android.R.color.holo_blue_dark);
        swipeRefresh.setOnRefreshListener(() -> onRefresh());
    }

    private void autoAddIncome() {

        if (PersonSetting.getInstance().isAutoAddIncome()) {
            // Only schedules a reload of the selected date when the auto-add setting is on and the
            // group balance is non-zero; nothing is written here. setupCalendar queues another
            // load right after.
            double balance = AppUtils.calculateGroupBalance(getSafeContext(), false, -1L);
            if (balance != 0) {
                reloadForDate(SelectedDate.getSelectedDate(), 0L);
            }
        }
    }

    private void bindAddNewButton() {
        addNewButton.setOnClickListener(v -> onAddNewClick(v));
    }

    private void bindAddNewFromTemplate() {
        addFromTemplateButton.setOnClickListener(v -> onTemplateClick(v));
    }

    private void bindBalanceClick() {
        balanceImage.setOnClickListener(v -> onBalanceClick(v));
    }

    private void setupCalendar() {
        CalendarMode mode = AppUtils.getCalendarMode(this.getSafeContext());
        // For WEEKS, for example, the mode is committed and the reselection is posted so it runs
        // after the switch.
        if (mode != CalendarMode.MONTHS) { // the layout inflates the calendar in month mode
            calendarView.state().edit()
                    .setCalendarDisplayMode(mode)
                    .commit();
            new Handler(Looper.getMainLooper()).post(
                    () -> refreshCalendarMode());
        }

        if (mode == CalendarMode.WEEKS) {
            try {
                // Puts a fixed 20 px top margin on the summary box and the balance icon. If either
                // view's params are not RelativeLayout params, the cast throws and the error is
                // only logged.
                RelativeLayout.LayoutParams relativeParam = (RelativeLayout.LayoutParams) summaryBox.getLayoutParams();
                relativeParam.setMargins(relativeParam.leftMargin, 20, relativeParam.rightMargin, relativeParam.bottomMargin);
                summaryBox.setLayoutParams(relativeParam);

                relativeParam = (RelativeLayout.LayoutParams) balanceImage.getLayoutParams();
                relativeParam.setMargins(relativeParam.leftMargin, 20, relativeParam.rightMargin, relativeParam.bottomMargin);
                balanceImage.setLayoutParams(relativeParam);
            } catch (Exception e) {
                Log.e(logTag, e.toString());
            }
        }

        calendarView.setDateSelected(SelectedDate.currentDateFilter(), true);

        // The first load for the selected date. It is posted to the main looper, so it runs after
        // the rest of this method.
        reloadForDate(SelectedDate.getSelectedDate(), 0L);

        calendarView.addDecorator(new DayViewDecorator() {
            @Override
            public void decorate(DayViewFacade dayViewFacade) {
                dayViewFacade.addSpan(new StyleSpan(Typeface.BOLD));
                dayViewFacade.addSpan(new UnderlineSpan());
            }

            @Override
            public boolean shouldDecorate(CalendarDay day) {
                // Today is found by comparing formatted date strings. Each visible day is
                // formatted and checked against the formatted current date.
                Date date = DateFormatUtils.toDate(day);
                String dateString = DateFormatUtils.formatDateOrNow(date);
                return dateString.equals(DateFormatUtils.formatDateOrNow(new Date()));
            }
        });
        calendarView.setOnDateChangedListener((w, d, s) -> onDateSelected(w, d, s));
        calendarView.setOnMonthChangedListener((w, d) -> onMonthChanged(w, d));
        calendarView.setOnTitleClickListener((v) -> onTitleClick(v));

    }

    private void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
        // Picking a day always leaves month mode and reloads at once, so loadItems queries that
        // single day.
        monthMode = false;
        reloadForDate(DateFormatUtils.toDate(date), 0L);
    }

    /**
     * Paging back to monthKey's month in the selected date's year changes nothing except leaving month
     * mode. Any other month turns on month mode, moves the selection and reloads after 500 ms. The
     * selection becomes today for the month of currentYear, or else the first shown day.
     */
    private void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
        // The day selection is cleared on every page change, even when the same month and year
        // come back.
        calendarView.clearSelection();
        Date currentDate = DateFormatUtils.toDate(date);
        int month = SelectedDate.getMonthOf(currentDate) + 1;
        int year = SelectedDate.getYearOf(currentDate);
        String monthStr = formatMonth(month);

        // monthKey follows the month of the selected date, so year is compared with that date's year.
        if (monthStr.equals(monthKey) && year == SelectedDate.getYearOf(SelectedDate.getSelectedDate())) {
            monthMode = false;
        } else {
            monthMode = true;
            if (month == currentMonth && year == currentYear) {
                SelectedDate.setSelectedDateString(todayKey);
            } else {
                SelectedDate.setSelectedDate(currentDate);
            }
        }
        // When month mode is left here nothing is reloaded, so the list, totals and title keep
        // what was last loaded until a day is picked.
        if (monthMode) {
            this.monthKey = monthStr;
            reloadForDate(currentDate, 500L);
        }
    }

    private void onTitleClick(View view) {
        showMonthPicker();
    }

    private void onTemplateClick(View view) {
        List<Item> itemList = DatabaseHelper.getInstance(getSafeContext()).getTemplateItems();
        // With at least one template the picker opens at 92% by 80% of the display, and its
        // selection goes to addTemplateItems. With none, a dialog offers the add-transaction
        // screen instead.
        if (itemList.size() > 0) {
            TemplatePickerDialog alert = new TemplatePickerDialog(getHostActivity(), false);
            alert.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT)
            );
            alert.setCancelable(true);
            alert.getWindow().setGravity(Gravity.CENTER);
            alert.show();
            alert.getWindow().setLayout(
                    (int) (getSafeContext().getResources().getDisplayMetrics().widthPixels * 0.92),
                    (int) (getSafeContext().getResources().getDisplayMetrics().heightPixels * 0.80));
            alert.setOnSelectedListener((items) -> addTemplateItems(items));
        } else {
            new MaterialAlertDialogBuilder(getSafeContext()).setTitle(getStringSafe(R.string.no_data_to_display))
                    .setMessage(getStringSafe(R.string.no_template))
                    .setCancelable(true)
                    .setPositiveButton(getStringSafe(R.string.ok_continue), (d, w) -> onAddNewConfirm(d, w))
                    .setNegativeButton(getStringSafe(R.string.cancel), (d, w) -> onCancelClick(d, w))
                    .show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((TextView) getHostActivity().findViewById(R.id.txtTitle))
                .setText(R.string.wallet_manage);
        setTopBarVisible(true);
        setProfileIconVisible(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The home button opens the navigation drawer instead of going back.
        if (menuItem.getItemId() == android.R.id.home) {
            DrawerLayout drawer = getHostActivity().findViewById(R.id.drawer_layout);
            drawer.open();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }


    private void saveItemToDate(Date date, Item item) {
        // Unselected items are skipped. Each selected item is saved as a new copy, not moved.
        if (item.isSelect()) {
            long currentTime = System.currentTimeMillis();
            // Copies made within one millisecond would share the id, and saveItem skips an id it has.
            while (DatabaseHelper.getInstance(getSafeContext()).itemExists(currentTime)) currentTime++;
            // The copy keeps the name, money, type, group and source types, but takes the given
            // date, the new id and AppUtils.getDefaultCount().
            Item copieItem = new Item(item.getmName(), date, currentTime, item.getmMoney(),
                    item.getmType(), item.getmIdGroup(), item.getSourceType(), AppUtils.getDefaultCount(), item.getFromSourceType());
            copieItem.setIsPutToReport(item.getIsPutToReport());
            DatabaseHelper.getInstance(getSafeContext()).saveItem(copieItem);
        }
    }

    private void addTemplateItems(List<Item> items) {
        // An empty selection does nothing. Otherwise every item is copied to the selected date, a
        // reload with the spinner follows after 500 ms, and a backup is started.
        if (items.size() > 0) {
            Date selectedDate = SelectedDate.getSelectedDate();
            items.forEach(item -> saveItemToDate(selectedDate, item));
            reloadForDate(selectedDate, 500L);
            AppUtils.backupNow(getSafeContext());
        }
    }

    private void onAddNewConfirm(DialogInterface dialog, int which) {
        AppUtils.showFragmentAddToBackStack(getHostActivity(), new AddTransactionFragment(1), "ADD_NEW_FRAGMENT");

    }

    private static void onCancelClick(DialogInterface dialog, int which) {

    }

    private void onAddNewClick(View v) {
        AppUtils.showFragmentAddToBackStack(getHostActivity(), new AddTransactionFragment(), "ADD_NEW_FRAGMENT");
    }

    private void onBalanceClick(View v) {
        // The calendar holds the date of the last load, so the balance dialog opens on the day or
        // month being shown.
        BalanceDialog alert = new BalanceDialog(getSafeContext(), calendar);
        alert.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT)
        );
        alert.setCancelable(true);
        alert.getWindow().setGravity(Gravity.CENTER);
        alert.setDate(this.calendar);
        alert.show();
        alert.getWindow().setLayout((int) (getSafeContext().getResources().getDisplayMetrics().widthPixels * 0.92), RelativeLayout.LayoutParams.WRAP_CONTENT);
    }

    private void bindFilters() {
        walletBottomSheet.setOnFilterListener((filters, sortBy, sortOrder, hide, year, group) -> applyFilters(filters, sortBy, sortOrder, hide, year, group));
    }

    private void initSheet() {
        walletBottomSheet = new WalletBottomSheet(getHostActivity(),
                this.typeFilters, this.sortBy, this.sortOrder);
    }

    private void bindMoreButton() {
        moreImage.setOnClickListener(v -> onMoreClick(v));
    }

    private void showFilterSheet() {
        // Stops a second tap from showing the same sheet instance again while it is already added.
        if (walletBottomSheet.isAdded()) {
            return;
        }
        walletBottomSheet.show(getHostActivity().getSupportFragmentManager(), WalletBottomSheet.WALLET_TAG);
    }

    /**
     * Only re-filters and re-sorts the items already loaded. year and group are not used, and
     * nothing is read from the database again.
     */
    private void applyFilters(List<Integer> types,
                              Integer sortBy,
                              Integer sortOrder,
                              boolean hideAutoItems,
                              Integer year,
                              GroupItem group) {
        this.typeFilters = types;
        this.sortBy = sortBy;
        this.sortOrder = sortOrder;
        this.hideAuto = hideAutoItems;
        refreshList();
    }

    private void reloadForDate(Date date, long delay) {
        // Example: onMonthChanged passes 500, so the spinner shows at once and the load runs half
        // a second later. A delay of 0 still posts, so the load runs after the current event
        // finishes.
        if (delay > 0) {
            swipeRefresh.setRefreshing(true);
            new Handler(Looper.getMainLooper()).postDelayed(
                    () -> onDelayedDateLoad(date), delay);
        } else {
            new Handler(Looper.getMainLooper()).post(
                    () -> onDateLoad(date));
        }
    }

    private void loadItems(Date date) {
        List<Item> tempItems = new ArrayList<>();
        try {
            // Month mode queries by the year-month string. Day mode queries by the exact date.
            if (monthMode) {
                String dateString = DateFormatUtils.formatYearMonth(date);
                tempItems = walletRepository.getItemsByMonth(dateString, true);
            } else {
                tempItems = walletRepository.getItemsByDate(date, true);
            }
        } catch (Exception e) {
            Log.e("getData_ManageFragment", e.toString());
        }
        this.items = tempItems;
    }

    /**
     * Works on a copy, so items keeps the full loaded list that updateSummary totals. Type filters
     * run first, then a stable sort, an optional reverse, and finally the auto-item removal. If
     * sortBy or sortOrder is null, unboxing throws. The catch then returns the copy as processed
     * up to that point.
     */
    private List<Item> filterItems() {
        List<Item> tempItems = new ArrayList<>(items);

        try {
            // typeFilters is a raw list. The int R.id values are boxed to Integer for contains,
            // which matches Integer entries.
            boolean income = typeFilters.contains(R.id.income);
            boolean expense = typeFilters.contains(R.id.expense);
            boolean transfer = typeFilters.contains(R.id.transfer);
            boolean sortDate = sortBy == R.id.sortDate;
            boolean descending = sortOrder == R.id.valueDesc;
            if (!income) {
                tempItems.removeIf(WalletManageFragment::filterIncome);
            }
            if (!expense) {
                tempItems.removeIf(WalletManageFragment::filterExpense);
            }
            if (!transfer) {
                tempItems.removeIf(WalletManageFragment::filterTransfer);
            }
            // Example: with expense and income ticked, sort by value and descending chosen,
            // transfers are removed, the rest sorted smallest to largest, then reversed. Items of
            // equal value then appear in reverse of their loaded order.
            if (sortDate) {
                if (tempItems.size() > 0) {
                    Comparator<Item> comparator = Comparator.comparing(item -> item.getmDate());
                    Collections.sort(tempItems, comparator);
                }
            } else {
                if (tempItems.size() > 0) {
                    Comparator<Item> comparator = Comparator.comparing(item -> item.getmMoneyValue());
                    Collections.sort(tempItems, comparator);
                }
            }
            if (descending) {
                Collections.reverse(tempItems);
            }
            // Auto items are removed after sorting, so they never affect the order of the items
            // that remain.
            if (hideAuto) {
                tempItems.removeIf(item -> item.isAutoType());
            }
        } catch (Exception e) {
            Log.e("getData_ManageFragment", e.toString());
        }
        return tempItems;
    }


    private void updateSummary(String date, List<Item> items) {
        // A null title leaves the previous header text.
        if (date != null) {
            detailText.setText(date);
        }
        double income;
        double expense;
        income = 0;
        expense = 0;
        for (Item item : items) {

            // Only income and expense count, and only items that are not deleted, not automatic
            // and marked for the report. Transfers are never totalled. For example, a deleted 50
            // expense adds nothing.
            if (item.getmType() == TransactionType.INCOME && !item.isDelete() && !item.isAutoType() && item.isPutToReport()) {
                income = income + item.getmMoneyValue();
                continue;
            }
            if (item.getmType() == TransactionType.EXPENSE && !item.isDelete() && !item.isAutoType() && item.isPutToReport()) {
                expense = expense + item.getmMoneyValue();
                continue;
            }
        }
        expenseText.setText(AppUtils.formatNumber(expense));
        incomeText.setText(AppUtils.formatNumber(income));
    }

    private void stopRefreshing() {

        swipeRefresh.setRefreshing(false);
    }

    private void onMoreClick(View v) {
        showFilterSheet();
    }

    /**
     * Public predicates passed as method references to removeIf in filterItems. The types are
     * compared by getValue().
     */
    public static boolean filterIncome(Item item) {
        return isIncome(item);
    }

    public static boolean filterExpense(Item item) {
        return isExpense(item);
    }

    public static boolean filterTransfer(Item item) {
        return isTransfer(item);
    }

    /**
     * Static entry point that copies an item to a date through the same selected-item and
     * unique-id rules as template adds.
     */
    public static void addItemToDate(WalletManageFragment fragment, Date date, Item item) {
        fragment.saveItemToDate(date, item);
    }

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
     * CalendarDay.from takes the 0-based month the picker reports. The day is 1 in MONTHS
     * mode and 15 otherwise.
     */
    private void onMonthPicked(int selectedMonth, int selectedYear) {
        int day = AppUtils.getCalendarMode(this.getSafeContext()) != CalendarMode.MONTHS ? 15 : 1;
        CalendarDay date = CalendarDay.from(selectedYear, selectedMonth, day);
        calendarView.setCurrentDate(date);
    }

    private void showMonthPicker() {
        // Years outside 1900 to 2100 give a toast instead of the picker. These are the same bounds
        // the picker is given as its min and max year.
        if (SelectedDate.getCurrentYear() > 2100 || SelectedDate.getCurrentYear() < 1900) {
            ToastUtils.showToast(getSafeContext(), R.string.dialog_date_error);
            return;
        }

        // The picker opens on the year and month stored in SelectedDate, and its choice goes to
        // onMonthPicked.
        new MonthPickerDialog.Builder(getSafeContext(), (month, year) -> onMonthPicked(month, year), SelectedDate.getCurrentYear(), SelectedDate.getCurrentMonth()).setActivatedMonth(SelectedDate.getCurrentMonth()).setMinYear(1900).setActivatedYear(SelectedDate.getCurrentYear()).setMaxYear(2100).setTitle(getStringSafe(R.string.select_month)).build().show();
    }

}
