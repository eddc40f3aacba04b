package app.ui;

import com.google.android.material.chip.Chip;

import java.util.function.Consumer;

/**
 * A raw Consumer that checks the chip of each day code; a non-String argument throws
 * ClassCastException, and a code with no chip is skipped.
 */
public final class StringConsumerAdapter implements Consumer {
    public final AddTransactionFragment target;

    public StringConsumerAdapter(AddTransactionFragment target) {
        this.target = target;
    }

    @Override
    public final void accept(Object object) {
        Chip chip = target.findDayChip((String) object);
        if (chip != null) chip.setChecked(true);
    }
}
