package app.util;

import java.util.function.Predicate;

/**
 * Matches icon strings that AppUtils.matchesId treats as equal to categoryId.
 */
public final class CategoryMatchPredicate implements Predicate<String> {

    public final int categoryId;

    public CategoryMatchPredicate(int categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public final boolean test(String iconString) {
        return AppUtils.matchesId(categoryId, iconString);
    }
}
