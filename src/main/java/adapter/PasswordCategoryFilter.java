package adapter;

import com.zalrolix.mywallet.model.GroupItem;
import com.zalrolix.mywallet.model.Password;

import java.util.function.Predicate;

/**
 * Stream filter that keeps the group items matching this password, as decided by
 * PasswordCardAdapter.matchesGroup. Items must be GroupItem instances.
 */
public final class PasswordCategoryFilter implements Predicate {
    public final Password password;

    public PasswordCategoryFilter(Password password) {
        this.password = password;
    }

    /**
     * and, or and negate forward to the shared default predicate implementations.
     */
    public Predicate and(Predicate predicate) {
        return Predicate.super.and(predicate);
    }

    public Predicate negate() {
        return Predicate.super.negate();
    }

    public Predicate or(Predicate predicate) {
        return Predicate.super.or(predicate);
    }

    @Override
    public final boolean test(Object o) {
        return PasswordCardAdapter.matchesGroup(this.password, (GroupItem) o);
    }
}
