/*
 * Shows transaction items as RecyclerView rows that slide left on tap to reveal edit and delete
 * actions. A revealed row is held open by a three-second SwipeResetTimer, which keeps the
 * activity's floating add buttons hidden and then slides the row back. In selection mode a tap
 * toggles the item's selection instead and reports it to the click listener. Edit either refreshes
 * an auto-type item's amount from its source balance or opens AddTransactionFragment in the
 * activity's frame. Delete confirms in a dialog, then deletes, soft-deletes or restores through
 * DatabaseHelper, runs a backup and notifies the row.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zalrolix.mywallet.R;
import com.zalrolix.mywallet.model.GroupItem;
import com.zalrolix.mywallet.model.Item;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import adapter2.SelectableExpenseHolder;
import app.ui.AddTransactionFragment;
import data.DatabaseHelper;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.type.TransactionType;
import app.util.AppUtils;
import app.util.DateFormatUtils;
import app.util.ToastUtils;

public class ExpenseListAdapter extends RecyclerView.Adapter {

    /**
     * Called from toggleSelection right after an item's selection flag flips, and only while
     * selection mode is on.
     */
    public interface OnExpenseItemClickListener {
        void onItemClick(com.zalrolix.mywallet.model.Item item);
    }

    /**
     * Invoked from getItemCount with the whole list, so it runs on every count query the
     * RecyclerView makes, not only when the list actually changes.
     */
    public interface OnExpenseListChangedListener {
        void onListChanged(List<Item> items);
    }

    private OnExpenseItemClickListener itemClickListener;
    private OnExpenseListChangedListener expenseListChangedListener;


    /**
     * Read at bind and click time; setSelectionMode does not notify, so rows already on screen
     * keep their checkbox visibility until they are rebound.
     */
    private boolean selectionMode = false;
    private final List<Item> items;
    private final Context context;
    private final DatabaseHelper repository;
    /**
     * When true, delete goes to deleteTemplateItem, edit passes 1 to AddTransactionFragment, and
     * the second text line shows an income or expense label instead of the date.
     */
    private final boolean incomeList;
    /**
     * Looked up from the hosting activity in onCreateViewHolder; it may stay null, so every use is
     * null-checked.
     */
    private FloatingActionButton addButton;
    private FloatingActionButton addFromTemplateButton;

    /**
     * Both lists are fetched once in the constructor and only scanned afterwards by getGroupImage
     * and getSourceImage.
     */
    List<GroupItem> groups;
    List<GroupItem> sources;

    /**
     * items is kept by reference, and deleteItem removes entries from it directly. groups supplies
     * category icons and sources supplies source icons.
     */
    public ExpenseListAdapter(Context context, List items, boolean incomeList) {
        this.context = context;
        this.items = items;
        repository = DatabaseHelper.getInstance(context);
        this.incomeList = incomeList;

        groups = AppUtils.getAllGroups(context);
        sources = AppUtils.getMoneySources(context, false);
    }

    /**
     * Requires the context to be an AppCompatActivity with a frameManage container, otherwise the
     * cast throws. The last two animations are the pop pair, so pressing back returns to the list
     * with the reverse slide.
     */
    private void openFragment(Fragment addFragment) {
        final FragmentTransaction transaction = ((AppCompatActivity) this.context).getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(
                R.anim.anim_in_right,
                R.anim.anim_out_left,
                R.anim.anim_in_left,
                R.anim.anim_to_right
        );
        transaction.replace(R.id.frameManage, addFragment);
        transaction.addToBackStack(addFragment.getClass().getSimpleName());
        transaction.commit();
    }

    /**
     * Scans every group without stopping early, so with duplicate ids the last match wins; an
     * unmatched id falls back to the Others group icon. Callers pass the item's group id here.
     */
    private int getGroupImage(long sourceId) {

        int image = AppUtils.getOthersGroup().getImage();
        for (GroupItem group : groups) {
            if (sourceId == group.getcIdGroup()) {
                image = group.getImage();
            }
        }
        return image;
    }

    /**
     * Same as getGroupImage, but over sources with the cash group as the fallback.
     */
    private int getSourceImage(long sourceId) {

        int image = AppUtils.getCashGroup().getImage();
        for (GroupItem group : sources) {
            if (sourceId == group.getcIdGroup()) {
                image = group.getImage();
            }
        }
        return image;
    }

    /**
     * Auto-type items are not edited in the form: their amount is replaced by the current balance
     * of their source type, as a string, and only this row is redrawn; this method writes nothing
     * to the repository. Other items open the form with 1 for an income list and 0 otherwise.
     */
    private void onEditClick(Item item, int position, View view) {
        if (item.isAutoType()) {
            item.setmMoney(String.valueOf(AppUtils.getGroupBalance(this.context, item.getSourceType())));
            notifyItemChanged(position);
            ToastUtils.showTintedToast(this.context, this.context.getString(R.string.balance_refresh_success));

        } else {
            openFragment(new AddTransactionFragment(item, this.incomeList ? 1 : 0));
        }
    }

    /**
     * position is the row's adapter position from onDeleteClick. Any exception is recorded and
     * swallowed, so flags already set on the item stay changed in memory.
     */
    private void deleteItem(Item item, AtomicBoolean deleteParent, int position, DialogInterface dialog, int which) {
        try {
            // An item already flagged deleted is restored in place: flag cleared and saved,
            // deleteParent stays false, so the row is only redrawn.
            if (item.isDelete()) {
                item.setIsDelete(0);
                repository.updateItem(item);
            } else {
                // Income list goes to deleteTemplateItem; an auto-type item is soft-deleted with
                // flag 1 and redraws with the restore icon; any other item is deleted outright.
                // Both the template and outright deletes set deleteParent.
                if (this.incomeList) {
                    repository.deleteTemplateItem(item);
                    deleteParent.set(true);
                } else {
                    if (item.isAutoType()) {
                        item.setIsDelete(1);
                        repository.updateItem(item);
                    } else {
                        repository.deleteItem(item);
                        deleteParent.set(true);
                    }
                }

                // Auto-type items are kept in the list either way, while others are dropped so
                // that items matches the notifyItemRemoved below.
                if (!item.isAutoType()) {
                    items.remove(item);
                }

            }
            // Runs after every confirmed delete or restore that did not throw, before the row is
            // notified.
            AppUtils.backupNow(this.context);

            if (deleteParent.get()) {
                notifyItemRemoved(position);
            } else {
                notifyItemChanged(position);
            }
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    /**
     * The negative button does nothing beyond the dialog's own dismissal.
     */
    private static void onCancelClick(DialogInterface dialog, int which) {

    }

    /**
     * Title and message follow the current delete flag: a soft-deleted item asks to put it back,
     * e.g. the message is the put-back text, a space, the item name and " ?". deleteParent is a
     * fresh AtomicBoolean per dialog, so the lambda can record in deleteItem whether the row was
     * removed.
     */
    private void onDeleteClick(Item item, int position, View view) {
        try {
            final AtomicBoolean deleteParent = new AtomicBoolean(false);
            final MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(this.context);
            alertDialogBuilder.setTitle(item.isDelete() ? R.string.put_back_confirmation : R.string.delete_confirmation);
            alertDialogBuilder
                    .setMessage(context.getString(item.isDelete() ? R.string.are_you_sure_to_put_back_this_item : R.string.are_you_sure_to_delete_this_item) +
                            " " + item.getmName() + " ?");

            alertDialogBuilder.setPositiveButton(this.context.getResources().getText(R.string.ok_continue), (dialog, which) -> deleteItem(item, deleteParent, position, dialog, which));
            alertDialogBuilder.setNegativeButton(this.context.getResources().getText(R.string.cancel), (dialog, which) -> onCancelClick(dialog, which));
            alertDialogBuilder.show();
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance()
                    .recordException(ex);
        }
    }

    private void onSelectClick(Item item, SelectableExpenseHolder holder, View view) {
        toggleSelection(item, holder);
    }

    /**
     * Outside selection mode a tap reveals the row; a row whose holder is already marked selected
     * ignores further taps until the timer resets it. Inside selection mode the tap only toggles
     * selection.
     */
    private void onRevealClick(SelectableExpenseHolder holder, Animation moveLeft, Animation moveRight, Item item, View view) {
        try {

            if (!selectionMode) {
                if (!holder.isSelected()) {
                    holder.setSelected(true);
                    // Width is read before the move, and the translation is set to minus that
                    // width so the layouts stay shifted after the animation ends.
                    final int width = holder.getOutsideLayout().getWidth();
                    holder.getInsideLayout().startAnimation(moveLeft);
                    holder.getOutsideLayout().startAnimation(moveLeft);
                    holder.getInsideLayout().setTranslationX(-width);
                    holder.getOutsideLayout().setTranslationX(-width);
                    // The timer runs 3000 ms with a tick every 1000 ms; e.g. width 300 keeps both
                    // layouts at -300 until onFinish puts them back at 0.
                    new SwipeResetTimer(this, 3000, 1000, holder, width, moveRight).start();
                }
            } else {
                toggleSelection(item, holder);
            }
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance()
                    .recordException(ex);
        }
    }

    /**
     * Does nothing outside selection mode. The flag is flipped on the model, and bindItem reads
     * isSelect, so the checked state survives rebinding.
     */
    private void toggleSelection(Item item, SelectableExpenseHolder holder) {
        if (selectionMode) {
            final boolean selected = !item.isSelect();
            item.setSelect(selected);
            holder.getSelectBox().setPressed(true);
            holder.getSelectBox().setChecked(selected);

            if (this.itemClickListener != null) {
                itemClickListener.onItemClick(item);
            }
        }
    }

    /**
     * Reads the item by holder.getBindingAdapterPosition(). Every view property is reset to its
     * default edit and delete look before the auto-type and delete overrides, because holders are
     * reused for other items.
     */
    public void bindItem(SelectableExpenseHolder holder, int i) {
        int position = holder.getBindingAdapterPosition();
        Item item = items.get(position);

        final Animation moveLeft = AnimationUtils.loadAnimation(context, R.anim.anim_moveleft_outside);
        final Animation moveRight = AnimationUtils.loadAnimation(context, R.anim.anim_moveright_outside);

        holder.getExpenseText().setText(item.getmName());
        if (incomeList) {

            holder.getDateText().setText(item.getmType() == TransactionType.INCOME ? R.string.income : R.string.expense);
        } else {
            holder.getDateText().setText(DateFormatUtils.formatLocalDate(item.getmDate()));
        }

        holder.getEditLayout().setVisibility(View.VISIBLE);

        holder.getEditImage().setImageResource(R.drawable.ic_edit);
        holder.getEditLayout().setBackgroundColor(androidx.core.content.ContextCompat.getColor(this.context, R.color.turquoise));
        holder.getDeleteImage().setImageResource(R.drawable.ic_delete);
        holder.getDeleteLayout().setBackgroundColor(androidx.core.content.ContextCompat.getColor(this.context, R.color.colorAccent));

        // Auto-type rows: when deleted, edit is hidden and delete becomes a back (restore) action;
        // otherwise the edit action shows the refresh icon.
        if (item.isAutoType()) {
            if (item.isDelete()) {
                holder.getEditLayout().setVisibility(View.INVISIBLE);
                holder.getDeleteImage().setImageResource(R.drawable.back);
                holder.getDeleteLayout().setBackgroundColor(androidx.core.content.ContextCompat.getColor(this.context, R.color.refresh_color));
            } else {
                holder.getEditImage().setImageResource(R.drawable.refresh);
                holder.getEditLayout().setBackgroundColor(androidx.core.content.ContextCompat.getColor(this.context, R.color.refresh_color));
            }
        }
        // Background priority: deleted gives crimson; else put-to-report gives transparent; else
        // aqua.
        if (item.isDelete()) {
            holder.getItemBox().setBackgroundColor(androidx.core.content.ContextCompat.getColor(this.context, R.color.crimsonAccentTranslucent));
        } else {
            if (item.isPutToReport()) {
                holder.getItemBox().setBackgroundColor(Color.TRANSPARENT);
            } else {
                holder.getItemBox().setBackgroundColor(androidx.core.content.ContextCompat.getColor(this.context, R.color.aquaAccentTranslucent));
            }
        }
        holder.getSelectBox().setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        holder.getSelectBox().setChecked(item.isSelect());
        // The auto marker shows for auto-type items or any positive spending plan id.
        holder.getAutoImage().setVisibility(item.isAutoType() || item.getSpendingPlanId() > 0 ? View.VISIBLE : View.GONE);

        // getmMoney must hold a parseable number; a NumberFormatException or a null would
        // propagate out of the bind.
        final String valueNumberStr = AppUtils.formatNumber(Double.parseDouble(item.getmMoney()));
        holder.getMoneyText().setText(valueNumberStr);
        final Drawable groupImage = androidx.core.content.ContextCompat.getDrawable(this.context, getGroupImage(item.getmIdGroup()));
        holder.getCategoryImage().setImageDrawable(groupImage);
        final Drawable sourceGroupImage = androidx.core.content.ContextCompat.getDrawable(this.context, getSourceImage(item.getSourceType()));
        holder.getSourceImage().setImageDrawable(sourceGroupImage);
        holder.getMoneyText().setTextColor(item.getmType().getColor(this.context));
        // Positions are read when clicked, not captured at bind time, so a row that has moved
        // since binding still reports its current position; the item itself is captured at bind
        // time.
        holder.getEditLayout().setOnClickListener((v) -> onEditClick(item, holder.getBindingAdapterPosition(), v));
        holder.getDeleteLayout().setOnClickListener((v) -> onDeleteClick(item, holder.getBindingAdapterPosition(), v));
        holder.getSelectBox().setOnClickListener((v) -> onSelectClick(item, holder, v));
        holder.getCardView().setOnClickListener((v) -> onRevealClick(holder, moveLeft, moveRight, item, v));
    }

    /**
     * Each new holder looks up the floating buttons again. If the context is not an Activity, the
     * exception is swallowed and the previous values stay. The layout params force full width.
     */
    @Override
    public SelectableExpenseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_expense, parent, false);
        try {
            this.addButton = ((Activity) this.context).findViewById(R.id.fabAddNew);
            this.addFromTemplateButton = ((Activity) this.context).findViewById(R.id.fabAddNewFromTemplate);
        } catch (Exception ex) {
        }
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        return new SelectableExpenseHolder(view);
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    public void setItemClickListener(OnExpenseItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setListChangedListener(OnExpenseListChangedListener listener) {
        this.expenseListChangedListener = listener;
    }

    /**
     * A null list reports 0 and skips the listener call.
     */
    @Override
    public int getItemCount() {
        int size = 0;
        if (items != null) {
            if (this.expenseListChangedListener != null) {
                expenseListChangedListener.onListChanged(this.items);
            }
            size = items.size();
        }
        return size;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((SelectableExpenseHolder) holder, position);
    }

    /**
     * Each tick keeps the row shifted and the add buttons hidden; onFinish slides it back only if
     * the holder is still marked selected.
     */
    private class SwipeResetTimer extends CountDownTimer {

        final ExpenseListAdapter adapter;
        final SelectableExpenseHolder holder;
        final int width;
        final Animation animation;

        SwipeResetTimer(ExpenseListAdapter adapter, long millisInFuture, long countDownInterval, SelectableExpenseHolder holder, int width, Animation animation) {
            super(millisInFuture, countDownInterval);
            this.adapter = adapter;
            this.holder = holder;
            this.width = width;
            this.animation = animation;
        }

        @Override
        public void onFinish() { // When timer is finished
            if (holder.isSelected()) {
                holder.setSelected(false);
                holder.getInsideLayout().setTranslationX(0);
                holder.getOutsideLayout().setTranslationX(0);
                holder.getInsideLayout().startAnimation(animation);
                holder.getOutsideLayout().startAnimation(animation);
                if (adapter.addButton != null) {
                    adapter.addButton.setVisibility(View.VISIBLE);
                }
                if (adapter.addFromTemplateButton != null) {

                    // The template button returns only when AppUtils.isShowTemplateButton() is
                    // true; otherwise it stays GONE.
                    adapter.addFromTemplateButton.setVisibility(AppUtils.isShowTemplateButton() ? View.VISIBLE : View.GONE);

                }
            }

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // millisUntilFinished    The amount of time until finished.
            holder.getInsideLayout().setTranslationX(-width);
            holder.getOutsideLayout().setTranslationX(-width);
            if (adapter.addButton != null) {
                adapter.addButton.setVisibility(View.GONE);
            }
            if (adapter.addFromTemplateButton != null) {
                adapter.addFromTemplateButton.setVisibility(View.GONE);
            }
        }
    }
}
