/*
 * Lists the entries of one password record. Each row has a more icon that opens a popup menu to
 * edit or delete that entry. Edit attaches the entry to the shared Password object and opens
 * AddPasswordFragment. Delete asks for confirmation, removes the entry from the database, lowers
 * the Password's type value by one, saves it and passes the list to the data listener. The most
 * recently built menu is kept in popupMenu so the click handler can dismiss it.
 */
package adapter;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.skydoves.powermenu.PowerMenu;
import com.zalrolix.mywallet.R;
import com.zalrolix.mywallet.model.Password;
import com.zalrolix.mywallet.model.PasswordContent;

import java.util.List;

import com.skydoves.powermenu.MenuAnimation;
import com.skydoves.powermenu.PowerMenuItem;

import data.DatabaseHelper;

import app.ui.AddPasswordFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import adapter2.PasswordHolder;

import app.util.AppUtils;

public class PasswordListAdapter extends RecyclerView.Adapter {
    private final FragmentActivity activity;
    private final List passwords;
    /**
     * The parent record shared by every row; both edit and delete change this same object.
     */
    Password password;
    DatabaseHelper database;
    private OnPasswordSelectedListener listener;
    private OnListChangedListener dataListener;
    /**
     * Replaced each time a row's menu opens, so dismissMenu closes whichever menu was built last.
     */
    PowerMenu popupMenu;

    public PasswordListAdapter(FragmentActivity activity, List passwords, Password password) {
        this.activity = activity;
        this.passwords = passwords;
        this.database = DatabaseHelper.getInstance(activity);
        this.password = password;
    }

    private void confirmDelete(PasswordContent content) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity());
        builder.setTitle(R.string.delete_confirmation);
        // The prompt names the entry by its user name.
        builder.setMessage(getActivity().getString(R.string.are_you_sure_to_delete_this_item_new) + " " + content.getUserName() + " ?");

        builder.setPositiveButton(getActivity().getResources().getText(R.string.ok_continue),
                (DialogInterface dialog, int which) -> deletePassword(content, dialog, which));

        builder.setNegativeButton(getActivity().getResources().getText(R.string.cancel),
                (DialogInterface dialog, int which) -> ignoreCancel(dialog, which));

        builder.show();
    }

    private void dismissMenu() {
        popupMenu.dismiss();
    }

    private FragmentActivity getActivity() {
        return activity;
    }

    private void deletePassword(PasswordContent content, DialogInterface dialog, int which) {
        // The parent is updated only after the entry's delete returns. Any exception is recorded
        // and skips the remaining steps, including the listener call.
        try {
            database.deletePasswordContent(content);
            // For example, a type value of 3 becomes 2 and is then saved.
            password.setType(password.getType() - 1);
            database.savePassword(password);
            if (dataListener != null) {
                // Passes the adapter's list as it is held; refreshing the display is left to the
                // listener.
                dataListener.onListChanged(passwords);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private static void ignoreCancel(DialogInterface dialog, int which) {
        // No action needed on cancel
    }

    private void handleMenuItem(PasswordContent content, int position, PowerMenuItem item) {
        // Positions follow the order in which showMenu adds items: 0 is edit and 1 is delete.
        if (position == 0) {
            // pass is the same object as the field, not a copy, so the chosen entry stays attached
            // to the shared Password.
            Password pass = password;
            pass.setPasswordContent(content);
            AddPasswordFragment fragment = new AddPasswordFragment(pass, true, false);
            AppUtils.showFragmentAddToBackStack(getActivity(), fragment, "ADD_NEW_PASS_FRAGMENT");
            // The selection listener is told only after the fragment has been requested.
            if (listener != null) {
                listener.onPasswordSelected(content);
            }
        } else if (position == 1) {
            confirmDelete(content);
        }
        // The menu closes after any choice, including indexes other than 0 and 1.
        dismissMenu();
    }

    private void showMenu(PasswordContent content, View view) {
        // A new menu is built on every tap, and the two addItem calls fix the positions that
        // handleMenuItem tests.
        popupMenu = new PowerMenu.Builder(activity)
                .addItem(new PowerMenuItem(getActivity().getString(R.string.edit_account), false, R.drawable.stationery))
                .addItem(new PowerMenuItem(getActivity().getString(R.string.delete_account), false, R.drawable.delete_note))
                .setAnimation(MenuAnimation.SHOWUP_TOP_LEFT)
                .setMenuRadius(10f)
                .setMenuShadow(10f)
                .setWidth(600)
                .setTextSize(13)
                .setTextGravity(Gravity.START)
                .setTextColor(ContextCompat.getColor(getActivity(), R.color.almostBlack))
                .setDivider(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.goodGrayTranslucent)))
                .setDividerHeight(1)
                .setSelectedTextColor(Color.WHITE)
                .setMenuColor(ContextCompat.getColor(getActivity(), R.color.background))
                .setSelectedMenuColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary))
                .setOnMenuItemClickListener((position, item) -> handleMenuItem(content, position, (PowerMenuItem) item))
                .build();

        // Anchored to the tapped icon.
        popupMenu.showAsDropDown(view);
    }

    public void bindPassword(PasswordHolder holder, int i) {
        // Uses the holder's current binding position rather than the passed index.
        int position = holder.getBindingAdapterPosition();
        PasswordContent content = (PasswordContent) passwords.get(position);

        holder.bind(content);

        holder.getMoreImage().setOnClickListener(view -> showMenu(content, view));
    }

    @Override
    public PasswordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_pass_view, parent, false);
        itemView.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new PasswordHolder(itemView, activity);
    }

    public void setListener(OnPasswordSelectedListener listener) {
        this.listener = listener;
    }

    public void setDataListener(OnListChangedListener dataListener) {
        this.dataListener = dataListener;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty.
        return (passwords != null ? passwords.size() : 0);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPassword((PasswordHolder) holder, position);
    }

    public interface OnPasswordSelectedListener {
        void onPasswordSelected(PasswordContent content);
    }

    public interface OnListChangedListener {
        void onListChanged(List list);
    }
}
