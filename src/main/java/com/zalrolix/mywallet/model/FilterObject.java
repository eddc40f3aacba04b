/*
 * Holds grouping and time-mode choices as id values taken from DetailBottomSheet, plus an
 * auto-collapse flag. The defaults are category grouping and month mode.
 */
package com.zalrolix.mywallet.model;

import java.util.Objects;

import app.dialog.DetailBottomSheet;

public class FilterObject {

    /**
     * Copied once when the class loads. These static fields are not final, and reassigning one
     * does not change what isYearMode compares against.
     */
    public static Integer GROUP_BY_DATE = DetailBottomSheet.dateGroupId;
    public static Integer GROUP_BY_CATEGORY = DetailBottomSheet.categoryGroupId;
    public static Integer TIME_MODE_MONTH = DetailBottomSheet.monthToggleId;
    public static Integer TIME_MODE_YEAR = DetailBottomSheet.yearToggleId;

    private boolean isAutoCollapse;
    private Integer groupBy = GROUP_BY_CATEGORY;
    private Integer timeMode = TIME_MODE_MONTH;

    public Integer getGroupBy() {
        return groupBy;
    }

    public Integer getTimeMode() {
        return timeMode;
    }

    public boolean isAutoCollapse() {
        return isAutoCollapse;
    }

    /**
     * Compares by value, so a null timeMode does not throw.
     */
    public boolean isYearMode() {
        return Objects.equals(timeMode, DetailBottomSheet.yearToggleId);
    }

    public void setAutoCollapse(boolean autoCollapse) {
        isAutoCollapse = autoCollapse;
    }

    public void setGroupBy(Integer groupBy) {
        this.groupBy = groupBy;
    }

    public void setTimeMode(Integer timeMode) {
        this.timeMode = timeMode;
    }
}
