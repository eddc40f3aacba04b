/*
 * Lock screen that asks for a five-digit PIN on a keypad of ten buttons and marks progress with
 * five disabled radio buttons. When no PIN is stored under "PWD", the five digits are handed to
 * ReLogin as "first_pass" for confirmation; otherwise they are compared with the stored PIN, and a
 * match opens ManageActivity. On API 23 and later, a biometric prompt is also shown at start if
 * "fingerprint" is set, and success there opens ManageActivity too. onCreate must run before
 * onClick, since it fills the radio fields and savedPin.
 */
package com.zalrolix.mywallet.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import app.AppContextHolder;

import com.zalrolix.mywallet.R;

import java.util.concurrent.Executor;

import app.util.ToastUtils;

public class MainActivity extends AppContextHolder implements View.OnClickListener {

    /**
     * One entry per keyed digit, written at pinIndex; slots not yet keyed stay null or keep digits
     * from an earlier attempt, but all five are rewritten before the PIN is checked.
     */
    private final String[] digits = new String[5];
    /**
     * Position of the next digit, 0 to 4; it reaches 5 only after a successful or first-time
     * entry, which makes onClick ignore any further taps.
     */
    private int pinIndex = 0;
    private RadioButton radioNum1, radioNum2, radioNum3, radioNum4, radioNum5;

    /**
     * PIN read from preferences in onCreate; null means no PIN has been set yet.
     */
    String savedPin;

    /**
     * Checks the indicator for the digit at the given index; indexes outside 0 to 4 change
     * nothing.
     */
    private void selectRadio(int selected) {
        switch (selected) {
            case 0:
                radioNum1.setChecked(true);
                break;
            case 1:
                radioNum2.setChecked(true);
                break;
            case 2:
                radioNum3.setChecked(true);
                break;
            case 3:
                radioNum4.setChecked(true);
                break;
            case 4:
                radioNum5.setChecked(true);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void onClick(View v) {
        if (pinIndex > 4)
            return;

        // The digit is taken from the tapped button's label, so only the keypad buttons may be
        // registered with this listener.
        digits[pinIndex] = ((Button) v).getText().toString();
        selectRadio(pinIndex);
        // Joins all five slots; the result is used only once pinIndex is 4, when every slot holds
        // a digit from this attempt.
        StringBuilder sbPin = new StringBuilder();
        for (String s : digits) {
            sbPin.append(s);
        }
        // Example: with no saved PIN, keying 1, 2, 3, 4, 5 sends "12345" to ReLogin and closes
        // this screen.
        if (pinIndex == 4 && savedPin == null) {
            Intent intent = new Intent(this, ReLogin.class);
            intent.putExtra("first_pass", sbPin.toString());
            startActivity(intent);
            finish();
        } else if (pinIndex == 4) {
            if (!savedPin.equals(sbPin.toString())) {
                ToastUtils.showToast(getApplicationContext(), getString(R.string.incorrect_pass));
                // Returning below skips the increment at the end, so the next tap starts again at
                // the first slot.
                pinIndex = 0;
                radioNum1.setChecked(false);
                radioNum2.setChecked(false);
                radioNum3.setChecked(false);
                radioNum4.setChecked(false);
                radioNum5.setChecked(false);
                return;
            } else {
                Intent toMain = new Intent(this, ManageActivity.class);
                startActivity(toMain);
                finish();
            }
        }
        pinIndex++;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button numButton1 = (Button) findViewById(R.id.buttonNum1);
        Button numButton2 = (Button) findViewById(R.id.buttonNum2);
        Button numButton3 = (Button) findViewById(R.id.buttonNum3);
        Button numButton4 = (Button) findViewById(R.id.buttonNum4);
        Button numButton5 = (Button) findViewById(R.id.buttonNum5);
        Button numButton6 = (Button) findViewById(R.id.buttonNum6);
        Button numButton7 = (Button) findViewById(R.id.buttonNum7);
        Button numButton8 = (Button) findViewById(R.id.buttonNum8);
        Button numButton9 = (Button) findViewById(R.id.buttonNum9);
        Button numButton0 = (Button) findViewById(R.id.buttonNum0);
        radioNum1 = (RadioButton) findViewById(R.id.radioNum1);
        radioNum2 = (RadioButton) findViewById(R.id.radioNum2);
        radioNum3 = (RadioButton) findViewById(R.id.radioNum3);
        radioNum4 = (RadioButton) findViewById(R.id.radioNum4);
        radioNum5 = (RadioButton) findViewById(R.id.radioNum5);
        TextView title = (TextView) findViewById(R.id.text1);

        radioNum1.setEnabled(false);
        radioNum2.setEnabled(false);
        radioNum3.setEnabled(false);
        radioNum4.setEnabled(false);
        radioNum5.setEnabled(false);

        numButton1.setOnClickListener(this);
        numButton2.setOnClickListener(this);
        numButton3.setOnClickListener(this);
        numButton4.setOnClickListener(this);
        numButton5.setOnClickListener(this);
        numButton6.setOnClickListener(this);
        numButton7.setOnClickListener(this);
        numButton8.setOnClickListener(this);
        numButton9.setOnClickListener(this);
        numButton0.setOnClickListener(this);
        SharedPreferences sharedPref = getSharedPreferences(getResources().getString(R.string.pref_name), MODE_PRIVATE);

        savedPin = sharedPref.getString("PWD", null);
        if (null == savedPin)
            title.setText(R.string.enter_the_new_pin);

        // BiometricPrompt is set up only on API 23 and later; on older devices the PIN is the only
        // way in.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Executor executor = ContextCompat.getMainExecutor(this);
            AppCompatActivity activity = this;
            BiometricPrompt biometricPrompt = new BiometricPrompt(MainActivity.this,
                    executor, new BiometricPrompt.AuthenticationCallback() {
                @Override
                public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                    super.onAuthenticationError(errorCode, errString);
                    // Errors, including the user pressing the negative button, only show a toast,
                    // and the keypad stays usable.
                    ToastUtils.showToast(getApplicationContext(), MainActivity.this.getString(R.string.authentication_failed) + ": " + errString);
                }

                @Override
                public void onAuthenticationFailed() {
                    super.onAuthenticationFailed();
                    ToastUtils.showToast(getApplicationContext(), MainActivity.this.getString(R.string.authentication_failed));
                }

                @Override
                public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                    super.onAuthenticationSucceeded(result);
                    Intent toMain = new Intent(activity, ManageActivity.class);
                    startActivity(toMain);
                    finish();
                }
            });

            BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                    .setTitle((getString(R.string.biometric_login)))
                    .setSubtitle(getString(R.string.login_using_your_biometric_credential))
                    .setNegativeButtonText((getString(R.string.use_your_password))).build();
            // The prompt is shown only when the "fingerprint" preference is true; it defaults to
            // false.
            boolean isFingerprintOn = sharedPref.getBoolean("fingerprint", false);
            if (isFingerprintOn)
                biometricPrompt.authenticate(promptInfo);
        }
    }
}
