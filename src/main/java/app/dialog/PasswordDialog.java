/*
 * Shows the accounts stored under one Password as a list, with a pop-up menu to add an account,
 * edit the block or delete it, plus up to three banner ads. onCreate sets the layout. bindViews
 * reads the ad preference and the views, then loads the list through setupButtons, and
 * updateFirstAd handles the top banner. loadAccounts builds a new adapter on every load and uses
 * the list size to decide on the two extra ads. Cancel, an item tap, a list change and a confirmed
 * delete each report 0 to the ResultListener.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.skydoves.powermenu.PowerMenu;
import com.zalrolix.mywallet.R;
import com.zalrolix.mywallet.model.Password;
import com.zalrolix.mywallet.model.PasswordContent;
import com.zalrolix.mywallet.utils.WrapContentLinearLayoutManager;

import java.util.List;

import adapter.PasswordListAdapter;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import data.DatabaseHelper;

import com.skydoves.powermenu.MenuAnimation;
import com.skydoves.powermenu.PowerMenuItem;

import app.ui.AddPasswordFragment;

import app.util.AppUtils;
import app.util.PreferencesHolder;

public class PasswordDialog extends Dialog {

    /**
     * The parent block whose id selects the listed contents; it is also passed to the adapter and
     * to AddPasswordFragment.
     */
    private final Password password;

    /**
     * Replaced on every loadAccounts call, so its listeners are attached again each time.
     */
    PasswordListAdapter adapter;
    /**
     * Activity used to build the adapter and to put AddPasswordFragment on its back stack.
     */
    FragmentActivity host;

    // === views ===
    TextView updatedText;

    LinearLayout cancelButton, moreButton;
    RecyclerView recyclerView;

    // === Ads ===
    AdView adView, adView1, adView2;

    /**
     * Read from the removed_ads preference in bindViews. Only the top banner checks it; the other
     * two use AppUtils.shouldShowAds.
     */
    boolean adsRemoved = false;

    /**
     * The latest menu built by showPowerMenu, kept so dismissPowerMenu can close it; it is null
     * until the menu is first opened.
     */
    PowerMenu powerMenu;
    /**
     * Set through setResultListener and called without a null check, so it must be set before the
     * dialog is shown.
     */
    ResultListener resultListener;

    public PasswordDialog(FragmentActivity host, Password password) {
        super(host);
        this.password = password;
        getWindow().setWindowAnimations(R.style.DialogAnimation);
        this.host = host;
    }

    /* =======================
       Dialogs
       ======================= */

    private void showDeleteDialog() {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getContext());
        builder.setTitle(R.string.delete_confirmation);
        // The message ends with the block's name and a question mark.
        builder.setMessage(getContext().getString(R.string.are_you_sure_to_delete_this_item_new) + " " + password.getPasswordContent().getName()+" ?");
        builder.setPositiveButton(getContext().getResources().getText(R.string.ok_continue), (dialog, which) -> onDeleteConfirmed(dialog, which));
        // The negative handler does nothing: the alert closes and this dialog stays open.
        builder.setNegativeButton(getContext().getResources().getText(R.string.cancel), (dialog, which) -> onDeleteCancelled(dialog, which));
        builder.show();
    }

    /* =======================
       Menus
       ======================= */

    private void dismissPowerMenu() {
        if (powerMenu != null)
            powerMenu.dismiss();
    }

    /* =======================
       Setup view
       ======================= */

    private void setupButtons() {
        // Passes true so the list's adapter is set for the first time rather than swapped.
        loadAccounts(true);
        moreButton.setOnClickListener(this::showPowerMenu);
    }

    private void bindViews() {
        // Defaults to false, so the top banner shows unless the preference has been set to true.
        adsRemoved = PreferencesHolder.getPreferences().getBoolean("removed_ads", false);
        adView = findViewById(R.id.adView);
        adView1 = findViewById(R.id.ad1);
        adView2 = findViewById(R.id.ad2);


        updatedText = findViewById(R.id.txtUpdated);
        cancelButton = findViewById(R.id.cancel);

        moreButton = findViewById(R.id.more);

        recyclerView = findViewById(R.id.list);

        // set text
        updatedText.setText(String.format("%s %s", getContext().getString(R.string.accounts_for), password.getPasswordContent().getName()));

        cancelButton.setOnClickListener(this::onCancelClicked);

        // Runs last because loadAccounts needs recyclerView and the ad views found above.
        setupButtons();
    }



    /* =======================
       Listeners / callbacks
       ======================= */

    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        // If the delete throws, the error is sent to Crashlytics, and the dialog is neither
        // dismissed nor reported to the listener.
        try {
            DatabaseHelper.getInstance().deletePassword(password);
            dismiss();
            resultListener.onResult(0);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private static void onDeleteCancelled(DialogInterface dialog, int which) { }

    private void onMenuItemSelected(int position, PowerMenuItem item) {
        // Positions follow the order in which showPowerMenu adds its items: 0 is add new account,
        // 1 is edit and 2 is delete.
        if (position == 0) {
            // Add and edit open the same fragment for this password and differ only in the two
            // flags; both then close this dialog.
            AppUtils.showFragmentAddToBackStack(host, new AddPasswordFragment(password, false, false), "ADD_NEW_PASS_FRAGMENT");
            dismiss();
        } else if (position == 1) {
            AppUtils.showFragmentAddToBackStack(host, new AddPasswordFragment(password, true, true), "ADD_NEW_PASS_FRAGMENT");
            dismiss();
        } else if (position == 2) {
            // Delete keeps this dialog open until the confirmation is accepted.
            showDeleteDialog();
        }
        // The menu closes for every position, including positions with no action.
        dismissPowerMenu();
    }

    private void showPowerMenu(View anchor) {
        // A new menu is built on each tap of the more button and replaces the stored one.
        powerMenu = new PowerMenu.Builder(getContext())
                .addItem(new PowerMenuItem(getContext().getString(R.string.add_new_account), false, R.drawable.add_plus))
                .addItem(new PowerMenuItem(getContext().getString(R.string.edit_block), false, R.drawable.stationery))
                .addItem(new PowerMenuItem(getContext().getString(R.string.delete_block), false, R.drawable.delete_note))
                .setAnimation(MenuAnimation.SHOWUP_TOP_LEFT)
                .setMenuRadius(10f)
                .setMenuShadow(10f)
                .setWidth(600)
                .setTextSize(13)
                .setTextGravity(Gravity.START)
                .setTextColor(ContextCompat.getColor(getContext(), R.color.almostBlack))
                .setDivider(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.goodGrayTranslucent)))
                .setDividerHeight(1)
                .setSelectedTextColor(Color.WHITE)
                .setMenuColor(ContextCompat.getColor(getContext(), R.color.background))
                .setSelectedMenuColor(ContextCompat.getColor(getContext(), R.color.colorPrimary))
                .setOnMenuItemClickListener((position, item) ->
                        onMenuItemSelected(position, (PowerMenuItem) item))
                .build();

        powerMenu.showAsDropDown(anchor);
    }

    private void onCancelClicked(View v) {
        dismiss();
        resultListener.onResult(0);
    }

    /**
     * The list passed in is not used; the contents are reloaded from the database and swapped into
     * the view.
     */
    private void onItemsChanged(List<PasswordContent> items) {
        loadAccounts(false);
        resultListener.onResult(0);
    }

    /**
     * The tapped item is not used here; the dialog closes and reports 0.
     */
    private void onItemClicked(PasswordContent item) {
        dismiss();
        resultListener.onResult(0);
    }

    /* =======================
       Ads
       ======================= */

    private void showSecondAd(boolean show) {
        // Shown only when ads are allowed overall and the caller asks for it; otherwise it is
        // removed with GONE.
        if (AppUtils.shouldShowAds() && show) {
            adView1.setVisibility(View.VISIBLE);
            AppUtils.loadBannerAd(adView1);
        } else {
            adView1.setVisibility(View.GONE);
        }
    }

    private void showThirdAd(boolean show) {
        if (AppUtils.shouldShowAds() && show) {
            adView2.setVisibility(View.VISIBLE);
            AppUtils.loadBannerAd(adView2);
        } else {
            adView2.setVisibility(View.GONE);
        }
    }

    private void updateFirstAd() {
        if (!adsRemoved) {
            adView.setVisibility(View.VISIBLE);
            AppUtils.loadBannerAd(adView);
        } else {
            adView.setVisibility(View.GONE);
        }
    }
    /* =======================
       Adapter loading
       ======================= */
    private void loadAccounts(boolean initAdapter) {
        // Read fresh from the database on each call, filtered by the parent password's id.
        final List<PasswordContent> refreshedList = DatabaseHelper.getInstance().getPasswordContentsByParent(password.getId());
        adapter = new PasswordListAdapter(host, refreshedList, password);
        // The first load sets the adapter. Later loads use swapAdapter with true, which removes
        // and recycles the old item views.
        if (initAdapter)
            recyclerView.setAdapter(adapter);
        else
            recyclerView.swapAdapter(adapter, true);
        // Show/hide the extra ads based on list size
        if (refreshedList.size() > 3) {
            // More than three items hides both extra ads, an empty list shows both, and one to
            // three items shows only the third. For example, two items hide adView1 and show
            // adView2.
            showSecondAd(false);
            showThirdAd(false);
        } else if (refreshedList.size() < 1) {
            showSecondAd(true);
            showThirdAd(true);
        } else {
            showSecondAd(false);
            showThirdAd(true);
        }

        // Set layout manager (wrap content)
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        // Set adapter listeners
        adapter.setDataListener(this::onItemsChanged);
        // Listeners go on the new adapter each time because the previous adapter is dropped.
        adapter.setListener(this::onItemClicked);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, and bindViews needs the layout
        // to be in place.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_view_pass);
        bindViews();
        // The top banner is set up after the list and does not depend on the list size.
        updateFirstAd();
    }

    public void setResultListener(ResultListener listener) {
        this.resultListener = listener;
    }

    public interface ResultListener {
        /**
         * Every call in this dialog passes 0.
         */
        void onResult(Integer result);
    }
}
