package app.ui;

import java.util.function.Consumer;

/**
 * A raw Consumer; a non-String argument throws ClassCastException before selectDayChip runs.
 */
public final class StringConsumerAdapter implements Consumer {
    public final AddTransactionFragment target;

    public StringConsumerAdapter(AddTransactionFragment target) {
        this.target = target;
    }

    @Override
    public final void accept(Object object) {
        AddTransactionFragment.selectDayChip(target, (String) object);
    }
}
