package app.dialog;

import com.zalrolix.mywallet.model.Item;

import java.util.function.Predicate;

/* Matches items whose id equals the id of the given item. */
public final class ItemIdFilter implements Predicate {
    public final Item item;

    public ItemIdFilter(Item item) {
        this.item = item;
    }

    /**
     * Elements that are not Item throw ClassCastException.
     */
    @Override
    public final boolean test(Object obj) {
        return TemplatePickerDialog.isSameItem(this.item, (Item) obj);
    }
}
