package app.ui;

import java.util.function.Consumer;

/**
 * Keeps a fixed index per instance; the accepted value must be an Integer or the cast throws.
 */
public final class IndexedIntConsumer implements Consumer {
    public final ProfileFragment target;
    public final int index;

    public IndexedIntConsumer(ProfileFragment target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public final void accept(Object object) {
        target.setBoxVisibility(index, (Integer) object);
    }
}
