package app.ui;

import com.zalrolix.mywallet.model.Note;

import java.util.function.Consumer;

/**
 * Captures the fragment, query and unaccented query, so each accepted Note goes to
 * NoteManageFragment.filterNote with them. Non-Note input throws ClassCastException.
 */
public final class NoteConsumer implements Consumer {

    public final NoteManageFragment handler;
    public final String query;
    public final String unaccentedQuery;

    public NoteConsumer(NoteManageFragment handler, String query, String unaccentedQuery) {
        this.handler = handler;
        this.query = query;
        this.unaccentedQuery = unaccentedQuery;
    }

    @Override
    public final void accept(Object obj) {
        NoteManageFragment.filterNote(this.handler, this.query, this.unaccentedQuery, (Note) obj);
    }
}
