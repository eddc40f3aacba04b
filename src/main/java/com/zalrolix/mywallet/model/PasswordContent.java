/*
 * Stores one credential (page url and name or app id and name, user name, password and a note)
 * with its own id and a passId. Whether it describes an app or a page depends only on appName:
 * isAppType tests it, and getName returns appName or pageName to match.
 */
package com.zalrolix.mywallet.model;

import java.io.Serializable;

public class PasswordContent implements Serializable {
    private long id;
    private long passId;
    private String pageUrl;
    private String appId;
    private String pageName;
    private String appName;
    private String userName;
    private String password;
    private String note;

    /**
     * The parameters run pageUrl, pageName, appName, appId, which is not the field order. Passing
     * appId and appName swapped stores each in the other's field.
     */
    public PasswordContent(long id, long passId, String pageUrl, String pageName, String appName, String appId, String userName, String password, String note) {
        this.id = id;
        this.pageUrl = pageUrl;
        this.appId = appId;
        this.pageName = pageName;
        this.appName = appName;
        this.userName = userName;
        this.password = password;
        this.note = note;
        this.passId = passId;
    }

    /**
     * Uses the same parameter order as the full constructor, but takes the id from the millisecond
     * clock instead of a parameter.
     */
    public PasswordContent(long passId, String pageUrl, String pageName, String appName, String appId, String userName, String password, String note) {
        this.pageUrl = pageUrl;
        this.appId = appId;
        this.pageName = pageName;
        this.appName = appName;
        this.userName = userName;
        this.password = password;
        this.note = note;
        this.id = System.currentTimeMillis();
        this.passId = passId;
    }

    public PasswordContent() {
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public long getId() {
        return id;
    }

    /**
     * For example, appName "Bank" gives "Bank", while an appName of "  " or null falls back to
     * pageName, even when pageName is null.
     */
    public String getName() {
        return isAppType() ? appName : pageName;
    }

    public String getNote() {
        return note;
    }

    public String getPageName() {
        return pageName;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public long getPassId() {
        return passId;
    }

    public String getPassword() {
        return password;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Trims before testing, so a whitespace-only name counts as absent and the entry is treated as
     * a page.
     */
    public boolean isAppType() {
        return appName != null && appName.trim().length() > 0;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public void setPassId(long passId) {
        this.passId = passId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
