/*
 * Shows a screen with a login button and two banner ad slots. Both ads are made visible and loaded
 * only when the saved removed_ads flag is false and AppUtils.shouldShowAds() returns true;
 * otherwise both are set to GONE. A tap on login slides in a new SettingsFragment from the right
 * under the tag SETTING_FRAGMENT. createContentView also sets the title and hides the profile
 * icon, and it must assign loginButton before setupLoginButton runs.
 */
package app.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.gms.ads.AdView;
import com.zalrolix.mywallet.R;

import app.util.AppUtils;
import app.util.PreferencesHolder;

public class AccountConnectFragment extends BaseFragment {

    /**
     * Null until createContentView looks it up, so setupLoginButton cannot run earlier.
     */
    private Button loginButton;

    private void setupLoginButton() {
        loginButton.setOnClickListener(this::onLoginClicked);
    }

    private void onLoginClicked(View view) {
        // Each click builds a fresh SettingsFragment rather than reusing one.
        SettingsFragment settingFragment = new SettingsFragment(true);
        AppUtils.showFragmentFromRight(settingFragment, requireActivity().getSupportFragmentManager(),
            "SETTING_FRAGMENT");
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_connect, container, false);

        SharedPreferences preferences = PreferencesHolder.getPreferences(requireContext());
        // A missing key reads as false, so ads stay eligible until the flag has been stored as
        // true.
        boolean removedAds = preferences.getBoolean("removed_ads", false);
        boolean shouldShowAds = AppUtils.shouldShowAds();

        AdView adView1 = view.findViewById(R.id.adViewNodata);
        AdView adView2 = view.findViewById(R.id.nav_adView2);
        // Both conditions must hold; GONE, not INVISIBLE, also frees the space the banners would
        // take.
        if (!removedAds && shouldShowAds) {
            adView1.setVisibility(View.VISIBLE);
            adView2.setVisibility(View.VISIBLE);
            AppUtils.loadBannerAd(adView1);
            AppUtils.loadBannerAd(adView2);
        } else {
            adView1.setVisibility(View.GONE);
            adView2.setVisibility(View.GONE);
        }

        setTitle(getString(R.string.account_connect));
        setProfileIconVisible(false);

        // The lookup must come before setupLoginButton, which dereferences this field.
        loginButton = view.findViewById(R.id.btnLogin);
        setupLoginButton();

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
