/*
 * Holds the user's app settings as one snapshot. The no-argument constructor reads each value from
 * the shared preferences, and getInstance just calls that constructor. Setters change only this
 * copy in memory, and saveAll writes it back. Edits made through the setters are lost if saveAll
 * is never called. The second constructor builds a snapshot from given values without touching the
 * preferences.
 */
package com.zalrolix.mywallet.model;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.util.AppUtils;
import app.util.PreferencesHolder;

public class PersonSetting {
    private int theme;
    private boolean reminder;
    private boolean displayTemplateButton;
    private boolean autoAddIncome;
    private boolean biometricLogin;
    private String language;
    private int decimalFormat;
    private int dateFormat;
    private String vipKey = "";
    /**
     * Ids of categories turned off. saveAll turns this list into a set, so duplicates collapse and
     * order is dropped.
     */
    private List<String> disableCate;

    public PersonSetting() {
        // Each key below has a default for when nothing is stored yet. On a fresh install the
        // template button and auto-added income are on, reminder and biometric login are off, and
        // theme is -1.
        SharedPreferences pref = PreferencesHolder.getPreferences();
        this.reminder = pref.getBoolean("schedule_notification", false);
        this.biometricLogin = pref.getBoolean("fingerprint", false);
        this.displayTemplateButton = pref.getBoolean("show_template_button", true);
        this.autoAddIncome = pref.getBoolean("auto_add_income", true);
        // Number and date formats come from AppUtils rather than from keys read here. saveAll
        // writes them directly under "number_format" and "date_format".
        this.decimalFormat = AppUtils.getNumberFormat();
        this.dateFormat = AppUtils.getDateFormat();
        this.theme = pref.getInt("theme", -1);
        this.language = pref.getString("languages", AppUtils.getLanguageCode());
        this.vipKey = pref.getString("license_key", "NULL");
        // The stored string set is copied into a new ArrayList, so editing disableCate does not
        // alter the set returned by the preferences. With no stored set the list starts empty.
        Set<String> set1 = pref.getStringSet("category_un_active", new HashSet<String>());
        disableCate = new ArrayList<>();
        disableCate.addAll(set1);
    }

    /**
     * The list reference is kept as given, not copied. Fields not among the parameters keep their
     * Java defaults: autoAddIncome false, dateFormat 0 and vipKey empty. Those are the values
     * saveAll writes for them.
     */
    public PersonSetting(boolean reminder, boolean biometricLogin, boolean displayTemplateButton, int decimalFormat, int theme, String language, List<String> disableCate) {
        this.theme = theme;
        this.reminder = reminder;
        this.biometricLogin = biometricLogin;
        this.displayTemplateButton = displayTemplateButton;
        this.language = language;
        this.decimalFormat = decimalFormat;
        this.disableCate = disableCate;
    }

    /**
     * Returns a new instance on every call, freshly read from the preferences, so two calls give
     * independent copies.
     */
    public static PersonSetting getInstance() {
        PersonSetting personSetting = new PersonSetting();
        return personSetting;
    }

    public int getDateFormat() {
        return dateFormat;
    }

    public int getDecimalFormat() {
        return decimalFormat;
    }

    public List<String> getDisableCate() {
        return disableCate;
    }

    public String getLanguage() {
        return language;
    }

    public int getTheme() {
        return theme;
    }

    public String getVipKey() {
        return vipKey;
    }

    public boolean isAutoAddIncome() {
        return autoAddIncome;
    }

    public boolean isBiometricLogin() {
        return biometricLogin;
    }

    public boolean isDisplayTemplateButton() {
        return displayTemplateButton;
    }

    public boolean isReminder() {
        return reminder;
    }

    /**
     * Writes every field back under the keys the first constructor reads, plus a flag marking the
     * settings as loaded from the cloud. Each value uses its own edit() and apply() pair, so the
     * writes are queued one by one, asynchronously, not committed as a single batch.
     */
    public void saveAll() {
        SharedPreferences pref = PreferencesHolder.getPreferences();
        pref.edit().putBoolean("is_loaded_from_cloud", true).apply();
        pref.edit().putBoolean("schedule_notification", this.reminder).apply();
        pref.edit().putBoolean("fingerprint", this.biometricLogin).apply();
        pref.edit().putBoolean("show_template_button", this.displayTemplateButton).apply();
        pref.edit().putBoolean("auto_add_income", this.autoAddIncome).apply();
        pref.edit().putInt("number_format", decimalFormat).apply();
        pref.edit().putInt("date_format", dateFormat).apply();
        pref.edit().putInt("theme", theme).apply();
        pref.edit().putString("languages", language).apply();
        // Only a matching license key is stored and unlocks the ad-free mode
        if(vipKey != null && vipKey.trim().length() > 0 && vipKey.equals("YOUR_LICENSE_KEY")){
            pref.edit().putString("license_key", vipKey).apply();
            pref.edit().putBoolean("removed_ads", true).apply();
        }
        // Disabled categories are handed to AppUtils as a set. A null disableCate makes the
        // HashSet constructor throw here, after every other value has already been applied.
        AppUtils.setInactiveCategoryIds(new HashSet<String>(disableCate));
    }

    public void setAutoAddIncome(boolean autoAddIncome) {
        this.autoAddIncome = autoAddIncome;
    }

    public void setBiometricLogin(boolean biometricLogin) {
        this.biometricLogin = biometricLogin;
    }

    public void setDateFormat(int dateFormat) {
        this.dateFormat = dateFormat;
    }

    public void setDecimalFormat(int decimalFormat) {
        this.decimalFormat = decimalFormat;
    }

    public void setDisableCate(List<String> disableCate) {
        this.disableCate = disableCate;
    }

    public void setDisplayTemplateButton(boolean displayTemplateButton) {
        this.displayTemplateButton = displayTemplateButton;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setReminder(boolean reminder) {
        this.reminder = reminder;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    public void setVipKey(String vipKey) {
        this.vipKey = vipKey;
    }
}
