/*
 * Shows the privacy policy page in a WebView and matches its dark rendering to the app's night
 * mode. Before loading, each dark-mode WebView feature that the device's WebView supports is set
 * in turn from the night-mode bits of the current configuration. More than one of these settings
 * can therefore apply.
 */
package app.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zalrolix.mywallet.R;

import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

public class PolicyFragment extends BaseFragment {

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_policy, container, false);

        setTitle(getStringSafe(R.string.privacy_policy));
        setProfileIconVisible(false);
        WebView webVew = rootView.findViewById(R.id.webview);
        // Failures while setting up dark mode are only logged, and the page still loads below.
        try {
            // Algorithmic Darkening API
            if (WebViewFeature.isFeatureSupported("ALGORITHMIC_DARKENING")) {
                // Masking uiMode keeps only the night-mode bits; undefined is treated like day
                // mode, and any other value leaves the setting untouched.
                int mode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
                switch (mode) {
                    case Configuration.UI_MODE_NIGHT_NO:
                    case Configuration.UI_MODE_NIGHT_UNDEFINED:
                        WebSettingsCompat.setAlgorithmicDarkeningAllowed(webVew.getSettings(), false);
                        break;
                    case Configuration.UI_MODE_NIGHT_YES:
                        WebSettingsCompat.setAlgorithmicDarkeningAllowed(webVew.getSettings(), true);
                        break;
                }
            }

            // Force Dark Strategy API
            if (WebViewFeature.isFeatureSupported("FORCE_DARK_STRATEGY")) {
                // Checked independently of the previous feature; a different numeric strategy
                // value is passed for day and night.
                int mode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
                switch (mode) {
                    case Configuration.UI_MODE_NIGHT_NO:
                    case Configuration.UI_MODE_NIGHT_UNDEFINED:
                        WebSettingsCompat.setForceDarkStrategy(webVew.getSettings(), 1);
                        break;
                    case Configuration.UI_MODE_NIGHT_YES:
                        WebSettingsCompat.setForceDarkStrategy(webVew.getSettings(), 0);
                        break;
                }
            }

            // Force Dark API
            if (WebViewFeature.isFeatureSupported("FORCE_DARK")) {
                // Also applied whenever it is supported, with different numeric force-dark values
                // for day and night.
                int mode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
                switch (mode) {
                    case Configuration.UI_MODE_NIGHT_NO:
                    case Configuration.UI_MODE_NIGHT_UNDEFINED:
                        WebSettingsCompat.setForceDark(webVew.getSettings(), 0);
                        break;
                    case Configuration.UI_MODE_NIGHT_YES:
                        WebSettingsCompat.setForceDark(webVew.getSettings(), 2);
                        break;
                }
            }

        } catch (Exception e) {
            Log.e(logTag, e.toString());
        }
        // Runs after the try block even when the dark-mode setup threw.
        webVew.loadUrl("https://privacy-policy.example/");

        return rootView;
    }

}
