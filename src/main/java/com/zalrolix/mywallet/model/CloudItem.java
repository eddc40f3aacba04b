/*
 * Gathers a user's whole wallet (items, templates, categories, money sources, notes, passwords,
 * their contents and the spending plan) into one object and writes it to the Firebase Realtime
 * Database. The Context constructor fills every list from DatabaseHelper and stamps the current
 * time, after which writeData stores the object under the user's path. The other constructors and
 * setters build the same shape by hand or field by field. Firebase maps the public getters to
 * stored keys, so the derived getDataVersion is written as well.
 */
package com.zalrolix.mywallet.model;

import android.content.Context;

import com.google.firebase.database.FirebaseDatabase;

import java.util.Objects;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import com.google.firebase.database.IgnoreExtraProperties;

import app.util.AppUtils;
import data.DatabaseHelper;

@IgnoreExtraProperties
public class CloudItem implements Serializable {
    /**
     * Has no getter, so it is not written as part of the object; it holds the default database
     * instance.
     */
    private final FirebaseDatabase mDatabase = FirebaseDatabase.getInstance();
    private List<Item> data;
    private List<Item> templates;
    private List<GroupItem> categories;
    private List<GroupItem> moneySource;
    private List<Note> notes;
    private List<NoteContent> noteContents;
    private List<Password> passwords;
    private List<PasswordContent> passwordContents;
    private List<SpendingPlanItem> spendingPlan;
    private PersonSetting personSetting;
    private Date date;
    private String appVersion;
    private final String TAG = "CloudItemModel";

    public CloudItem() {
        //do nothing
    }
    /**
     * Copies every list as given but never sets appVersion, which stays null until setAppVersion.
     */
    public CloudItem(List<Item> data, Date date, List<Item> templates, List<GroupItem> categories, PersonSetting personSetting
    ,List<GroupItem> moneySource,List<Note> notes, List<NoteContent> noteContents, List<Password> passwords, List<PasswordContent> passwordContents
    ,List<SpendingPlanItem> spendingPlan) {
        this.data = data;
        this.date = date;
        this.templates = templates;
        this.categories = categories;
        this.personSetting = personSetting;
        this.moneySource = moneySource;
        this.notes = notes;
        this.noteContents = noteContents;
        this.passwords = passwords;
        this.passwordContents = passwordContents;
        this.spendingPlan = spendingPlan;
    }

    /**
     * Sets only items and date; every other list, personSetting and appVersion stay null.
     */
    public CloudItem(List<Item> data, Date date) {
        this.data = data;
        this.date = date;
    }

    /**
     * Builds a full snapshot of the local database with the construction moment as its date. Money
     * sources come from getMoneySourcesExcludingSystem, and personSetting is a fresh PersonSetting
     * rather than one read from DatabaseHelper.
     */
    public CloudItem(Context context) {
        DatabaseHelper databaseHelper = DatabaseHelper.getInstance(context);
        this.data = databaseHelper.getAllItems();
        this.date = new Date();
        this.templates = databaseHelper.getTemplateItems();
        this.categories = databaseHelper.getCategories();
        this.moneySource = databaseHelper.getMoneySourcesExcludingSystem();
        this.personSetting = new PersonSetting();
        this.appVersion = AppUtils.getAppVersionName(context);
        this.notes = databaseHelper.getNotes();
        this.noteContents = databaseHelper.getNoteContents();
        this.passwords = databaseHelper.getPasswords();
        this.passwordContents = databaseHelper.getPasswordContents();
        this.spendingPlan = databaseHelper.getSpendingPlanItems();
    }


    public String getAppVersion() {
        return appVersion;
    }

    public List<GroupItem> getCategories() {
        return categories;
    }

    public List<Item> getData() {
        return data;
    }

    /**
     * Returns the date in epoch milliseconds. When date is null it uses the current time without
     * storing it, so two calls can differ, unlike getDate.
     */
    public long getDataVersion() {
        return Objects.requireNonNullElseGet(date, Date::new).getTime();
    }

    public Date getDate() {
        // Fills a missing date with now and keeps it, so later calls and getDataVersion agree.
        if (date == null) {
            date = new Date();
        }
        return date;
    }

    public List<GroupItem> getMoneySource() {
        return moneySource;
    }

    public List<NoteContent> getNoteContents() {
        return noteContents;
    }

    public List<Note> getNotes() {
        return notes;
    }

    public List<PasswordContent> getPasswordContents() {
        return passwordContents;
    }

    public List<Password> getPasswords() {
        return passwords;
    }

    public PersonSetting getPersonSetting() {
        return personSetting;
    }

    public List<SpendingPlanItem> getSpendingPlan() {
        return spendingPlan;
    }

    public List<Item> getTemplates() {
        return templates;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setCategories(List<GroupItem> categories) {
        this.categories = categories;
    }

    public void setData(List<Item> data) {
        this.data = data;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setMoneySource(List<GroupItem> moneySource) {
        this.moneySource = moneySource;
    }

    public void setNoteContents(List<NoteContent> noteContents) {
        this.noteContents = noteContents;
    }

    public void setNotes(List<Note> notes) {
        this.notes = notes;
    }

    public void setPasswordContents(List<PasswordContent> passwordContents) {
        this.passwordContents = passwordContents;
    }

    public void setPasswords(List<Password> passwords) {
        this.passwords = passwords;
    }

    public void setPersonSetting(PersonSetting personSetting) {
        this.personSetting = personSetting;
    }

    public void setSpendingPlan(List<SpendingPlanItem> spendingPlan) {
        this.spendingPlan = spendingPlan;
    }

    public void setTemplates(List<Item> templates) {
        this.templates = templates;
    }

    /**
     * Replaces whatever is stored at walletItem/<userId> with this object. The outcome of the
     * write is not observed here, and a null userId becomes the text "null" in the path.
     */
    public void writeData(String userId) {
        mDatabase.getReference("walletItem/" + userId).setValue(this);
    }
}
