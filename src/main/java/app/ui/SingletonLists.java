/*
 * Wraps the one element in an array and returns ArrayListBuilder.unmodifiableListOf of it.
 */
package app.ui;

import java.util.List;

public abstract class SingletonLists {
    public static List singletonList(Object element) {
        return ArrayListBuilder.unmodifiableListOf(new Object[]{element});
    }
}
