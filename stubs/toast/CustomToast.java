// Stand-in for the styled-toast library that ToastUtils calls under this name (not served here):
// every variant is a plain Toast.
package toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Builds the toasts ToastUtils shows. Every variant (plain, styled, tinted, error) is a standard
 * Toast with the given text and duration; withIcon has no effect.
 */
public final class CustomToast {

    private CustomToast() {
    }

    public static Toast makeToast(Context context, int messageId, int duration, boolean withIcon) {
        return Toast.makeText(context, messageId, duration);
    }

    public static Toast makeToast(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast makeStyledToast(Context context, int messageId, int duration, boolean withIcon) {
        return Toast.makeText(context, messageId, duration);
    }

    public static Toast makeStyledToast(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast makeTintedToast(Context context, int messageId, int duration, boolean withIcon) {
        return Toast.makeText(context, messageId, duration);
    }

    public static Toast makeTintedToast(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast makeErrorToast(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }
}
