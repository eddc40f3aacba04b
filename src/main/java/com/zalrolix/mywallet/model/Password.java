/*
 * Groups an id, a categoryId, a numeric type and one PasswordContent into a Serializable record.
 * The credential fields themselves live in PasswordContent.
 */
package com.zalrolix.mywallet.model;

import java.io.Serializable;

public class Password implements Serializable {
    private long id;
    private long categoryId;

    private long type;

    private PasswordContent passwordContent;

    /**
     * Keeps the given id, for rebuilding an existing entry.
     */
    public Password(long id, long categoryId, long type, PasswordContent passwordContent) {
        this.id = id;
        this.categoryId = categoryId;
        this.type = type;
        this.passwordContent = passwordContent;
    }

    /**
     * Stamps the id from the millisecond clock, so two entries created in the same millisecond
     * share an id.
     */
    public Password(long categoryId, long type, PasswordContent passwordContent) {
        this.categoryId = categoryId;
        this.type = type;
        this.passwordContent = passwordContent;
        this.id = System.currentTimeMillis();
    }

    /**
     * Leaves the ids and type at 0 and passwordContent null until the setters run.
     */
    public Password() {
    }

    public long getCategoryId() {
        return categoryId;
    }

    public long getId() {
        return id;
    }

    public PasswordContent getPasswordContent() {
        return passwordContent;
    }

    public long getType() {
        return type;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPasswordContent(PasswordContent passwordContent) {
        this.passwordContent = passwordContent;
    }

    public void setType(long type) {
        this.type = type;
    }
}
