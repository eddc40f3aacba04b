package app.ui;

import java.util.List;

/**
 * Behaves the same as SingletonLists.singletonList. Both delegate to ArrayListBuilder.
 */
public abstract class ListUtil {

    // Wraps a single element into a list.
    public static List singletonList(Object item) {
        return ArrayListBuilder.unmodifiableListOf(new Object[]{item});
    }
}
