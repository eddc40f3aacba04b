/*
 * Describes a note by id, categoryId, color and its NoteContent, kept as one Serializable object.
 */
package com.zalrolix.mywallet.model;

import java.io.Serializable;

public class Note implements Serializable {
    private long id;
    private NoteContent noteContent;
    private long categoryId;
    /**
     * Keeps the given id, for rebuilding a note that already has one.
     */
    public Note(long id, NoteContent noteContent, long categoryId, String color) {
        this.id = id;
        this.noteContent = noteContent;
        this.categoryId = categoryId;
        this.color = color;
    }

    private String color;

    /**
     * Uses the current time in milliseconds as the id, so two notes made within the same
     * millisecond get the same id.
     */
    public Note(NoteContent noteContent, long categoryId, String color) {
        this.noteContent = noteContent;
        this.categoryId = categoryId;
        this.color = color;
        id = System.currentTimeMillis();
    }

    /**
     * Leaves id and categoryId at 0 and the references null, for code that fills fields through
     * the setters.
     */
    public Note() {
    }

    public long getCategoryId() {
        return categoryId;
    }

    public String getColor() {
        return color;
    }

    public long getId() {
        return id;
    }

    public NoteContent getNoteContent() {
        return noteContent;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNoteContent(NoteContent noteContent) {
        this.noteContent = noteContent;
    }
}
