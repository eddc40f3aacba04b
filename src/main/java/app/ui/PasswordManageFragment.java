/*
 * Shows the stored passwords as a searchable card list, with an empty-state box and banner ads
 * that depend on how many passwords exist. loadPasswords reads every password from DatabaseHelper,
 * sets the visibility of the search box, empty box and ads, then calls filterPasswords.
 * filterPasswords rebuilds matches from the current search text and installs a fresh adapter
 * through setupList. Typing in the search box re-runs only the filter step, while a result from
 * the password dialog reloads from the database first. The add button opens AddPasswordFragment on
 * the back stack.
 */
package app.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.zalrolix.mywallet.R;
import com.zalrolix.mywallet.model.Password;
import com.zalrolix.mywallet.utils.CustomFloatingActionButton;
import com.zalrolix.mywallet.utils.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import adapter.PasswordCardAdapter;

import app.dialog.PasswordDialog;

import data.DatabaseHelper;

import app.util.AppUtils;

public class PasswordManageFragment extends BaseFragment {
    /**
     * passwords is the full list last read from the database; matches is the subset that passes
     * the current query, and it is replaced rather than cleared on each filter pass.
     */
    List<Password> passwords;
    List<Password> matches;

    RecyclerView recyclerView;
    SearchView searchView;
    DatabaseHelper passwordRepository;
    private LinearLayout notifyBox;
    AdView noDataPasswordAd, noDataAd;

    @Override
    public boolean shouldUseCustomNav() {
        return true;
    }

    @Override
    public boolean shouldShowAds() {
        return true;
    }

    @Override
    public View createContentView(LayoutInflater inflater,
                                  ViewGroup container,
                                  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_password_manage, container, false);
        setTitle(getStringSafe(R.string.pass_manage));
        passwordRepository = DatabaseHelper.getInstance(getSafeContext());
        setProfileIconVisible(true);

        this.recyclerView = view.findViewById(R.id.listTemplate);
        this.notifyBox = view.findViewById(R.id.txtNotifyBox);
        this.searchView = view.findViewById(R.id.search_view);
        noDataPasswordAd = view.findViewById(R.id.adViewNodata_password);
        noDataAd = view.findViewById(R.id.adViewNodata);
        // loadPasswords reads the search query and sets the visibility of notifyBox, searchView
        // and both ad views, so all of them must be found above before this call.
        loadPasswords();
        CustomFloatingActionButton addNewButton = view.findViewById(R.id.fabAddNew);
        addNewButton.setOnClickListener(v -> onAddNewClick(v));
        return view;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    private void setupList() {
        // A new adapter is built on every filter pass and handed the current matches list, so the
        // cards always show the latest query result.
        final PasswordCardAdapter adapter = new PasswordCardAdapter(this.getSafeContext(), matches);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getSafeContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // Lets the empty-state box follow changes the adapter reports after loading, not only the
        // counts seen in loadPasswords.
        adapter.setListChangedListener(
                (list) -> updateEmptyState(list));
        adapter.setPasswordClickListener(
                (password) -> showPasswordDialog(password));
    }

    private void updateEmptyState(List<Password> items) {
        this.notifyBox.setVisibility(items.size() > 0 ? View.GONE : View.VISIBLE);
    }

