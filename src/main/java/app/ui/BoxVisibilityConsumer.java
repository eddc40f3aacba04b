/*
 * Calls ProfileFragment.setBoxVisibility with the box id fixed at construction and each accepted
 * value.
 */
package app.ui;

import java.util.function.Consumer;

/**
 * Keeps a fixed shown box id per instance; the accepted value must be an Integer or the cast throws.
 */
public final class BoxVisibilityConsumer implements Consumer {
    public final ProfileFragment target;
    public final int shownBoxId;

    public BoxVisibilityConsumer(ProfileFragment target, int shownBoxId) {
        this.target = target;
        this.shownBoxId = shownBoxId;
    }

    /**
     * Example: built with shownBoxId 3 and given 5, it calls setBoxVisibility(3, 5).
     */
    @Override
    public final void accept(Object object) {
        target.setBoxVisibility(shownBoxId, (Integer) object);
    }
}
