/*
 * Shows a caller-owned list of Password objects as cards in a RecyclerView. onCreateViewHolder
 * inflates each card, and onBindViewHolder forwards to bindPassword. bindPassword looks up the
 * password's group among the groups read at construction and hands both to
 * PasswordCardHolder.bind. Two optional listeners are held: one fired when a card is tapped, and
 * one that getItemCount calls with the whole list. Either listener can be set or replaced at any
 * time; with no click listener set, taps do nothing.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrolix.mywallet.R;
import com.zalrolix.mywallet.model.GroupItem;
import com.zalrolix.mywallet.model.Password;

import java.util.List;
import java.util.Optional;

import adapter2.PasswordCardHolder;
import app.util.AppUtils;

/**
 * Shows each Password as a card together with the first group whose id equals the password's
 * category id, falling back to the others group when none matches.
 */
public class PasswordCardAdapter extends RecyclerView.Adapter {

    /**
     * Receives the Password bound to the tapped card; it is registered through
     * setPasswordClickListener.
     */
    public interface OnPasswordClickListener {
        void onPasswordClick(Password password);
    }

    /**
     * Receives the adapter's own list object, not a copy, each time getItemCount runs.
     */
    public interface OnPasswordListChangedListener {
        void onListChanged(List<Password> items);
    }

    private OnPasswordClickListener passwordClickListener;
    private OnPasswordListChangedListener listChangedListener;


    private final List<Password> passwords;
    private final Context context;
    /**
     * Fixed after the constructor and searched in order on every bind, so one bind costs one pass
     * over the groups.
     */
    private final List<GroupItem> allGroups;

    /**
     * The list is kept by reference, so changes the caller makes to it are what the adapter shows.
     * Groups are read once here, so groups added later appear only in a new adapter.
     */
    public PasswordCardAdapter(Context context, List passwords) {
        this.context = context;
        this.passwords = passwords;
        allGroups = AppUtils.getAllGroups(context);
    }

    /**
     * True when the group's cIdGroup equals the password's category id, compared with ==.
     */
    private static boolean isSameCategory(Password password, GroupItem group) {
        return group.getcIdGroup() == password.getCategoryId();
    }

    /**
     * Public entry to the same test; bindPassword's stream filter calls it for each group.
     */
    public static boolean matchesGroup(Password item, GroupItem group) {
        return isSameCategory(item, group);
    }


    /**
     * The view argument is not used. The listener field is read at tap time, so a listener set
     * after a card was bound still fires for that card.
     */
    private void onItemClick(Password password, View view) {
        if (passwordClickListener != null) {
            passwordClickListener.onPasswordClick(password);
        }

    }

    /**
     * The i argument is ignored: the row comes from holder.getBindingAdapterPosition(), the
     * holder's current position in this adapter. Example: with groups of ids 1, 4 and 4 and a
     * password in category 4, the first group with id 4 is chosen; a category of 9 gives the
     * others group.
     */
    public void bindPassword(PasswordCardHolder holder, int i) {
        int position = holder.getBindingAdapterPosition();

        Password password = passwords.get(position);

        // When several groups share the category id, the first one in allGroups order is used.
        Optional optional = allGroups.stream()
                .filter(item -> matchesGroup(password, item))
                .findFirst();

        // Falls back to the default group when no group matches the category
        GroupItem group = (GroupItem) optional.orElse(AppUtils.getOthersGroup());


        // The click listener is set again on every bind, so a recycled card never keeps the
        // previous password in its lambda.
        holder.bind(password, group);
        holder.getCardView().setOnClickListener(
                (v) -> onItemClick(password, v)
        );
    }

    /**
     * viewType is ignored, so every row uses the same card layout. Inflation uses the context
     * given at construction, not the parent's.
     */
    @Override
    public PasswordCardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_password_list, parent, false);
        // Replaces the inflated params so each card fills the parent's width and wraps its height.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        return new PasswordCardHolder(view, context);
    }

    public void setPasswordClickListener(
            OnPasswordClickListener passwordClickListener
    ) {
        this.passwordClickListener = passwordClickListener;
    }

    public void setListChangedListener(OnPasswordListChangedListener listener) {
          this.listChangedListener = listener;
    }

    /**
     * The listener gets the whole list on every call, and RecyclerView calls this often during
     * layout, so the listener should be cheap. A null list gives 0 without notifying.
     */
    @Override
    public int getItemCount() {
        int size = 0;
        if (passwords != null) {
            if (this.listChangedListener != null) {
                listChangedListener.onListChanged(this.passwords);
            }
            size = passwords.size();
        }
        return size;
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates PasswordCardHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPassword((PasswordCardHolder) holder, position);
    }
}
