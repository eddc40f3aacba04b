package app.ui;

import com.zalrolix.mywallet.model.Password;

import java.util.function.Consumer;

/**
 * Passes each Password, together with the label and tag fixed at construction, to
 * PasswordManageFragment.addMatch. Non-Password inputs throw ClassCastException.
 */
public final class PasswordConsumer implements Consumer {
    public final PasswordManageFragment owner;
    public final String label;
    public final String tag;

    public PasswordConsumer(PasswordManageFragment owner, String label, String tag) {
        super();
        this.owner = owner;
        this.label = label;
        this.tag = tag;
    }
    @Override
    public final void accept(Object pass) {
        PasswordManageFragment.addMatch(this.owner, this.label, this.tag, (Password) pass);
    }
    public Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }
}