    private void showPasswordDialog(Password password) {
        PasswordDialog alert = new PasswordDialog(getHostActivity(), password);
        alert.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT)
        );
        alert.setCancelable(true);
        alert.getWindow().setGravity(Gravity.CENTER);
        alert.show();
        // The window size is set after show() and fills the whole display width and height.
        int width = getSafeContext().getResources().getDisplayMetrics().widthPixels;
        int height = getSafeContext().getResources().getDisplayMetrics().heightPixels;
        alert.getWindow().setLayout(width, height);
        alert.setResultListener(
                (result) -> onPasswordDialogResult(result));
    }

    /**
     * The result value is not used: any result reloads from the database and re-applies the
     * current search text.
     */
    private void onPasswordDialogResult(Integer result) {
        loadPasswords();
    }

    private void onAddNewClick(View v) {
        AppUtils.showFragmentAddToBackStack(getHostActivity(), new AddPasswordFragment(), "ADD_NEW_PASS_FRAGMENT");
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String str) {
                // The text argument is ignored because filterPasswords reads the query from
                // searchView itself. Returning false leaves the SearchView's default handling in
                // place.
                onQueryChanged(PasswordManageFragment.this);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String str) {
                onQueryChanged(PasswordManageFragment.this);
                return false;
            }
        });
    }


    private void loadPasswords() {
        passwords = passwordRepository.getPasswords();
        notifyBox.setVisibility(passwords.size() > 0 ? View.GONE : View.VISIBLE);

        if (passwords.size() > 0) {
            searchView.setVisibility(View.VISIBLE);
        } else {
            searchView.setVisibility(View.GONE);
        }
        // Ads are chosen by count. For 0 passwords both banners are requested, for 1 to 4 only
        // noDataPasswordAd is, and above 4 both are hidden.
        if (passwords.size() > 4) {
            showNoDataAd(false);
            showNoDataPasswordAd(false);
        } else {
            if (passwords.size() >= 1) {
                showNoDataAd(false);
            } else {
                showNoDataAd(true);
            }
            showNoDataPasswordAd(true);
        }
        filterPasswords();
    }

    private void showNoDataPasswordAd(boolean show) {
        // A banner is shown and loaded only when AppUtils.shouldShowAds() agrees. Otherwise it is
        // hidden even if show is true.
        if (AppUtils.shouldShowAds() && show) {
            noDataPasswordAd.setVisibility(View.VISIBLE);
            AppUtils.loadBannerAd(noDataPasswordAd);
        } else {
            noDataPasswordAd.setVisibility(View.GONE);
        }
    }

    private void showNoDataAd(boolean show) {
        if (AppUtils.shouldShowAds() && show) {
            noDataAd.setVisibility(View.VISIBLE);
            AppUtils.loadBannerAd(noDataAd);
        } else {
            noDataAd.setVisibility(View.GONE);
        }
    }

    private void filterPasswords() {
        matches = new ArrayList<>();
        // Every match is tested with the lowercased query and with the form AppUtils.removeAccents
        // returns for it.
        final String query = searchView.getQuery().toString().toLowerCase();
        final String normalizedQuery = AppUtils.removeAccents(query);
        passwords.forEach(password -> matchPassword(query, normalizedQuery, password));
        setupList();
    }


    private void matchPassword(String query, String noAccent, Password password) {
        try {
            // A null name leaves both strings empty. An empty string contains only the empty
            // query, and an empty query matches every password because every string contains "".
            String source = "", normalized = "";
            if (password.getPasswordContent().getName() != null) {
                source = password.getPasswordContent().getName().toLowerCase();
                normalized = AppUtils.removeAccents(source);
            }
            // A password matches when either form of its name contains either form of the query.
            // The startsWith and endsWith checks admit nothing that contains would not already
            // admit.
            if (source.startsWith(query) || source.endsWith(query) ||
                    source.contains(query) || normalized.startsWith(query) ||
                    normalized.endsWith(query) || normalized.contains(query) ||
                    source.startsWith(noAccent) || source.endsWith(noAccent) ||
                    source.contains(noAccent) || normalized.startsWith(noAccent) ||
                    normalized.endsWith(noAccent) || normalized.contains(noAccent)) {
                this.matches.add(password);
            }
        } catch (Exception e) {
            Log.e(logTag, e.toString());
        }
    }

    /**
     * Static entry points that forward to the private filter and match steps. Both calls add to
     * the given fragment's current matches.
     */
    static void onQueryChanged(PasswordManageFragment fragment) {
        fragment.filterPasswords();
    }

    public static void addMatch(PasswordManageFragment fragment, String query, String normalizedQuery, Password password) {
        fragment.matchPassword(query, normalizedQuery, password);

    }

}
