/*
 * A single abstract method, so callers can pass a lambda or a method reference.
 */
package listener;

import com.zalrolix.mywallet.model.KeyboardResult;

/**
 * Receives the amount typed on the keyboard (KeyboardFragment, KeyboardBottomSheet).
 */
public interface KeyboardListener {
    void onKeyboardResult(KeyboardResult result);
}
