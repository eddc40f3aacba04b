/*
 * Forwards each accepted value to AddTransactionFragment.addDayToList, together with the list
 * captured at construction.
 */
package app.ui;

import java.util.List;
import java.util.function.Consumer;

/**
 * Hands each Integer element to the captured fragment's addDayToList, together with the captured
 * list. Any element that is not an Integer fails the cast.
 */
public final class DayChipIdConsumer implements Consumer {
    public final AddTransactionFragment fragment;
    /**
     * Held by reference, so every call works on the caller's same list object.
     */
    public final List days;

    public DayChipIdConsumer(AddTransactionFragment addTransactionFragment, List list) {
        this.fragment = addTransactionFragment;
        this.days = list;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        this.fragment.addDayToList(this.days, (Integer) obj);
    }

    /**
     * The default composition runs this consumer first, then the given one; a null argument throws
     * NullPointerException.
     */
    @Override // java.util.function.Consumer
    public Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }
}
