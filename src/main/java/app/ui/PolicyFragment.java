package app.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zalrolix.mywallet.R;

import r1.b_2;
import r1.d_2;

public class PolicyFragment extends BaseFragment {

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_policy, container, false);

        setTitle(getStringSafe(R.string.privacy_policy));
        setProfileIconVisible(false);
        WebView webVew = rootView.findViewById(R.id.webview);
        try {
            // Algorithmic Darkening API
            if (d_2.a("ALGORITHMIC_DARKENING")) {
                int mode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
                switch (mode) {
                    case Configuration.UI_MODE_NIGHT_NO:
                    case Configuration.UI_MODE_NIGHT_UNDEFINED:
                        b_2.b(webVew.getSettings(), false);
                        break;
                    case Configuration.UI_MODE_NIGHT_YES:
                        b_2.b(webVew.getSettings(), true);
                        break;
                }
            }

            // Force Dark Strategy API
            if (d_2.a("FORCE_DARK_STRATEGY")) {
                int mode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
                switch (mode) {
                    case Configuration.UI_MODE_NIGHT_NO:
                    case Configuration.UI_MODE_NIGHT_UNDEFINED:
                        b_2.d(webVew.getSettings(), 1);
                        break;
                    case Configuration.UI_MODE_NIGHT_YES:
                        b_2.d(webVew.getSettings(), 0);
                        break;
                }
            }

            // Force Dark API
            if (d_2.a("FORCE_DARK")) {
                int mode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
                switch (mode) {
                    case Configuration.UI_MODE_NIGHT_NO:
                    case Configuration.UI_MODE_NIGHT_UNDEFINED:
                        b_2.c(webVew.getSettings(), 0);
                        break;
                    case Configuration.UI_MODE_NIGHT_YES:
                        b_2.c(webVew.getSettings(), 2);
                        break;
                }
            }

        } catch (Exception e) {
            Log.e(logTag, e.toString());
        }
        webVew.loadUrl("https://privacy-policy.example/");

        return rootView;
    }

}
