/*
 * Returns the id boxed as a Long, ready for Comparator.comparing; ascending order then puts the
 * oldest content first.
 */
package data;

import com.zalrolix.mywallet.model.NoteContent;

import java.util.function.Function;

/**
 * Sort key of a note content: its id, which is its creation time.
 */
final class NoteContentKeyFunction implements Function<NoteContent, Long> {
    @Override
    public Long apply(NoteContent noteContent) {
        return noteContent.getId();
    }
}
