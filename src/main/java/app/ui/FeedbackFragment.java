/*
 * Shows the app version, Android release and device name, and lets the user send feedback by email
 * with the same details prefilled. Two banner ads load only when the removed-ads preference is
 * unset and AppUtils.shouldShowAds allows them. Otherwise both are hidden.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.zalrolix.mywallet.R;

import app.util.AppUtils;
import app.util.PreferencesHolder;

public class FeedbackFragment extends BaseFragment {

    public FeedbackFragment() {
    }

    private void sendFeedbackEmail(View v) {
        // ACTION_SENDTO with a mailto: URI limits handling to email apps. The recipient, subject
        // and a body listing the version, Android release, device and model are passed as extras.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "[E-Wallet] Feedback & Report");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Version: " + AppUtils.getAppVersionName(getSafeContext())
                + "\n"
                + "Android Version: " + Build.VERSION.RELEASE
                + "\n"
                + "Device: " + Build.DEVICE
                + "(" + Build.MODEL + ")"
                + "\nHi Support Team,");
        // resolveActivity returns null when no app can handle the intent. In that case the tap
        // does nothing rather than startActivity throwing ActivityNotFoundException.
        if (emailIntent.resolveActivity(getHostActivity().getPackageManager()) != null) {
            startActivity(emailIntent);
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback, container, false);
        TextView tvVersion = view.findViewById(R.id.version);
        TextView tvAndroidVersion = view.findViewById(R.id.androidVersion);
        TextView tvDevice = view.findViewById(R.id.device);
        // Inter-word justification is applied only on Android 10 (API level Q) and later; earlier
        // versions keep the default alignment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            TextView fbDescription = view.findViewById(R.id.fb_desc);
            fbDescription.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
        }
        Button btnOk = view.findViewById(R.id.btnOk);
        tvVersion.setText(getStringSafe(R.string.version) + ": " + AppUtils.getAppVersionName(getSafeContext()));
        tvAndroidVersion.setText("Android Version: " + Build.VERSION.RELEASE);
        // Device code name first, then the model in parentheses, the same format the email body
        // uses.
        tvDevice.setText("Device: " + Build.DEVICE + "(" + Build.MODEL + ")");
        btnOk.setOnClickListener(this::sendFeedbackEmail);
        boolean isRemovedAds = PreferencesHolder.getPreferences(getSafeContext()).getBoolean("removed_ads", false);
        boolean isShowAds = AppUtils.shouldShowAds();
        AdView navAdView = view.findViewById(R.id.adViewNodata);
        AdView navAdView2 = view.findViewById(R.id.nav_adView2);
        if (!isRemovedAds && isShowAds) {
            navAdView.setVisibility(View.VISIBLE);
            navAdView2.setVisibility(View.VISIBLE);
            AppUtils.loadBannerAd(navAdView);
            AppUtils.loadBannerAd(navAdView2);
        } else {
            navAdView.setVisibility(View.GONE);
            navAdView2.setVisibility(View.GONE);
        }
        setTitle(getStringSafe(R.string.fb));
        setProfileIconVisible(false);
        return view;
    }
}
