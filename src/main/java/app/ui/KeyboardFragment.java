/*
 * Implements an on-screen number pad that builds a money amount as a raw string and a formatted
 * display string. Each press goes through onClick to appendDigit or deleteDigit, which update
 * amountInput and amountDisplay and then call notifyListener, so the live listener sees every
 * change. The OK button instead calls notifyDone for the done listener. Both listeners receive the
 * same KeyboardResult object, filled with the raw and display values.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalrolix.mywallet.R;
import com.zalrolix.mywallet.model.KeyboardResult;

import listener.KeyboardListener;

import app.type.TransactionType;

import app.util.AppUtils;
import app.util.ToastUtils;

public class KeyboardFragment extends BaseFragment implements View.OnClickListener {
    private TextView moneyText;
    private View moneyView;
    private Button oneButton, twoButton, threeButton, fourButton, fiveButton, sixButton, okButton, dotButton;
    private Button eightButton, nineButton, zeroButton, tripleZeroButton, sevenButton;
    private KeyboardListener listener;
    private ImageButton deleteButton;
    /**
     * Colour source for the money text; stays EXPENSE when the no-argument constructor is used.
     */
    TransactionType type = TransactionType.EXPENSE;
    private boolean showMoneyView = true;
    private KeyboardListener doneListener;
    private String amountInput = "0"; // raw input number
    /**
     * Formatted form of amountInput, shown in the money text and sent to listeners.
     */
    private String amountDisplay = "0";
    /**
     * A single instance reused for every notification; setResult can swap in a caller's object,
     * which later presses then update in place.
     */
    private KeyboardResult result = new KeyboardResult();

    /**
     * Removes the last character of the raw input; when one character or fewer remains, both
     * strings reset to "0". If the shortened input ends with a dot, the formatter is told so; for
     * example "12.5" becomes "12." with the dot flag set. Any exception resets both strings to
     * "0", and listeners are notified either way.
     */
    private void deleteDigit() {
        try {
            if (amountInput.length() <= 1) {
               amountInput = "0";
               amountDisplay = "0";
            } else {
                StringBuilder stringBuilder = new StringBuilder(amountInput);
                stringBuilder.deleteCharAt(amountInput.length() - 1);
                amountInput = stringBuilder.toString();
                boolean hasDotAfter = amountInput.endsWith(".");
                double value = Double.parseDouble(amountInput);
                amountDisplay = AppUtils.formatNumberWithSeparator(value, hasDotAfter);
            }
            notifyListener();
        }catch (Exception e){
            amountDisplay = "0";
            amountInput = "0";
            notifyListener();
        }
    }

    private void bindButtons(View v) {
        tripleZeroButton = v.findViewById(R.id.btn3Zero);
        tripleZeroButton.setOnClickListener(this);

        zeroButton = v.findViewById(R.id.btnZero);
        zeroButton.setOnClickListener(this);

        oneButton = v.findViewById(R.id.btnOne);
        oneButton.setOnClickListener(this);

        twoButton = v.findViewById(R.id.btnTwo);
        twoButton.setOnClickListener(this);

        threeButton = v.findViewById(R.id.btnThree);
        threeButton.setOnClickListener(this);

        fourButton = v.findViewById(R.id.btnFour);
        fourButton.setOnClickListener(this);

        fiveButton = v.findViewById(R.id.btnFive);
        fiveButton.setOnClickListener(this);

        sixButton = v.findViewById(R.id.btnSix);
        sixButton.setOnClickListener(this);

        sevenButton = v.findViewById(R.id.btnSeven);
        sevenButton.setOnClickListener(this);

        eightButton = v.findViewById(R.id.btnEight);
        eightButton.setOnClickListener(this);

        nineButton = v.findViewById(R.id.btnNine);
        nineButton.setOnClickListener(this);

        deleteButton = v.findViewById(R.id.btnDelete);
        deleteButton.setOnClickListener(this);

        okButton = v.findViewById(R.id.btnOk);
        okButton.setOnClickListener(this);

        dotButton = v.findViewById(R.id.btnDot);
        dotButton.setOnClickListener(this);
    }

    /**
     * Appends a button label to the raw input. When the input already has more than 9 characters
     * the key is ignored and only the display is reformatted; for example "1234567890" stays as it
     * is. An input of "0" is replaced by the key, or becomes "0." for a dot. The dot flag is set
     * when the input already ends with a dot or the key is a dot.
     */
    private void appendDigit(String digit) {
        String oldInput = amountInput;

        boolean hasDotBeforeAppend = amountInput.endsWith(".") || digit.equals(".");

        try {
            if (amountInput.length() > 9) {
                double value = Double.parseDouble(amountInput);
                amountDisplay = AppUtils.formatNumber(value);
            } else {
                if (amountInput.equals("0")) {
                    if (digit.equals(".")) {
                        amountInput = "0.";
                    } else {
                        amountInput = digit;
                    }
                } else {
                    amountInput += digit;
                }
                // A second dot makes the text unparseable; for example "1.2" plus "." gives
                // "1.2.", which lands in the catch below.
                double value = Double.parseDouble(amountInput);
                amountDisplay = AppUtils.formatNumberWithSeparator(value, hasDotBeforeAppend);
            }
            notifyListener();
        } catch (NumberFormatException e) {
            // Warns, restores the previous raw input and reformats it, then notifies so listeners
            // see the restored value.
            ToastUtils.showErrorToast(getSafeContext(), getStringSafe(R.string.waring_number_enter));
            amountInput = oldInput;
            amountDisplay = AppUtils.formatNumber(Double.parseDouble(oldInput));
            notifyListener();
        }
    }


    /**
     * With no arguments both listeners stay null, so key presses update only the money text.
     */
    public KeyboardFragment() {
    }

    @Override
    public void onResume() {
        // moneyText is null before onViewCreated; once it exists, each resume re-applies the
        // current amount and type colour, which picks up changes made through setResult while the
        // view was away.
        if (moneyText != null) {
            moneyText.setText(amountDisplay);
            moneyText.setTextColor(type.getColor(getSafeContext()));
        }
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbarColor(ContextCompat.getColor(getSafeContext(), R.color.colorPrimary));
        moneyText = view.findViewById(R.id.txtMoney);
        moneyView = view.findViewById(R.id.textMoneyView);
        moneyView.setVisibility(showMoneyView ? View.VISIBLE : View.GONE);
        moneyText.setTextColor(type.getColor(getSafeContext()));

        bindButtons(view);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_keyboard, container, false);
    }

    /**
     * Pushes the current amount to the live listener after every key press, reusing the shared
     * result object.
     */
    void notifyListener() {
        if (moneyText != null) {
            moneyText.setText(amountDisplay);
        }
        if (listener != null) {
            result.setMoney(amountInput);
            result.setMoneyDisplay(amountDisplay);
            listener.onKeyboardResult(result);
        }
    }

    /**
     * Like notifyListener but for the done listener; only the OK button calls it.
     */
    void notifyDone() {
        if (moneyText != null) {
            moneyText.setText(amountDisplay);
        }
        if (doneListener != null) {
            result.setMoney(amountInput);
            result.setMoneyDisplay(amountDisplay);
            doneListener.onKeyboardResult(result);
        }
    }

    /**
     * Dispatches by comparing the clicked view with each bound button. Digit and dot keys pass
     * their label text, so the label defines what is appended; a multi-character label adds all
     * its characters in one press.
     */
    @Override
    public void onClick(View view) {
        if (view == oneButton) {
            appendDigit(oneButton.getText().toString());
        }

        if (view == twoButton) {
            appendDigit(twoButton.getText().toString());
        }

        if (view == threeButton) {
            appendDigit(threeButton.getText().toString());
        }

        if (view == fourButton) {
            appendDigit(fourButton.getText().toString());
        }

        if (view == fiveButton) {
            appendDigit(fiveButton.getText().toString());
        }

        if (view == sixButton) {
            appendDigit(sixButton.getText().toString());
        }

        if (view == sevenButton) {
            appendDigit(sevenButton.getText().toString());
        }

        if (view == eightButton) {
            appendDigit(eightButton.getText().toString());
        }

        if (view == nineButton) {
            appendDigit(nineButton.getText().toString());
        }

        if (view == zeroButton) {
            appendDigit(zeroButton.getText().toString());
        }

        if (view == tripleZeroButton) {
            appendDigit(tripleZeroButton.getText().toString());
        }

        if (view == dotButton) {
            appendDigit(dotButton.getText().toString());
        }
        if (view == deleteButton) {
            deleteDigit();
        }

        if (view == okButton) {
            notifyDone();
        }
    }

    /**
     * Sets the live and done listeners, the colour type and whether the money view is shown;
     * showMoneyView takes effect in onViewCreated.
     */
    public KeyboardFragment(KeyboardListener listener, KeyboardListener doneListener, TransactionType type, boolean showMoneyView) {
        this.listener = listener;
        this.doneListener = doneListener;
        this.type = type;
        this.showMoneyView = showMoneyView;

    }

    /**
     * Null is ignored; otherwise the given object becomes the shared result and seeds both
     * strings. The money text updates on the next notification or resume.
     */
    public void setResult(KeyboardResult result) {
        if (result != null) {
            this.result = result;
            amountInput = this.result.getMoney();
            amountDisplay = this.result.getMoneyDisplay();
        }
    }

    /**
     * The view must already exist, because moneyText is used here without a null check.
     */
    public void setTransactionType(TransactionType type) {
        this.type = type;
        moneyText.setTextColor(type.getColor(getSafeContext()));
    }


}
