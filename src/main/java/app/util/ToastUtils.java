/*
 * Shows long-duration messages through CustomToast variants. Each method catches any Exception
 * thrown while the custom toast is built or shown and falls back to a plain Android Toast with the
 * same message and duration.
 */
package app.util;

import android.content.Context;
import android.widget.Toast;

import toast.CustomToast;

public abstract class ToastUtils {

    /**
     * The resource-id overloads pass messageId unchanged to both CustomToast and Toast.makeText,
     * which resolves it as a string resource.
     */
    public static void showToast(Context context, int messageId) {
        try {
            CustomToast.makeToast(context, messageId, Toast.LENGTH_LONG, true).show();
        } catch (Exception e) {
            // The fallback drops the custom look and the trailing true flag; only Exception is
            // caught, so an Error still propagates.
            Toast.makeText(context, messageId, Toast.LENGTH_LONG).show();
        }
    }

    public static void showToast(Context context, CharSequence message) {
        try {
            CustomToast.makeToast(context, message, Toast.LENGTH_LONG, true).show();
        } catch (Exception e) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The same try-and-fallback pattern, built with makeStyledToast.
     */
    public static void showStyledToast(Context context, int messageId) {
        try {
            CustomToast.makeStyledToast(context, messageId, Toast.LENGTH_LONG, true).show();
        } catch (Exception e) {
            Toast.makeText(context, messageId, Toast.LENGTH_LONG).show();
        }
    }

    public static void showStyledToast(Context context, CharSequence message) {
        try {
            CustomToast.makeStyledToast(context, message, Toast.LENGTH_LONG, true).show();
        } catch (Exception e) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Uses makeTintedToast; the fallback is the same plain toast as in the other methods, so a
     * caller cannot tell which path ran.
     */
    public static void showTintedToast(Context context, int messageId) {
        try {
            CustomToast.makeTintedToast(context, messageId, Toast.LENGTH_LONG, true).show();
        } catch (Exception e) {
            Toast.makeText(context, messageId, Toast.LENGTH_LONG).show();
        }
    }

    public static void showTintedToast(Context context, CharSequence message) {
        try {
            CustomToast.makeTintedToast(context, message, Toast.LENGTH_LONG, true).show();
        } catch (Exception e) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Unlike the other kinds, the error toast has only a CharSequence overload, so resource
     * messages must be resolved to text before the call.
     */
    public static void showErrorToast(Context context, CharSequence message) {
        try {
            CustomToast.makeErrorToast(context, message, Toast.LENGTH_LONG, true).show();
        } catch (Exception e) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }
}
