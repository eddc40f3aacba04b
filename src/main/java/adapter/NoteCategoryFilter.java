package adapter;

import com.zalrolix.mywallet.model.GroupItem;
import com.zalrolix.mywallet.model.Note;

import j$.util.function.Predicate$_CC;

import java.util.function.Predicate;

/**
 * Stream filter that keeps the group items whose category id equals this note's category id. Items
 * must be GroupItem instances, or test throws ClassCastException.
 */
public final class NoteCategoryFilter implements Predicate {
    public final Note note;

    public NoteCategoryFilter(Note note) {
        this.note = note;
    }

    /**
     * and, or and negate forward to the shared default predicate implementations.
     */
    public Predicate and(Predicate predicate) {
        return Predicate$_CC.$default$and(this, predicate);
    }

    public Predicate negate() {
        return Predicate$_CC.$default$negate(this);
    }

    public Predicate or(Predicate predicate) {
        return Predicate$_CC.$default$or(this, predicate);
    }

    @Override
    public final boolean test(Object o) {
        return NoteListAdapter.matchesCategory(this.note, (GroupItem) o);
    }
}
