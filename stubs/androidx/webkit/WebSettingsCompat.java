// Stand-in for androidx.webkit.WebSettingsCompat (androidx.webkit, not served here): WebViewFeature supports no
// feature, so each setter refuses, as the library does for an unsupported feature.
package androidx.webkit;

import android.webkit.WebSettings;

import androidx.annotation.NonNull;

public class WebSettingsCompat {

    private WebSettingsCompat() {
    }

    public static void setAlgorithmicDarkeningAllowed(@NonNull WebSettings settings, boolean allow) {
        // Throws on every call without checking support; the library throws only when the WebView
        // lacks the feature.
        throw new UnsupportedOperationException("Not supported (stand-in: no WebView feature is supported)");
    }

    public static void setForceDarkStrategy(@NonNull WebSettings settings, int forceDarkBehavior) {
        throw new UnsupportedOperationException("Not supported (stand-in: no WebView feature is supported)");
    }

    public static void setForceDark(@NonNull WebSettings settings, int forceDarkMode) {
        throw new UnsupportedOperationException("Not supported (stand-in: no WebView feature is supported)");
    }
}
