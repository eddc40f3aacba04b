/*
 * Stream filter keeping only elements DateSummaryFragment.isExpenseEntry accepts; each element
 * must be an Item.
 */
package app.ui;

import com.zalrolix.mywallet.model.Item;

import java.util.function.Predicate;

public final class ExpenseItemPredicate implements Predicate {
  @Override
  public final boolean test(Object object) {
    return DateSummaryFragment.isExpenseEntry((Item) object);
  }
}
