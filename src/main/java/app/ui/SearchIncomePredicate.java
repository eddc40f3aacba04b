/*
 * Stateless predicate with no fields, so a single instance can be reused across filters.
 */
package app.ui;

import com.zalrolix.mywallet.model.Item;

import java.util.function.Predicate;

/**
 * Delegates to SearchFragment.isIncomeItem; every element must be an Item.
 */
public final class SearchIncomePredicate implements Predicate {
  @Override
  public final boolean test(Object object) {
    return SearchFragment.isIncomeItem((Item) object);
  }
}
