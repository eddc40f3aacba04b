/*
 * Wraps a KeyboardFragment in a bottom sheet and relays its results to a KeyboardListener. Once
 * the sheet's view exists, setupKeyboard builds the keyboard with the stored transaction type and
 * result and places it in the sheet. Every value change is stored and forwarded to the listener; a
 * confirm is stored, forwarded and then closes the sheet. The two public setters always update the
 * stored value and also push it to the keyboard once it exists, so they work before or after the
 * view is created.
 */
package app.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zalrolix.mywallet.R;
import com.zalrolix.mywallet.model.KeyboardResult;

import app.ui.KeyboardFragment;

import app.type.TransactionType;

import listener.KeyboardListener;

import app.util.AppUtils;

public class KeyboardBottomSheet extends BottomSheetDialogFragment {
    public static String KEYBOARD_TAG = "KeyboardBottomSheet";

    private final KeyboardListener listener;
    private FragmentActivity host;
    private KeyboardFragment keyboard;
    /**
     * Used unless setTransactionType is called before the keyboard is built.
     */
    private TransactionType transactionType = TransactionType.EXPENSE;
    private KeyboardResult result;

    public KeyboardBottomSheet(FragmentActivity host, KeyboardListener listener) {
        this.host = host;
        this.listener = listener;
    }

    /**
     * The system recreates the sheet through this constructor, without a host or listener, so
     * onCreate closes it again.
     */
    public KeyboardBottomSheet() {
        this.listener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (host == null) {
            host = requireActivity();
            dismiss();
        }
    }

    private void dismissSelf() {
        dismiss();
    }

    /**
     * Both keyboard callbacks go through here, so the listener sees every intermediate value and
     * not only the confirmed one.
     */
    private void setResult(KeyboardResult result) {
        this.result = result;
        this.notifyListener(result);
    }

    private void setupKeyboard() {
        keyboard = new KeyboardFragment(
                this::onKeyboardValueChanged,
                this::onKeyboardConfirmed,
                transactionType,
                true);
        // Restores any result given earlier through setKeyboardResult; the field is still null if
        // none was given.
        keyboard.setResult(result);
        AppUtils.replaceFragmentOnMain(host, this, R.id.keyboardBoxDialog, keyboard);
    }

    private void onKeyboardValueChanged(KeyboardResult result) {
        setResult(result);
    }

    private void onKeyboardConfirmed(KeyboardResult result) {
        setResult(result);
        dismissSelf();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(
                R.layout.dialog_bottomsheet_keyboard,
                container,
                false
        );
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupKeyboard();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    void notifyListener(KeyboardResult result) {
        if(this.listener != null) {
            this.listener.onKeyboardResult(result);
        }
    }

    /**
     * Unlike the private setResult, this does not notify the listener, so a preset value is not
     * reported back as a change.
     */
    public void setKeyboardResult(KeyboardResult result) {
        this.result = result;
        if(keyboard != null) {
            keyboard.setResult(result);
        }
    }

    public void setTransactionType(TransactionType transactionType) {
        this.transactionType = transactionType;
        if(keyboard != null) {
            keyboard.setTransactionType(transactionType);
        }
    }
}
