package app.ui;

import com.zalrolix.mywallet.model.Item;

import java.util.Date;
import java.util.function.Consumer;

/**
 * Hands each element to WalletManageFragment.addItemToDate with the owner and date fixed here; every
 * element must be an Item.
 */
public final class DateBoundItemConsumer implements Consumer {
  public final WalletManageFragment owner;
  public final Date date;

  public DateBoundItemConsumer(WalletManageFragment owner, Date date) {
    this.owner = owner;
    this.date = date;
  }

  @Override
  public final void accept(Object object) {
    WalletManageFragment.addItemToDate(owner, date, (Item) object);
  }
}
