/*
 * Wraps one item in an unmodifiable list; a null item throws NullPointerException.
 */
package app.ui;

import java.util.List;

public abstract class SingleItemLists {

    public static <T> List<T> listOf(T item) {
        return ArrayListBuilder.unmodifiableListOf(item);
    }

}
