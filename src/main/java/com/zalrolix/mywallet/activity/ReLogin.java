/*
 * Second step of setting a new PIN: the user keys five digits again, and they are compared with
 * the first entry passed in the "first_pass" extra. A match stores the PIN under "PWD" in the
 * app's private preferences, the same key MainActivity reads, and opens ManageActivity; a mismatch
 * shows a toast and restarts the entry. It reuses MainActivity's layout and changes only the title
 * and subtitle text. onCreate must fill firstPass and the radio fields before any tap reaches
 * onClick.
 */
package com.zalrolix.mywallet.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import app.AppContextHolder;

import com.zalrolix.mywallet.R;

import app.util.ToastUtils;

public class ReLogin extends AppContextHolder implements View.OnClickListener {

    /**
     * Digits of the current attempt, indexed by pinIndex; after a reset the old digits remain, but
     * all of them are overwritten before the next comparison.
     */
    private final String[] digits = new String[5];
    /**
     * Slot for the next digit; it stays within 0 to 4 because, once the fifth digit is keyed, it
     * is either reset to 0 or the activity finishes.
     */
    private int pinIndex = 0;
    private RadioButton radioNum1, radioNum2, radioNum3, radioNum4, radioNum5;
    TextView title, subtitle;
    Button numButton1, numButton2, numButton3, numButton4, numButton5, numButton6, numButton7,
            numButton8, numButton9, numButton0;
    /**
     * PIN from the first entry, read from the "first_pass" intent extra in onCreate.
     */
    private String firstPass;

    /**
     * Checks the indicator for the slot just filled; values outside 0 to 4 leave all indicators
     * unchanged.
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
        // Only button taps are handled, since the digit comes from the button's label.
        if (v instanceof Button) {
            if (pinIndex >= 0 && pinIndex <= 4) {
                digits[pinIndex] = ((Button) v).getText().toString();
                selectRadio(pinIndex);

                StringBuilder sbPin = new StringBuilder();
                for (String s : digits) {
                    sbPin.append(s);
                }
                // Example: with firstPass "12345", keying 1, 2, 3, 4, 5 joins to "12345", so the
                // PIN is saved; keying 1, 2, 3, 4, 6 gives "12346", and the entry restarts.
                if (pinIndex == 4 && firstPass.equals(sbPin.toString())) {
                    // All set. Save the pin and move to the next activity
                    SharedPreferences sharedPref = getSharedPreferences(getResources().getString(R.string.pref_name), MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putString("PWD", firstPass);
                    // apply updates the in-memory preferences at once and writes to disk
                    // asynchronously, so later reads see the saved PIN without the click waiting
                    // on storage.
                    editor.apply();
                    Intent toMain = new Intent(this, ManageActivity.class);
                    startActivity(toMain);
                    finish();
                } else if (pinIndex == 4 && !firstPass.equals(sbPin.toString())) {
                    // Confirmation pin does not match with the first one
                    pinIndex = 0;
                    // pinIndex is already back at 0 and the increment branch is skipped, so the
                    // next tap fills the first slot again.
                    ToastUtils.showToast(getApplicationContext(), R.string.incorrect_pass);
                    radioNum1.setChecked(false);
                    radioNum2.setChecked(false);
                    radioNum3.setChecked(false);
                    radioNum4.setChecked(false);
                    radioNum5.setChecked(false);
                } else {
                    pinIndex++;
                }
            } else {
                // Index out of range: check the entered pin as it is
                StringBuilder sbPin = new StringBuilder();
                for (String s : digits) {
                    sbPin.append(s);
                }
                if (!firstPass.equals(sbPin.toString())) {
                    ToastUtils.showToast(getApplicationContext(), R.string.incorrect_pass);
                    radioNum1.setChecked(false);
                    radioNum2.setChecked(false);
                    radioNum3.setChecked(false);
                    radioNum4.setChecked(false);
                    radioNum5.setChecked(false);
                    pinIndex = 0;
                } else {
                    SharedPreferences sharedPref = getSharedPreferences(getResources().getString(R.string.pref_name), MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putString("PWD", firstPass);
                    editor.apply();
                    Intent toMain = new Intent(this, ManageActivity.class);
                    startActivity(toMain);
                    finish();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        numButton1 = (Button) findViewById(R.id.buttonNum1);
        numButton1.setOnClickListener(this);
        numButton2 = (Button) findViewById(R.id.buttonNum2);
        numButton2.setOnClickListener(this);
        numButton3 = (Button) findViewById(R.id.buttonNum3);
        numButton3.setOnClickListener(this);
        numButton4 = (Button) findViewById(R.id.buttonNum4);
        numButton4.setOnClickListener(this);
        numButton5 = (Button) findViewById(R.id.buttonNum5);
        numButton5.setOnClickListener(this);
        numButton6 = (Button) findViewById(R.id.buttonNum6);
        numButton6.setOnClickListener(this);
        numButton7 = (Button) findViewById(R.id.buttonNum7);
        numButton7.setOnClickListener(this);
        numButton8 = (Button) findViewById(R.id.buttonNum8);
        numButton8.setOnClickListener(this);
        numButton9 = (Button) findViewById(R.id.buttonNum9);
        numButton9.setOnClickListener(this);
        numButton0 = (Button) findViewById(R.id.buttonNum0);
        numButton0.setOnClickListener(this);
        radioNum1 = (RadioButton) findViewById(R.id.radioNum1);
        radioNum2 = (RadioButton) findViewById(R.id.radioNum2);
        radioNum3 = (RadioButton) findViewById(R.id.radioNum3);
        radioNum4 = (RadioButton) findViewById(R.id.radioNum4);
        radioNum5 = (RadioButton) findViewById(R.id.radioNum5);
        title = (TextView) findViewById(R.id.text1);
        subtitle = (TextView) findViewById(R.id.text2);
        // Only these texts differ from MainActivity, since both screens use activity_main.
        title.setText(R.string.enter_the_new_pin_confirm);
        subtitle.setText(R.string.enter_pin_desc_confirm);
        Intent intent = getIntent();
        firstPass = intent.getStringExtra("first_pass");
        // The indicators are disabled so that only onClick, through selectRadio, checks them; taps
        // on them do nothing.
        radioNum1.setEnabled(false);
        radioNum2.setEnabled(false);
        radioNum3.setEnabled(false);
        radioNum4.setEnabled(false);
        radioNum5.setEnabled(false);
    }
}
