/*
 * Forwards each accepted value, cast to Integer, to WalletBottomSheet.selectTypeFromOutside
 * together with the sheet given at construction.
 */
package app.dialog;

import java.util.function.Consumer;

public final class TypeSelectionConsumer implements Consumer {
    public final WalletBottomSheet handler;

    public TypeSelectionConsumer(WalletBottomSheet handler) {
        this.handler = handler;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object t) {
        // Values that are not Integer throw ClassCastException. The stored handler is passed
        // explicitly to the static method.
        WalletBottomSheet.selectTypeFromOutside(this.handler, (Integer) t);
    }

    /**
     * The default composition: this consumer runs first, then the given one.
     */
    public Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }
}
