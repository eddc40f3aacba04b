/*
 * Adapts SearchFragment.addMatchingItem to a Consumer: each element is cast to Item and passed on
 * with the owner and both strings fixed at construction.
 */
package app.ui;

import com.zalrolix.mywallet.model.Item;

import java.util.function.Consumer;

public final class StringBoundItemConsumer implements Consumer {
  public final SearchFragment owner;
  public final String firstText;
  public final String secondText;

  public StringBoundItemConsumer(SearchFragment owner, String firstText, String secondText) {
    this.owner = owner;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  public final void accept(Object object) {
    SearchFragment.addMatchingItem(owner, firstText, secondText, (Item) object);
  }
}
