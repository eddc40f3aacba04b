package app.ui;

import j$.util.function.Consumer$_CC;

import java.util.List;
import java.util.function.Consumer;

/**
 * Hands each Integer element to AddTransactionFragment.addSelectedDay, together with the captured
 * fragment and list. Any element that is not an Integer fails the cast.
 */
public final class IndexedConsumer implements Consumer {
    public final AddTransactionFragment fragment;
    public final List days;

    public IndexedConsumer(AddTransactionFragment addTransactionFragment, List list) {
        this.fragment = addTransactionFragment;
        this.days = list;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        AddTransactionFragment.addSelectedDay(this.fragment, this.days, (Integer) obj);
    }

    @Override // java.util.function.Consumer
    public Consumer andThen(Consumer consumer) {
        return Consumer$_CC.$default$andThen(this, consumer);
    }
}
