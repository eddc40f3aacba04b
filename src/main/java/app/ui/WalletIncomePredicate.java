/*
 * Stateless predicate with no fields that keeps the items WalletManageFragment.filterIncome
 * accepts.
 */
package app.ui;

import com.zalrolix.mywallet.model.Item;

import java.util.function.Predicate;

/**
 * Delegates to WalletManageFragment.filterIncome; every element must be an Item.
 */
public final class WalletIncomePredicate implements Predicate {
  @Override
  public final boolean test(Object object) {
    return WalletManageFragment.filterIncome((Item) object);
  }
}
