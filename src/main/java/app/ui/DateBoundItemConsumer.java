package app.ui;

import com.zalrolix.mywallet.model.Item;

import java.util.Date;
import java.util.function.Consumer;

/**
 * Hands each element to WalletManageFragment.copyItem with the owner and date fixed here; every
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
    WalletManageFragment.copyItem(owner, date, (Item) object);
  }
}
