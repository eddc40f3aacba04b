/*
 * Stream predicate that keeps a GroupItem when NoteListAdapter.matchesCategory matches it to the
 * held note, meaning its group id equals the note's category id; NoteListAdapter.bindNote uses it
 * to find a note's group.
 */
package adapter;

import com.zalrolix.mywallet.model.GroupItem;
import com.zalrolix.mywallet.model.Note;

import java.util.function.Predicate;

public final class NoteCategoryFilter implements Predicate {
    public final Note note;

    public NoteCategoryFilter(Note note) {
        this.note = note;
    }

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
        return NoteListAdapter.matchesCategory(this.note, (GroupItem) o);
    }
}
