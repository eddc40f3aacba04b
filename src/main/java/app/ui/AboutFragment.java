/*
 * Fills the about screen. It shows the app version after a localized label and justifies two
 * description texts where the platform allows it. It shows two banner ads only when the
 * "removed_ads" preference is unset or false and AppUtils.shouldShowAds returns true. It then sets
 * the title and hides the profile icon.
 */
package app.ui;

import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.zalrolix.mywallet.R;

import app.util.AppUtils;
import app.util.PreferencesHolder;

public class AboutFragment extends BaseFragment {

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);

        TextView versionText = view.findViewById(R.id.version);

        // setJustificationMode exists only from API 29 (Android Q), so older devices keep the
        // layout's default alignment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            TextView descText = view.findViewById(R.id.man_desc);
            TextView aboutDesc = view.findViewById(R.id.about_desc);
            descText.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
            aboutDesc.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
        }

        String versionLabel = getStringSafe(R.string.version);
        // Joins the label and the version name with a colon, so a label L and a version name N
        // read "L: N".
        versionText.setText(versionLabel + ": " + AppUtils.getAppVersionName(getSafeContext()));

        boolean adsRemoved = PreferencesHolder.getPreferences(getSafeContext()).getBoolean("removed_ads", false);
        boolean shouldShow = AppUtils.shouldShowAds();

        AdView adNoData = view.findViewById(R.id.adViewNodata);
        AdView adSmallNoData = view.findViewById(R.id.nav_adView2);

        // Either condition hides both banners; only when both allow ads are the banners made
        // visible and loaded.
        if (adsRemoved || !shouldShow) {
            adNoData.setVisibility(View.GONE);
            adSmallNoData.setVisibility(View.GONE);
        } else {
            adNoData.setVisibility(View.VISIBLE);
            adSmallNoData.setVisibility(View.VISIBLE);
            AppUtils.loadBannerAd(adNoData);
            AppUtils.loadBannerAd(adSmallNoData);
        }

        setTitle(getStringSafe(R.string.about));
        setProfileIconVisible(false);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
