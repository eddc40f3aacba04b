/*
 * Lists spending-plan items in a RecyclerView with swipe-style actions. Tapping a card slides it
 * to expose an edit or refresh panel and a delete panel, and a SlideTimer closes it after three
 * seconds. bindItem fills every view of a reused holder and wires listeners that capture the item,
 * while the position is read from the holder when tapped. Group and money-source lists loaded in
 * the constructor supply the row icons. Deleting goes through a confirmation dialog, then
 * DatabaseHelper, an immediate backup and a notify call; while selectMode is on, card and checkbox
 * taps toggle the item's select flag instead.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zalrolix.mywallet.R;
import com.zalrolix.mywallet.model.GroupItem;
import com.zalrolix.mywallet.model.SpendingPlanItem;

import adapter2.SelectableItemHolder;
import app.ui.AddTransactionFragment;
import data.DatabaseHelper;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.type.TransactionType;
import app.util.AppUtils;
import app.util.AutoPutItemUtils;
import app.util.ToastUtils;

import java.util.Date;
import java.util.List;

public class SpendingPlanAdapter extends RecyclerView.Adapter {
    private final List items;
    private final DatabaseHelper database;
    private final boolean showDetails;
    private final Context context;
    /**
     * Handed the current list on every getItemCount call, which RecyclerView makes often, so
     * onItemsCount should do little work.
     */
    private ItemCountListener countListener;
    /**
     * Snapshots taken in the constructor; groups or sources added later get the fallback icons
     * until a new adapter is built.
     */
    List groups;
    List sources;
    /**
     * While false, a card tap reveals the actions and toggleSelect does nothing; while true, card
     * taps toggle selection instead.
     */
    private boolean selectMode = false;
    /**
     * Found from the activity in onCreateViewHolder and left null if that lookup fails; SlideTimer
     * checks both buttons for null.
     */
    private FloatingActionButton fabAdd;
    private FloatingActionButton fabAddTemplate;
    public interface ItemCountListener {
        void onItemsCount(List items);
    }

    public SpendingPlanAdapter(Context context, List items, boolean showDetails) {
        this.context = context;
        this.items = items;
        database = DatabaseHelper.getInstance(context);
        this.showDetails = showDetails;
        groups = AppUtils.getAllGroups(context);
        sources = AppUtils.getMoneySources(context, false);
    }

    // Accessors for SlideTimer
    static FloatingActionButton getFabAdd(SpendingPlanAdapter adapter) {
        return adapter.fabAdd;
    }

    static FloatingActionButton getFabAddTemplate(SpendingPlanAdapter adapter) {
        return adapter.fabAddTemplate;
    }

    /**
     * Same transaction as the other lists: the fragment replaces frameManage with slide animations
     * and is pushed on the back stack under its simple class name.
     */
    private void openFragment(Fragment fragment) {

        FragmentTransaction fragmentTransaction = ((androidx.appcompat.app.AppCompatActivity) context).getSupportFragmentManager().beginTransaction();

        fragmentTransaction.setCustomAnimations(com.zalrolix.mywallet.R.anim.anim_in_right, com.zalrolix.mywallet.R.anim.anim_out_left, com.zalrolix.mywallet.R.anim.anim_in_left, com.zalrolix.mywallet.R.anim.anim_to_right);
        fragmentTransaction.replace(com.zalrolix.mywallet.R.id.frameManage, fragment);
        fragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());
        fragmentTransaction.commit();
    }

    /**
     * Falls back to the "others" group image when no group has this id. The loop never
     * stops early, so on duplicate ids the last match wins.
     */
    private int getGroupImage(long id) {
        int image = AppUtils.getOthersGroup().getImage();
        for(GroupItem item: (List<GroupItem>) groups) {
            if(item.getcIdGroup() == id) {
                image = item.getImage();
            }
        }
        return image;
    }

    /**
     * Same lookup over money sources, falling back to the cash group image; the last duplicate
     * wins.
     */
    private int getSourceImage(long idGroup) {
        int image = AppUtils.getCashGroup().getImage();
        for(GroupItem item: (List<GroupItem>) sources) {
            if(item.getcIdGroup() == idGroup) {
                image = item.getImage();
            }
        }
        return image;
    }

    /**
     * An auto-type item takes the current balance of its source group as its amount, stored in
     * string form, so a balance of 1250.5 becomes "1250.5"; only the item in the list is updated
     * here before its row is redrawn. Other items open AddTransactionFragment for this item.
     */
    private void onRefreshClick(final SpendingPlanItem item, final int adapterPosition, View view) {
        if(item.isAutoType()) {
            item.setmMoney(String.valueOf(AppUtils.getGroupBalance(context, item.getSourceType())));
            notifyItemChanged(adapterPosition);
            ToastUtils.showTintedToast(context, context.getString(R.string.balance_refresh_success));
        } else {
            AddTransactionFragment fragment = new AddTransactionFragment(item, 2);
            openFragment(fragment);
        }
    }

    /**
     * For an item not yet deleted, its scheduled auto-put is cancelled before the database row is
     * removed.
     */
    private void deletePlanItem(final SpendingPlanItem item, final int adapterPosition, final DialogInterface dialog, final int which) {
        try {
            // Deleted items are put back, others are deleted
            if(item.isDelete()) {
                item.setIsDelete(0);
                database.updateItem(item);
            } else {
                AutoPutItemUtils.cancelAutoPutItem(context, item);
                database.deleteSpendingPlanItem(item);

                // Auto-type items stay in the list after deletion, so their row is refreshed
                // instead of removed.
                if(!item.isAutoType()) {
                    items.remove(item);
                }
            }
            // The backup runs after either branch and before the list is notified.
            AppUtils.backupNow(context);
            // An item still in the list gets a change and one gone gets a removal: a put-back or
            // auto item is redrawn in place, while a deleted manual item animates out.
            if (items.contains(item)) notifyItemChanged(adapterPosition); else notifyItemRemoved(adapterPosition);
        } catch (final Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private static void onDialogCancel(DialogInterface dialog, int which) {

    }

    /**
     * Title and message switch to put-back wording when the item is already marked deleted, and
     * the item name is appended to the question.
     */
    private void onDeleteClick(final SpendingPlanItem item, final int adapterPosition, View view) {
        try {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
            builder.setTitle(item.isDelete() ? R.string.put_back_confirmation : com.zalrolix.mywallet.R.string.delete_confirmation);
            builder.setMessage(context.getString(item.isDelete() ? com.zalrolix.mywallet.R.string.are_you_sure_to_put_back_this_item : com.zalrolix.mywallet.R.string.are_you_sure_to_delete_this_item) + " "+item.getmName()+" ?");
            builder.setPositiveButton(context.getResources().getText(R.string.ok_continue), (dialog, id) -> deletePlanItem(item, adapterPosition, dialog, id));
            builder.setNegativeButton(context.getResources().getText(R.string.cancel), (dialog, id) -> onDialogCancel(dialog, id));
            builder.show();
        } catch (final Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Checkbox listener; it only has an effect in select mode.
     */
    private void onSelectClick(final SpendingPlanItem item, final SelectableItemHolder holder, View view) {
        toggleSelect(item, holder);
    }

    /**
     * Outside select mode, an open row ignores further taps until its timer closes it.
     */
    private void onRevealClick(final SelectableItemHolder holder, final Animation moveLeftOutsideAnimation, final Animation moveRightOutsideAnimation,
                               final SpendingPlanItem item, View v) {
        try {
            if(!selectMode) {
                if (!holder.isSelected()) {
                    // Marked selected before measuring, so SlideTimer's ticks and finish see the
                    // row as open.
                    holder.setSelected(true);
                    int slideWidth = holder.getOutsideLayout().getWidth();
                    holder.getInsideLayout().startAnimation(moveLeftOutsideAnimation);
                    holder.getOutsideLayout().startAnimation(moveLeftOutsideAnimation);
                    holder.getInsideLayout().setTranslationX(-slideWidth);
                    holder.getOutsideLayout().setTranslationX(-slideWidth);
                    // The timer lasts 3000 ms with 1000 ms ticks, and SlideTimer keeps the shift
                    // for the whole period.
                    SlideTimer timer = new SlideTimer(SpendingPlanAdapter.this, 3000, 1000, holder, slideWidth, moveRightOutsideAnimation);
                    timer.start();
                }
            } else {
                toggleSelect(item, holder);
            }
        } catch (final Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private void toggleSelect(SpendingPlanItem item, SelectableItemHolder holder) {
        if(selectMode) {
            boolean newStatus = !item.isSelect();
            item.setSelect(newStatus);
            // Pressed is set before the check so the checkbox shows its pressed state along with
            // the new value.
            holder.getSelectBox().setPressed(true);
            holder.getSelectBox().setChecked(newStatus);
        }
    }

    /**
     * Holders are reused, so every view state is set on each bind. Listeners capture this item at
     * bind time and read the row's position when tapped.
     */
    public void bindItem(final SelectableItemHolder holder, int position) {
        // The position argument is ignored; the item comes from the holder's binding adapter
        // position.
        final int adapterPosition = holder.getBindingAdapterPosition();
        final SpendingPlanItem item = (SpendingPlanItem) items.get(adapterPosition);
        final Animation moveLeftOutsideAnimation = AnimationUtils.loadAnimation(context, com.zalrolix.mywallet.R.anim.anim_moveleft_outside);
        final Animation moveRightOutsideAnimation = AnimationUtils.loadAnimation(context, com.zalrolix.mywallet.R.anim.anim_moveright_outside);
        holder.getExpenseText().setText(item.getmName());
        holder.getDateText().setText(item.getValidString(context));
        // Validity type 0 for the current date gets the expense colour, and any other value gets
        // the income colour.
        holder.getDateText().setTextColor(item.getValidOnDateType(new Date()) == 0 ? TransactionType.EXPENSE.getColor(context) : TransactionType.INCOME.getColor(context));

        // Defaults for a plain item, with edit and delete panels in their usual icons and colours;
        // they are reset here because the holder may last have shown an auto item.
        holder.getEditLayout().setVisibility(View.VISIBLE);
        holder.getEditImage().setImageResource(R.drawable.ic_edit);
        holder.getEditLayout().setBackgroundColor(androidx.core.content.ContextCompat.getColor(context, R.color.turquoise));
        holder.getDeleteImage().setImageResource(R.drawable.ic_delete);
        holder.getDeleteLayout().setBackgroundColor(androidx.core.content.ContextCompat.getColor(context, R.color.colorAccent));
        // Auto items swap the edit icon for refresh; when already deleted, the edit panel becomes
        // invisible but keeps its space, and delete turns into put back.
        if(item.isAutoType()) {
            if(item.isDelete()) {
                holder.getEditLayout().setVisibility(View.INVISIBLE);
                holder.getDeleteImage().setImageResource(R.drawable.back);
                holder.getDeleteLayout().setBackgroundColor(androidx.core.content.ContextCompat.getColor(context, R.color.refresh_color));
            } else {
                holder.getEditImage().setImageResource(R.drawable.refresh);
                holder.getEditLayout().setBackgroundColor(androidx.core.content.ContextCompat.getColor(context, R.color.refresh_color));
            }
        }

        // Add background color for hidden items
        if(item.isShow()) {
            // Colour 0 is fully transparent.
            holder.getItemBox().setBackgroundColor(0);
        } else {
            holder.getItemBox().setBackgroundColor(androidx.core.content.ContextCompat.getColor(context, R.color.crimsonAccentTranslucent));
        }

        // Checkbox visibility follows the current mode and its state follows the item's select
        // flag, both reapplied on every bind.
        holder.getSelectBox().setVisibility(selectMode ? View.VISIBLE : View.GONE);
        holder.getSelectBox().setChecked(item.isSelect());
        holder.getAutoImage().setVisibility(item.isAutoType() ? View.VISIBLE : View.GONE);
        // The amount is stored as a string and parsed here, so a string that isn't a number throws
        // NumberFormatException during bind.
        String strAmount = AppUtils.formatNumber(Double.parseDouble(item.getmMoney()));
        holder.getMoneyText().setText(strAmount);
        // The group icon comes from groups by group id, the source icon from money sources by
        // source type.
        Drawable image = androidx.core.content.ContextCompat.getDrawable(context, getGroupImage(item.getmIdGroup()));
        holder.getCategoryImage().setImageDrawable(image);

        Drawable sourceImage = androidx.core.content.ContextCompat.getDrawable(context, getSourceImage(item.getSourceType()));
        holder.getSourceImage().setImageDrawable(sourceImage);

        // The amount colour comes from the item's transaction type.
        holder.getMoneyText().setTextColor(item.getmType().getColor(context));

        holder.getEditLayout().setOnClickListener(v -> onRefreshClick(item, holder.getBindingAdapterPosition(), v));
        holder.getDeleteLayout().setOnClickListener(v -> onDeleteClick(item, holder.getBindingAdapterPosition(), v));
        holder.getSelectBox().setOnClickListener(v -> onSelectClick(item, holder, v));
        // The item is passed as well so a card tap can toggle its selection in select mode.
        holder.getCardView().setOnClickListener(v -> onRevealClick(holder, moveLeftOutsideAnimation, moveRightOutsideAnimation, item, v));
    }

    @Override
    public SelectableItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final SelectableItemHolder result;
        final View view;

        view = LayoutInflater.from(context).inflate(com.zalrolix.mywallet.R.layout.item_expense, parent, false);
        // Both lookups sit in a try, so a context that isn't an Activity leaves the buttons null
        // instead of failing the inflate.
        try {
            fabAdd = ((Activity) context).findViewById(R.id.fabAddNew);
            fabAddTemplate = ((Activity) context).findViewById(R.id.fabAddNewFromTemplate);
        } catch (Exception e) {

        }

        final RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        result = new SelectableItemHolder(view);
        return result;
    }

    public void setCountListener(ItemCountListener listener) {
        this.countListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, and the listener isn't called for it.
        if(items != null && countListener!= null) {
            countListener.onItemsCount(items);
        }
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((SelectableItemHolder) holder, position);
    }
}
