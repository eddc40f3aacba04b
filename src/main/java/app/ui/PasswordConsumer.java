package app.ui;

import com.zalrolix.mywallet.model.Password;

import java.util.function.Consumer;

/**
 * Passes each Password, together with the query and normalized query fixed at construction, to
 * PasswordManageFragment.addMatch. Non-Password inputs throw ClassCastException.
 */
public final class PasswordConsumer implements Consumer {
    public final PasswordManageFragment owner;
    public final String query;
    public final String normalizedQuery;

    public PasswordConsumer(PasswordManageFragment owner, String query, String normalizedQuery) {
        super();
        this.owner = owner;
        this.query = query;
        this.normalizedQuery = normalizedQuery;
    }
    @Override
    public final void accept(Object pass) {
        PasswordManageFragment.addMatch(this.owner, this.query, this.normalizedQuery, (Password) pass);
    }
    public Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }
}
