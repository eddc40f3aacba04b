// Stand-in for androidx.webkit.WebViewFeature (androidx.webkit, not served here): no feature is supported.
package androidx.webkit;

import androidx.annotation.NonNull;

public class WebViewFeature {

    private WebViewFeature() {
    }

    public static boolean isFeatureSupported(@NonNull String feature) {
        // Always false; the library asks the installed WebView.
        return false;
    }
}
