package app.ui;

import com.zalrolix.mywallet.model.Note;

import java.util.function.Consumer;

/**
 * Captures the fragment, wallet name and note title, so each accepted Note goes to
 * NoteManageFragment.filterNote with them. Non-Note input throws ClassCastException.
 */
public final class NoteConsumer implements Consumer {

    public final NoteManageFragment handler;
    public final String walletName;
    public final String noteTitle;

    public NoteConsumer(NoteManageFragment handler, String walletName, String noteTitle) {
        this.handler = handler;
        this.walletName = walletName;
        this.noteTitle = noteTitle;
    }

    @Override
    public final void accept(Object obj) {
        NoteManageFragment.filterNote(this.handler, this.walletName, this.noteTitle, (Note) obj);
    }
}
