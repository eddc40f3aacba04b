/*
 * Shows category groups in a RecyclerView and lets each row be hidden, edited, deleted or slid
 * aside. Hidden state is a set of group ids stored as strings, read from and written back through
 * AppUtils; bindCategory displays it and toggleHidden changes it. Tapping a card slides it left
 * for three seconds and hides the activity's add button, which onCreateViewHolder looks up and
 * resetSwipe shows again. The context must be an AppCompatActivity, since opening fragments and
 * finding the button both cast it.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zalrolix.mywallet.R;
import com.zalrolix.mywallet.model.GroupItem;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import adapter2.CategoryHolder;

import app.ui.AddCategoryFragment;

import data.DatabaseHelper;

import app.util.AppUtils;
import app.util.ToastUtils;

public class CategoryListAdapter extends RecyclerView.Adapter {
    private final Context context;
    private final DatabaseHelper database;
    private final List groups;
    /**
     * Snapshot of inactive group ids as strings; it is refreshed from AppUtils whenever a
     * non-others group is toggled, so rows bound afterwards show the newer state.
     */
    Set hiddenGroups;
    /**
     * Taken from the activity when a row view is created, so it is already set by the time any row
     * can be tapped.
     */
    private FloatingActionButton addButton;

    public CategoryListAdapter(Context context, List groups) {
        this.context = context;
        this.groups = groups;
        this.database = DatabaseHelper.getInstance(context);
        this.hiddenGroups = AppUtils.getInactiveCategoryIds();
    }

    // Accesseurs
    static FloatingActionButton getAddButton(CategoryListAdapter adapter) {
        return adapter.addButton;
    }

    /**
     * Lets the anonymous countdown timer slide a row back through resetSwipe.
     */
    static void restoreItem(CategoryListAdapter adapter, CategoryHolder holder, Animation animation) {
        adapter.resetSwipe(holder, animation);
    }

    // Ouvre un fragment
    private void openFragment(Fragment fragment) {
        // Replaces the frameManage container with the given fragment and adds the step to the back
        // stack under the fragment's simple class name, so Back returns to the list.
        FragmentTransaction transaction = ((AppCompatActivity) this.context).getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.anim_in_right, R.anim.anim_out_left, R.anim.anim_in_left, R.anim.anim_to_right);
        transaction.replace(R.id.frameManage, fragment);
        transaction.addToBackStack(fragment.getClass().getSimpleName());
        transaction.commit();
    }

    // Active ou désactive un groupe
    private void toggleHidden(GroupItem item, CategoryHolder holder, View v) {
        // The others group is the fallback group and cannot be hidden; tapping its box only shows
        // a toast.
        GroupItem othersGroup = AppUtils.getOthersGroup();
        if (item.getcIdGroup() != othersGroup.getcIdGroup()) {
            // Re-reads the stored set first, so the toggle starts from what was last persisted
            // rather than from this adapter's older copy.
            hiddenGroups = AppUtils.getInactiveCategoryIds();
            Set toRemove = new HashSet();
            boolean wasHidden = false;

            // Matches are collected and removed after the loop. Any match means the group was
            // hidden, so it becomes visible and shows the open eye.
            for (String id : (Set<String>) hiddenGroups) {
                if (id.equals(String.valueOf(item.getcIdGroup()))) {
                    toRemove.add(id);
                    holder.getActiveItem().setImageResource(R.drawable.eye);
                    wasHidden = true;
                }
            }

            hiddenGroups.removeAll(toRemove);
            // No match means the group was visible, so its id is added and the crossed eye is
            // shown; for example, group 7 not in the set adds "7".
            if (!wasHidden) {
                hiddenGroups.add(String.valueOf(item.getcIdGroup()));
                holder.getActiveItem().setImageResource(R.drawable.eye_dis_2);
            }

            AppUtils.setInactiveCategoryIds(hiddenGroups);
        } else {
            ToastUtils.showStyledToast(context, context.getString(R.string.type_system_other));
        }
    }

    // Ouvre l’édition du groupe
    private void openEdit(GroupItem item, View v) {
        openFragment(new AddCategoryFragment(item));
    }

    // Supprime un groupe
    private void deleteItem(GroupItem item, int position, DialogInterface dialog, int which) {
        // The row leaves the list and the view only after the database delete returns, so a failed
        // delete leaves the list as it was and just records the exception.
        try {
            database.deleteCategory(item);
            groups.remove(item);
            notifyItemRemoved(position);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    // Confirme la suppression
    private void confirmDelete(GroupItem item, CategoryHolder holder, Animation animation, int position, View view) {
        // System types can't be deleted: the swipe is undone and a toast explains why.
        if (item.isSystemType()) {
            resetSwipe(holder, animation);
            ToastUtils.showStyledToast(context, context.getString(R.string.type_system_toast));
        } else {
            try {
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
                builder.setTitle(R.string.delete_confirmation);
                builder.setMessage(context.getString(R.string.are_you_sure_to_delete_this_item) + " " + item.getName(context) + " ?");
                builder.setPositiveButton(context.getString(R.string.ok_continue), (dialog, which) -> deleteItem(item, position, dialog, which));
                builder.setNegativeButton(context.getResources().getText(R.string.cancel), (dialog, which) -> ignoreCancel(dialog, which));
                builder.show();
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    private static void ignoreCancel(DialogInterface dialog, int which) {
        // No-op method
    }

    // Glissement horizontal
    private void startSlide(CategoryHolder holder, Animation slideLeft, Animation slideRight, View view) {
        try {
            startAutoHide(holder, slideLeft, slideRight);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    // Masquage temporaire de la carte
    private void startAutoHide(CategoryHolder holder, Animation slideLeft, Animation slideRight) {
        // A card that is already slid aside ignores further taps until it slides back.
        if (!holder.isSelected()) {
            // Both layouts move left by the outside layout's current width; for example, a row
            // 1080 pixels wide is translated to -1080.
            final int width = holder.getOutsideLayout().getWidth();
            holder.getInsideLayout().startAnimation(slideLeft);
            holder.getOutsideLayout().startAnimation(slideLeft);
            holder.getInsideLayout().setTranslationX(-width);
            holder.getOutsideLayout().setTranslationX(-width);
            addButton.setVisibility(View.GONE);
            holder.setSelected(true);

            // Counts down three seconds with one-second ticks. Each tick while the row is still
            // selected reapplies the offset and keeps the add button hidden, and the finish slides
            // the row back with the right-slide animation.
            new CountDownTimer(3000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (holder.isSelected()) {
                        holder.getInsideLayout().setTranslationX(-width);
                        holder.getOutsideLayout().setTranslationX(-width);
                        getAddButton(CategoryListAdapter.this).setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFinish() {
                    restoreItem(CategoryListAdapter.this, holder, slideRight);
                }
            }.start();
        }
    }

    // Réinitialise position
    private void resetSwipe(CategoryHolder holder, Animation animation) {
        // Acts only on a selected row, so a timer that finishes after the row was already reset
        // does nothing.
        if (holder.isSelected()) {
            holder.setSelected(false);
            holder.getInsideLayout().setTranslationX(0);
            holder.getOutsideLayout().setTranslationX(0);
            holder.getInsideLayout().startAnimation(animation);
            holder.getOutsideLayout().startAnimation(animation);
            addButton.setVisibility(View.VISIBLE);
        }
    }

    // Liaison d’un groupe
    public void bindCategory(CategoryHolder holder, int position) {
        // Reads the holder's current binding position rather than the position argument.
        int itemPosition = holder.getBindingAdapterPosition();
        final GroupItem item = (GroupItem) groups.get(itemPosition);
        // Loaded for each binding and shared by this row's tap, delete and reset paths.
        Animation slideLeft = AnimationUtils.loadAnimation(context, R.anim.anim_moveleft_outside);
        Animation slideRight = AnimationUtils.loadAnimation(context, R.anim.anim_moveright_outside);

        holder.bind(item);

        // Uses the hidden set as last read; a recycled row is reset to the visible eye first.
        holder.getActiveItem().setImageResource(R.drawable.eye);
        for (String id : (Set<String>) hiddenGroups) {
            if (id.equals(String.valueOf(item.getcIdGroup()))) {
                holder.getActiveItem().setImageResource(R.drawable.eye_dis_2);
            }
        }

        holder.getActiveBox().setOnClickListener(v -> toggleHidden(item, holder, v));
        holder.getEditImage().setOnClickListener(v -> openEdit(item, v));
        // The delete click reads the row's position when it is tapped, as rows shift after deletes.
        holder.getDeleteImage().setOnClickListener(v -> confirmDelete(item, holder, slideRight, holder.getBindingAdapterPosition(), v));
        holder.getCardView().setOnClickListener(v -> startSlide(holder, slideLeft, slideRight, v));
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_category_list, parent, false);
        // Looked up on every view creation; the context must be an Activity that holds fabAddNew.
        addButton = ((Activity) context).findViewById(R.id.fabAddNew);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new CategoryHolder(view, context);
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCategory((CategoryHolder) holder, position);
    }
}
