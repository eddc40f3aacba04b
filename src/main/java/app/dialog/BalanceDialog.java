/*
 * Shows a dialog summarizing one month. It adds up the income, expense and transfer items from the
 * database for the month in date, shows the reported income and expense and the resulting balance,
 * and lists money sources with a non-zero amount in a grid. onCreate binds the views, fills the
 * grid and computes the totals. After that, the eye box switches between showing and masking the
 * balance. The Detail and Summary buttons open a fragment for date in the host activity and close
 * the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.zalrolix.mywallet.R;
import com.zalrolix.mywallet.model.GroupItem;
import com.zalrolix.mywallet.model.Item;

import java.util.Comparator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import adapter.BalanceAdapter;

import data.DatabaseHelper;

import app.type.TransactionType;

import app.ui.DateFilterFragment;
import app.ui.MonthSummaryFragment;
import app.ui.BaseFragment;

import app.util.AppUtils;
import app.util.DateFormatUtils;
import app.util.LocaleUtils;
import app.util.SelectedDate;

public class BalanceDialog extends Dialog implements View.OnClickListener {
    /**
     * Income total minus the expense and transfer totals, set in onCreate. updateBalanceText reads
     * it, so it is null until onCreate has run.
     */
    BigDecimal balance;
    TextView balanceView;
    private Calendar date;
    private final Context context;
    private ImageView activeIcon;
    private View activeBox;
    private GridView listView;
    /**
     * Money sources from the database, used in onCreate to find the source of each transaction by
     * its source type.
     */
    private List groupItems;
    /**
     * Running sums built up in onCreate. The Total fields feed the balance. The Reported fields
     * count only items that are not auto type and are put to report, and they feed the income and
     * expense labels.
     */
    private double incomeTotal;
    private double incomeReported;
    private double expenseTotal;
    private double transferTotal;
    private double expenseReported;
    /**
     * Whether the balance and grid are shown; it starts true and flips on each tap of the eye box.
     */
    boolean visible = true;

    /**
     * date picks the month that onCreate totals and that the buttons pass on to the fragment they
     * open.
     */
    public BalanceDialog(Context context, Calendar date) {
        super(context);
        this.context = context;
        this.date = date;
        getWindow().setWindowAnimations(R.style.DialogAnimation);
    }

    /**
     * Public entry point for ZeroBalanceFilter, which removes zero groups from the grid.
     */
    public static boolean isZeroAmount(GroupItem item) {
        return hasNoAmount(item);
    }

    private void loadGroupItems() {
        // The groups come from SelectedDate, not from this dialog's date field, so the grid
        // follows whatever date SelectedDate holds.
        List groups = AppUtils.getGroupItemsForDate(getContext(), SelectedDate.getSelectedDate(), true);
        // Drop groups whose amount is zero
        groups.removeIf(new ZeroBalanceFilter());
        // Sorted by the key GroupItemSortKey extracts, then copied into a new list for the
        // adapter.
        Collections.sort(groups, Comparator.comparing(new GroupItemSortKey()));
        BalanceAdapter sourceAdapter = new BalanceAdapter(getContext(), new ArrayList<>(groups));
        listView.setAdapter(sourceAdapter);
    }

    private static boolean hasNoAmount(GroupItem item) {
        // This is an exact comparison with 0.0, so an amount such as 0.001 counts as non-zero and
        // its group stays in the grid.
        return item.getMoneyValue() == 0.0d;
    }

    /**
     * Only works after onCreate, because updateBalanceText uses the views and balance set there;
     * onCreate registers this handler as its last step.
     */
    private void toggleVisibility(View v) {
        visible = !visible;
        updateBalanceText();
    }

    public void openFragment(Fragment fragment) {
        Context context = this.context;
        // When the context is not a FragmentActivity nothing happens, and the dialog stays open.
        if (context instanceof FragmentActivity) {
            FragmentTransaction fragmentTransaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.anim_in_right, R.anim.anim_out_left, R.anim.anim_in_left, R.anim.anim_to_right);
            fragmentTransaction.replace(R.id.frameManage, fragment);
            // The back stack entry is named after the fragment's simple class name, so Back
            // returns to the previous screen with the reverse animations.
            fragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());
            fragmentTransaction.commit();
            // The dialog closes only after the transaction has been committed.
            dismiss();
        }
    }

    /**
     * Only affects later button clicks and, if called before the dialog is shown, the month that
     * onCreate totals; totals already computed are not redone.
     */
    public void setDate(Calendar date) {
        this.date = date;
    }

    void updateBalanceText() {
        // When hidden, the amount is masked with asterisks, the eye icon switches to its disabled
        // image and the grid is removed from the layout with GONE.
        balanceView.setText(visible ? AppUtils.formatNumber(balance) : "******");
        activeIcon.setImageResource(visible ? R.drawable.eye : R.drawable.eye_dis);
        listView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        BaseFragment fragment;
        if (view.getId() == R.id.buttonDetail) {
            fragment = new DateFilterFragment();
            ((DateFilterFragment) fragment).setCalendar(date);
        } else {
            // Clicks from any other view are ignored.
            if (view.getId() != R.id.buttonSummary) return;
            fragment = new MonthSummaryFragment();
            ((MonthSummaryFragment) fragment).setCalendar(date);
        }
        openFragment(fragment);
    }

    /* ============================
       lifecycle
       ============================ */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_balance);
        TextView titleView = (TextView) findViewById(R.id.txtDialogTitle);
        TextView incomeView = (TextView) findViewById(R.id.txtDialogIncome);
        balanceView = (TextView) findViewById(R.id.txtDialogBalance);
        TextView expenseView = (TextView) findViewById(R.id.txtDialogExpense);
        Button summaryButton = (Button) findViewById(R.id.buttonSummary);
        Button detailButton = (Button) findViewById(R.id.buttonDetail);
        activeBox = findViewById(R.id.activedBox);
        activeIcon = (ImageView) findViewById(R.id.activedItem);
        listView = (GridView) findViewById(R.id.listBalance);
        // Must come after the findViewById calls because it fills listView.
        loadGroupItems();
        detailButton.setOnClickListener(this);
        summaryButton.setOnClickListener(this);
        DatabaseHelper db = DatabaseHelper.getInstance(getContext());
        groupItems = DatabaseHelper.getInstance().getMoneySources();
        // Only items from date's year-month are fetched, and each one is still checked against
        // date's month and year below.
        List<Item> transactions = db.getItemsByMonth(DateFormatUtils.formatYearMonth(date.getTime()));
        for (Item item : transactions) {
            Calendar c = Calendar.getInstance(LocaleUtils.getLocale());
            // The source is looked up before the type checks because all three branches test its
            // without-report flag.
            GroupItem source = AppUtils.findGroupById(groupItems, item.getSourceType());
            c.setTime(item.getmDate());
            // Month is 0-based
            int month = c.get(Calendar.MONTH);
            int year = c.get(Calendar.YEAR);
            // Income and expense skip deleted items and items whose source is marked without
            // report.
            if ((item.getmType() == TransactionType.INCOME) && !item.isDelete() && !source.isWithoutReport()) {
                if (((month == date.get(Calendar.MONTH)) && (year == date.get(Calendar.YEAR)))) {
                    incomeTotal = incomeTotal + Double.parseDouble(item.getmMoney());
                    if (!item.isAutoType() && (item.isPutToReport())) {
                        incomeReported += Double.parseDouble(item.getmMoney());
                    }
                }
            } else if ((item.getmType() == TransactionType.EXPENSE) && !item.isDelete() && !source.isWithoutReport()) {
                if (((month == date.get(Calendar.MONTH)) && (year == date.get(Calendar.YEAR)))) {
                    expenseTotal = expenseTotal + Double.parseDouble(item.getmMoney());
                    if (!item.isAutoType() && (item.isPutToReport())) {
                        expenseReported += Double.parseDouble(item.getmMoney());
                    }
                }
            } else if ((item.getmType() == TransactionType.TRANSFER) && !item.isDelete() && source.isWithoutReport()) {
                if (((month == date.get(Calendar.MONTH)) && (year == date.get(Calendar.YEAR)))) {
                    // Transfers count only when their source is marked without report, the
                    // opposite of the income and expense rule, and they reduce the balance.
                    transferTotal = transferTotal + Double.parseDouble(item.getmMoney());
                }
            }
        }
        // For example, income 500, expense 200 and transfer 50 give 250, which is then shown in
        // the income color.
        balance = BigDecimal.valueOf(incomeTotal).subtract(BigDecimal.valueOf(expenseTotal)).subtract(BigDecimal.valueOf(transferTotal));
        incomeView.setText(AppUtils.formatNumber(Double.valueOf(incomeReported)));
        expenseView.setText(AppUtils.formatNumber(Double.valueOf(expenseReported)));
        balanceView.setText("" + AppUtils.formatNumber(balance));
        // A zero balance keeps the view's default color. A positive balance uses the income color
        // and a negative one the expense color.
        if (balance.doubleValue() > 0)  {
            balanceView.setText(AppUtils.formatNumber(balance));
            balanceView.setTextColor(TransactionType.INCOME.getColor(getContext()));
        }
        if (balance.doubleValue() < 0) {
            balanceView.setText(AppUtils.formatNumber(balance));
            balanceView.setTextColor(TransactionType.EXPENSE.getColor(getContext()));
        }
        titleView.setText(String.format("%s %s", getContext().getResources().getText(R.string.summary_for),
                AppUtils.formatMonthYearString(date.get(Calendar.MONTH), date.get(Calendar.YEAR))));
        // Registered last, after balance and the views are set, because toggleVisibility depends
        // on both.
        activeBox.setOnClickListener(this::toggleVisibility);
    }
}
