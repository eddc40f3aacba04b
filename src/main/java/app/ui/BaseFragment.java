/*
 * Base for screens hosted in ManageActivity, whose shared toolbar and bars the subclasses drive.
 * onCreateView resets that chrome before asking the subclass for its layout. It finds the title,
 * profile and settings views in the host activity, shows the profile icon, hides both bars, sets
 * the toolbar background, loads an ad and pushes the custom-navigation flag. Subclasses set
 * content through createContentView and can override shouldShowAds and shouldUseCustomNav. Most
 * helpers cast the host to ManageActivity, so the host must be one. The home menu item either goes
 * back or hands over to the activity's custom navigation.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalrolix.mywallet.R;
import com.zalrolix.mywallet.activity.ManageActivity;

import app.AppContextHolder;
import app.util.AppUtils;
import app.util.PreferencesHolder;

public abstract class BaseFragment extends Fragment {
    /**
     * Runtime subclass name, for example "BackupFragment", so each subclass logs under its own
     * tag.
     */
    public String logTag = getClass().getSimpleName();
    /**
     * Assigned in onCreateView, so subclasses can use it only after that.
     */
    SharedPreferences prefs;
    ImageView profileIcon;
    ImageView settingIcon;
    private TextView titleView;
    /**
     * Context given to onAttach, one fallback in getSafeContext.
     */
    private Context appContext;
    boolean customNavEnabled = false;

    public abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    private void updateNavigation() {
        // Uses the subclass hook and tells the activity, which onOptionsItemSelected later asks
        // again.
        customNavEnabled = shouldUseCustomNav();
        ((ManageActivity) getHostActivity()).setCustomNavEnabled(customNavEnabled);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // These views belong to the activity layout, not the fragment's own view.
        profileIcon = getHostActivity().findViewById(R.id.iconProfile);
        settingIcon = getHostActivity().findViewById(R.id.iconSetting);
        titleView = getHostActivity().findViewById(R.id.txtTitle);
        prefs = PreferencesHolder.getPreferences(getSafeContext());
        setProfileIconVisible(true);
        setTopBarVisible(false);
        setSecondaryBarVisible(false);
        loadAd();
        updateNavigation();
        setToolbarColor(ContextCompat.getColor(getSafeContext(), R.color.background));
        // The subclass layout is built last, so its setTitle and icon calls override the defaults
        // set above.
        return createContentView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (appContext == null) {
            getSafeContext();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests an ad again on every resume.
        loadAd();
    }

    public FragmentActivity getHostActivity() {
        // Uses the safe context when it is an activity, else the current activity from
        // AppContextHolder.
        if (getSafeContext() != null && getSafeContext() instanceof FragmentActivity) {
            return (FragmentActivity) getSafeContext();
        }
        return AppContextHolder.getCurrentActivity();
    }

    // Falls back through the fragment's context, its activity, the attached context and the view
    public Context getSafeContext() {
        if (getContext() != null) return getContext();
        if (getActivity() != null) return getActivity();
        if (appContext != null) return appContext;
        if (getView() != null && getView().getContext() != null) return getView().getContext();
        return AppContextHolder.getCurrentActivity();
    }

    public boolean shouldShowAds() {
        // Default for all screens; subclasses override it to switch off ad loading in loadAd.
        return true;
    }

    public boolean shouldUseCustomNav() {
        return false;
    }

    protected SearchView getSearchView() {
        return ((ManageActivity) getHostActivity()).getSearchView();
    }

    public String getStringSafe(int resId) {
        return getSafeContext().getString(resId);
    }

    public void loadAd() {
        // Errors, such as a host that is not a ManageActivity, are logged at debug level and
        // ignored.
        if (shouldShowAds()) try {
            ((ManageActivity) getHostActivity()).loadAd();
        } catch (Exception e) {
            Log.d("AdRequest", e.toString());
        }
    }

    protected void refreshTheme() {
        // Despite its name, this only asks AppUtils to show an interstitial ad in the host
        // activity.
        AppUtils.showInterstitialAd(getHostActivity());
    }

    protected void setTopBarVisible(boolean visible) {
        ((ManageActivity) getHostActivity()).setTopBarVisible(visible);
    }

    protected void setSecondaryBarVisible(boolean visible) {
        ((ManageActivity) getHostActivity()).setSecondaryBarVisible(visible);
    }

    public void setTitle(String title) {

        // Calls before onCreateView has found the title view are ignored.
        if (titleView != null) titleView.setText(title);
    }

    protected void setToolbarColor(int colorValue) {
        ((ManageActivity) getHostActivity()).setToolbarColor(colorValue);
    }

    public void setProfileIconVisible(boolean visible) {

        // A hidden profile icon becomes INVISIBLE and keeps its space, while showing it removes
        // the settings icon with GONE.
        if (profileIcon != null) profileIcon.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        if (visible) settingIcon.setVisibility(View.GONE);
    }

    public void setSettingIconVisible(boolean visible) {
        // The two icons exclude each other: showing settings removes the profile icon.
        if (settingIcon != null) settingIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) profileIcon.setVisibility(View.GONE);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        appContext = context;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Read again from the activity, since another fragment may have changed the flag.
        customNavEnabled = ((ManageActivity) getHostActivity()).isCustomNavEnabled();
        if (menuItem.getItemId() == android.R.id.home) {
            if (!customNavEnabled) {
                getHostActivity().onBackPressed();
            } else {
                ((ManageActivity) getHostActivity()).handleCustomNavBack();
            }
            // The home item counts as handled on both paths.
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so the fragment receives the toolbar home item in onOptionsItemSelected.
        setHasOptionsMenu(true);
    }

}
