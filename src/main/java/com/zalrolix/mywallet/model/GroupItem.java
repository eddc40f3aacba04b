/*
 * Carries one group row between the database and the screens. Icon and label each have two
 * encodings. getImage turns a small code into a drawable but passes real resource ids through
 * unchanged. getName, getNameForSaveDB and setNameFromDB keep either the user's text or the label
 * code in the same NameCategory string. The balance stays text in cMoney, and getMoneyValue gives
 * its numeric value.
 */
package com.zalrolix.mywallet.model;

import android.content.Context;

import java.io.Serializable;

import app.type.GroupType;
import app.util.CategoryResources;

/**
 * A category (TableCategory), a money source (TableMoneySource) or a day/month group built for a
 * report. cImage holds a code of CategoryResources (as stored in the database), or a drawable id
 * for the day and month groups of the reports (AppUtils.addDayEntry/addMonthEntry), used as it is.
 * cName is the user's own name; when it is empty, the code nameId gives the label.
 */
public class GroupItem implements Serializable {
    /** Resource ids start at package 0x01 or higher; codes are small numbers. */
    private static final int FIRST_RESOURCE_ID = 0x01000000;

    private int cImage;
    private String cName;
    private int nameId;
    private String cMoney;
    private long cIdGroup;
    private double target;
    /**
     * Starts at 1, the same value the isShow columns default to.
     */
    private int showStatus = 1;
    /**
     * The no-argument constructor leaves this as ALL; the other constructors set it from their
     * argument.
     */
    private GroupType groupType = GroupType.ALL;

    public GroupItem() {
    }

    /**
     * nameId stays 0 with this constructor.
     */
    public GroupItem(int cImage, String cName, String cMoney, long cIdGroup, double target, GroupType groupType) {
        this.cImage = cImage;
        this.cName = cName;
        this.cMoney = cMoney;
        this.cIdGroup = cIdGroup;
        this.target = target;
        this.groupType = groupType;
    }

    public GroupItem(int cImage, int nameId, String cMoney, long cIdGroup, double target, GroupType groupType) {
        // Passes a null cName, so getName and getNameForSaveDB fall back to nameId.
        this(cImage, (String) null, cMoney, cIdGroup, target, groupType);
        this.nameId = nameId;
    }

    public int getcImage() {
        return cImage;
    }

    public void setcImage(int cImage) {
        this.cImage = cImage;
    }

    /** Drawable id of the icon. */
    public int getImage() {
        // A code such as 5 is looked up through CategoryResources, and any value at or above
        // 0x01000000 is returned unchanged; negative values are also looked up.
        return cImage >= FIRST_RESOURCE_ID ? cImage : CategoryResources.getCategoryIcon(cImage);
    }

    public String getcName() {
        return cName;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }

    /** The user's name, or the built-in label. */
    public String getName(Context context) {
        if (cName != null && !cName.isEmpty()) {
            return cName;
        }
        // Only this path needs a non-null context. When the name constructor was used with an
        // empty name, nameId is 0 and that code is what gets looked up.
        return context.getString(CategoryResources.getCategoryLabel(nameId));
    }

    /** NameCategory holds the user's name, or the digits of the label code. */
    public String getNameForSaveDB() {
        if (cName != null && !cName.isEmpty()) {
            return cName;
        }
        // Example: with no user name and nameId 12, this returns "12", which setNameFromDB reads
        // back as nameId 12.
        return String.valueOf(nameId);
    }

    public void setNameFromDB(String name) {
        try {
            // Text that parses as an int becomes nameId and leaves cName as it was. Anything else,
            // null included, becomes cName and leaves nameId as it was. Example: "12" sets nameId
            // 12, and "Food" sets cName to "Food".
            this.nameId = Integer.parseInt(name);
        } catch (NumberFormatException e) {
            this.cName = name;
        }
    }

    public String getcMoney() {
        return cMoney;
    }

    public void setcMoney(String cMoney) {
        this.cMoney = cMoney;
    }

    /** The balance as a number, 0 when cMoney is empty or not a number. */
    public double getMoneyValue() {
        try {
            // Catching Exception also covers a null cMoney, which throws NullPointerException, as
            // well as text like "abc"; "12.5" gives 12.5.
            return Double.parseDouble(cMoney);
        } catch (Exception e) {
            return 0;
        }
    }

    public long getcIdGroup() {
        return cIdGroup;
    }

    public void setcIdGroup(long cIdGroup) {
        this.cIdGroup = cIdGroup;
    }

    public double getTarget() {
        return target;
    }

    public void setTarget(double target) {
        this.target = target;
    }

    public int getShowStatus() {
        return showStatus;
    }

    public void setShowStatus(int showStatus) {
        this.showStatus = showStatus;
    }

    public GroupType getGroupType() {
        return groupType;
    }

    public void setGroupType(GroupType groupType) {
        this.groupType = groupType;
    }

    /** Built-in groups have ids up to 100; the user's own ones are creation times. */
    public boolean isSystemType() {
        // Ids of 0 and below also count as built-in; 100 is the last built-in id, and 101 already
        // counts as the user's own.
        return cIdGroup <= 100;
    }

    public boolean isWithoutReport() {
        return groupType == GroupType.SOURCE_WITHOUT_REPORT;
    }
}
