/*
 * Drives a RecyclerView of money-source groups: tapping a card slides it left to expose toggle,
 * edit and delete actions, and a three-second CountDownTimer slides it back. bindItem captures
 * each row's item, holder and a pair of freshly loaded animations in click listeners. Those
 * listeners route to onToggleClick, onEditClick, onDeleteClick or onRevealClick. Reveal and hide
 * share the holder's selected flag and the activity's add button, which is hidden while a row is
 * open and shown again when it closes. Changes go to DatabaseHelper first and then to the backing
 * list and its notify calls, and caught failures are recorded with Crashlytics.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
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

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.List;
import java.util.Set;

import adapter2.MoneySourceHolder;
import app.ui.AddSourceFragment;
import data.DatabaseHelper;
import app.util.AppUtils;
import app.util.ToastUtils;

public class GroupListAdapter extends RecyclerView.Adapter {

    /**
     * Stored by reference, not copied, so removals made by deleteGroup are seen by whoever passed
     * the list in.
     */
    private final List items;
    private final DatabaseHelper database;
    private final Context context;
    Set groupIds;

    /**
     * Looked up from the hosting activity in onCreateViewHolder, so it is set before any row can
     * be bound or tapped; revealActions and hideActions expect the activity layout to contain
     * fabAddNew.
     */
    private FloatingActionButton fabAdd;

    /**
     * The context has to be an Activity for onCreateViewHolder and an AppCompatActivity for
     * openFragment, since both cast it.
     */
    public GroupListAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
        database = DatabaseHelper.getInstance(context);
        groupIds = AppUtils.getInactiveCategoryIds();
    }

    /**
     * Replaces the content of frameManage with the given fragment, sliding it in from the right,
     * and adds it to the back stack under its simple class name so Back returns to this list with
     * the reverse slide.
     */
    private void openFragment(Fragment fragment) {

        FragmentTransaction fragmentTransaction = ((androidx.appcompat.app.AppCompatActivity) context).getSupportFragmentManager().beginTransaction();

        fragmentTransaction.setCustomAnimations(com.zalrolix.mywallet.R.anim.anim_in_right, com.zalrolix.mywallet.R.anim.anim_out_left, com.zalrolix.mywallet.R.anim.anim_in_left, com.zalrolix.mywallet.R.anim.anim_to_right);
        fragmentTransaction.replace(com.zalrolix.mywallet.R.id.frameManage, fragment);
        fragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());
        fragmentTransaction.commit();
    }

    /**
     * System-type groups can't be hidden; they only get a toast.
     */
    private void onToggleClick(final GroupItem item, final int adapterPosition, View view) {
        if(!item.isSystemType()) {
            // Any value other than 0 counts as shown, so 0 becomes 1, and both 1 and, say, 2
            // become 0.
            item.setShowStatus(item.getShowStatus() == 0 ? 1 : 0);
            DatabaseHelper.getInstance().saveMoneySource(item);
            // The position is read from the holder when tapped, not when bound, so it stays right
            // after earlier rows were inserted or removed.
            notifyItemChanged(adapterPosition);
        } else {
            ToastUtils.showStyledToast(context, context.getString(R.string.type_system_other));
        }
    }

    /**
     * For a system type the open row is slid shut before the toast; any other group opens
     * AddSourceFragment for this item in frameManage.
     */
    private void onEditClick(final GroupItem item, final MoneySourceHolder holder, final Animation moveRightOutsideAnimation, View view) {
        if(item.isSystemType()) {
            hideActions(holder, moveRightOutsideAnimation);
            ToastUtils.showStyledToast(context, context.getString(R.string.type_system_toast));
        } else {
            AddSourceFragment fragment = new AddSourceFragment(item);
            openFragment(fragment);
        }
    }

    /**
     * The database delete runs first; if it throws, the list and the RecyclerView are left as they
     * were and the exception is only recorded.
     */
    private void deleteGroup(final GroupItem item, final int adapterPosition, final DialogInterface dialog, final int which) {
        try {
            database.deleteMoneySource(item);
            // remove(Object) drops the first element equal to item.
            items.remove(item);
            // adapterPosition was read when the delete icon was tapped, before the dialog opened.
            notifyItemRemoved(adapterPosition);
        } catch (final Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Empty, because the negative button only needs a listener; the dialog dismisses itself on
     * either button.
     */
    private static void onDialogCancel(DialogInterface dialog, int which) {

    }

    /**
     * Deletion goes through a confirmation dialog whose question ends with the group's name, and
     * only its positive button calls deleteGroup.
     */
    private void onDeleteClick(final GroupItem item, final MoneySourceHolder holder, final Animation moveRightOutsideAnimation,
                               final int adapterPosition, View view) {

        if(item.isSystemType()) {
            hideActions(holder, moveRightOutsideAnimation);
            ToastUtils.showStyledToast(context, context.getString(R.string.type_system_toast));
        } else {
            try {
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
                builder.setTitle(com.zalrolix.mywallet.R.string.delete_confirmation);
                builder.setMessage(context.getString(com.zalrolix.mywallet.R.string.are_you_sure_to_delete_this_item) + " " + item.getName(context) + " ?");
                builder.setPositiveButton(context.getString(R.string.ok_continue), (dialog, id) -> deleteGroup(item, adapterPosition, dialog, id));
                builder.setNegativeButton(context.getResources().getText(R.string.cancel), (dialog, id) -> onDialogCancel(dialog, id));
                builder.show();
            } catch (final Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    /**
     * Wraps revealActions so a failure while animating is recorded instead of crashing the click.
     */
    private void onRevealClick(final MoneySourceHolder holder, final Animation moveLeftOutsideAnimation, final Animation moveRightOutsideAnimation, View v) {
        try {
            revealActions(holder, moveLeftOutsideAnimation, moveRightOutsideAnimation);
        } catch (final Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Does nothing when the row is already open, so repeated taps don't start another timer.
     */
    private void revealActions(final MoneySourceHolder holder, final Animation moveLeftOutsideAnimation, final Animation moveRightOutsideAnimation) {
        if(!holder.isSelected()) {
            // Measured at tap time, so the shift equals the action panel's current width; for
            // example, a 240 px panel moves both layouts to -240.
            int slideWidth = holder.getOutsideLayout().getWidth();
            holder.getInsideLayout().startAnimation(moveLeftOutsideAnimation);
            holder.getOutsideLayout().startAnimation(moveLeftOutsideAnimation);
            // The animation only draws the move, and setting the translation keeps both layouts
            // shifted after it ends.
            holder.getInsideLayout().setTranslationX(-slideWidth);
            holder.getOutsideLayout().setTranslationX(-slideWidth);
            fabAdd.setVisibility(View.GONE);

            holder.setSelected(true);
            // Runs for 3000 ms with ticks about every 1000 ms, and the first tick comes right at
            // the start.
            new CountDownTimer(3000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Re-applies the shift on each tick only while the row is still open, so a row
                    // already closed by hideActions stays closed.
                    if(holder.isSelected()) {
                        holder.getInsideLayout().setTranslationX(-slideWidth);
                        holder.getOutsideLayout().setTranslationX(-slideWidth);
                        fabAdd.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFinish() {
                    // Closing goes through hideActions, which does nothing if the row was already
                    // closed, for example by an edit tap on a system type.
                    onRevealEnd(GroupListAdapter.this, holder, moveRightOutsideAnimation);
                }
            }.start();
        }
    }

    /**
     * Translations are reset to 0 before the slide-back animation starts, then the add button is
     * shown again.
     */
    private void hideActions(MoneySourceHolder holder, Animation moveRightOutsideAnimation) {
        if(holder.isSelected()) {
            holder.setSelected(false);
            holder.getInsideLayout().setTranslationX(0);
            holder.getOutsideLayout().setTranslationX(0);
            holder.getInsideLayout().startAnimation(moveRightOutsideAnimation);
            holder.getOutsideLayout().startAnimation(moveRightOutsideAnimation);
            fabAdd.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The position argument is ignored; the item comes from the holder's binding adapter position.
     */
    public void bindItem(final MoneySourceHolder holder, int position) {
        final int adapterPosition = holder.getBindingAdapterPosition();
        final GroupItem item = (GroupItem) items.get(adapterPosition);
        final Animation moveLeftOutsideAnimation = AnimationUtils.loadAnimation(context, com.zalrolix.mywallet.R.anim.anim_moveleft_outside);
        // Loaded on every bind, so each row's listeners share one pair of animation objects.
        final Animation moveRightOutsideAnimation = AnimationUtils.loadAnimation(context, com.zalrolix.mywallet.R.anim.anim_moveright_outside);

        holder.bind(item);

        // Status 0 shows the crossed-eye icon, and any other value shows the open eye.
        holder.getActiveItem().setImageResource(item.getShowStatus() == 0 ? R.drawable.eye_dis_2 : R.drawable.eye);

        // Each listener uses the item captured here but asks the holder for its position only when
        // tapped.
        holder.getActiveBox().setOnClickListener(v -> onToggleClick(item, holder.getBindingAdapterPosition(), v));
        holder.getEditImage().setOnClickListener(v -> onEditClick(item, holder, moveRightOutsideAnimation, v));
        holder.getDeleteImage().setOnClickListener(v -> onDeleteClick(item, holder, moveRightOutsideAnimation, holder.getBindingAdapterPosition(), v));
        holder.getCardView().setOnClickListener(v -> onRevealClick(holder, moveLeftOutsideAnimation, moveRightOutsideAnimation, v));
    }

    @Override
    public MoneySourceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final MoneySourceHolder result;
        final View view;

        view = LayoutInflater.from(context).inflate(com.zalrolix.mywallet.R.layout.item_money_source_list, parent, false);
        // Looked up again on every inflation, from the activity that context is cast to.
        fabAdd = ((Activity) context).findViewById(R.id.fabAddNew);

        // Rows are full width and as tall as their content.
        final RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        result = new MoneySourceHolder(view, context);
        return result;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((MoneySourceHolder) holder, position);
    }

    /**
     * Static bridge that the timer's onFinish uses to close the row through the given adapter.
     */
    private static void onRevealEnd(GroupListAdapter adapter, MoneySourceHolder holder, Animation moveRightOutsideAnimation) {
        adapter.hideActions(holder, moveRightOutsideAnimation);
    }
}
