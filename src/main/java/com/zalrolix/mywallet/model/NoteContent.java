/*
 * Holds a title and text together with its own id and a noteId.
 */
package com.zalrolix.mywallet.model;

import java.io.Serializable;

public class NoteContent implements Serializable {
    private long id;
    private long noteId;
    private String title;
    private String content;

    public NoteContent(long id, long noteId, String title, String content) {
        this.id = id;
        this.noteId = noteId;
        this.title = title;
        this.content = content;
    }

    /**
     * Takes its id from the millisecond clock like Note does, so two contents created in the same
     * millisecond share an id.
     */
    public NoteContent(long noteId, String title, String content) {
        this.id = System.currentTimeMillis();
        this.noteId = noteId;
        this.title = title;
        this.content = content;
    }

    public NoteContent() {
    }

    public String getContent() {
        return content;
    }

    public long getId() {
        return id;
    }

    public long getNoteId() {
        return noteId;
    }

    /**
     * Turns a null title into "", so callers can use it directly as text. getContent, by contrast,
     * returns null unchanged.
     */
    public String getTitle() {
        if (title == null) {
            return "";
        } else {
            return title;
        }
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNoteId(long noteId) {
        this.noteId = noteId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
