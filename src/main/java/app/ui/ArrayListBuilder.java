/*
 * Copies varargs into an unmodifiable list, throwing NullPointerException at the first null
 * element; calling it with no arguments gives an empty list.
 */
package app.ui;

import java.util.Objects;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class ArrayListBuilder {

    public static <T> List<T> unmodifiableListOf(T... elements) {
        ArrayList<T> list = new ArrayList<>(elements.length);
        for (T element : elements) {
            list.add(Objects.requireNonNull(element));
        }
        return Collections.unmodifiableList(list);
    }

}
