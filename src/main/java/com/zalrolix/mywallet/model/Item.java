/*
 * Holds one TableItem row, with fields in the table's column order, plus a select flag kept only
 * in memory. The amount stays as text in mMoney; getmMoneyValue turns it into a number and gives 0
 * for anything that does not parse. The integer flags are read through boolean helpers whose rules
 * differ: isDelete and isPutToReport need exactly 1, isShow accepts any non-zero value, and
 * isAutoType needs systemType 1.
 */
package com.zalrolix.mywallet.model;

import java.io.Serializable;
import java.util.Date;

import app.type.TransactionType;

/**
 * One transaction (a TableItem row), and also the shape of template and spending plan rows.
 * mMoney keeps the amount as text. For a transfer, sourceType is the destination money source and
 * fromSourceType the origin. systemType 1 marks the automatic carry-over item of a month.
 */
public class Item implements Serializable {
    private long mIdItem;
    private String mName;
    private Date mDate;
    private String mMoney;
    /**
     * EXPENSE until a constructor or setter sets another type.
     */
    private TransactionType mType = TransactionType.EXPENSE;
    private long mIdGroup;
    private long sourceType;
    private long systemType;
    private long fromSourceType;
    private int isDelete;
    /**
     * Starts at 1, like the putReport column default, so an item built with the nine-argument
     * constructor is put in reports.
     */
    private int isPutToReport = 1;
    /**
     * 0 unless set; the spendingPlanId column also defaults to 0.
     */
    private long spendingPlanId;
    private int showStatus = 1;
    /**
     * TableItem has no column for this flag.
     */
    private boolean select;

    public Item() {
    }

    /**
     * The id is the third argument, after name and date, not the first as in the table.
     * isPutToReport keeps its default of 1.
     */
    public Item(String mName, Date mDate, long mIdItem, String mMoney, TransactionType mType, long mIdGroup, long sourceType, long systemType, long fromSourceType) {
        this.mName = mName;
        this.mDate = mDate;
        this.mIdItem = mIdItem;
        this.mMoney = mMoney;
        this.mType = mType;
        this.mIdGroup = mIdGroup;
        this.sourceType = sourceType;
        this.systemType = systemType;
        this.fromSourceType = fromSourceType;
    }

    /**
     * Takes isPutToReport between mIdGroup and sourceType; confusing this with the nine-argument
     * form shifts every later argument by one place.
     */
    public Item(String mName, Date mDate, long mIdItem, String mMoney, TransactionType mType, long mIdGroup, int isPutToReport, long sourceType, long systemType, long fromSourceType) {
        this(mName, mDate, mIdItem, mMoney, mType, mIdGroup, sourceType, systemType, fromSourceType);
        this.isPutToReport = isPutToReport;
    }

    public long getmIdItem() {
        return mIdItem;
    }

    public void setmIdItem(long mIdItem) {
        this.mIdItem = mIdItem;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public Date getmDate() {
        return mDate;
    }

    public void setmDate(Date mDate) {
        this.mDate = mDate;
    }

    public String getmMoney() {
        return mMoney;
    }

    public void setmMoney(String mMoney) {
        this.mMoney = mMoney;
    }

    /** The amount as a number, 0 when the text is not a number. */
    public double getmMoneyValue() {
        // A null mMoney makes parseDouble throw NullPointerException, which the catch also turns
        // into 0; "7" gives 7.0.
        try {
            return Double.parseDouble(mMoney);
        } catch (Exception e) {
            return 0;
        }
    }

    public TransactionType getmType() {
        return mType;
    }

    public void setmType(TransactionType mType) {
        this.mType = mType;
    }

    public long getmIdGroup() {
        return mIdGroup;
    }

    public void setmIdGroup(long mIdGroup) {
        this.mIdGroup = mIdGroup;
    }

    public long getSourceType() {
        return sourceType;
    }

    public void setSourceType(long sourceType) {
        this.sourceType = sourceType;
    }

    public long getSystemType() {
        return systemType;
    }

    public void setSystemType(long systemType) {
        this.systemType = systemType;
    }

    public boolean isAutoType() {
        // Any other value, 0 included, means an ordinary item.
        return systemType == 1;
    }

    public long getFromSourceType() {
        return fromSourceType;
    }

    public void setFromSourceType(long fromSourceType) {
        this.fromSourceType = fromSourceType;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public boolean isDelete() {
        // Only exactly 1 means deleted; a stored 2 reads as not deleted.
        return isDelete == 1;
    }

    public int getIsPutToReport() {
        return isPutToReport;
    }

    public void setIsPutToReport(int isPutToReport) {
        this.isPutToReport = isPutToReport;
    }

    public boolean isPutToReport() {
        // Same rule here: only 1 puts the item in reports.
        return isPutToReport == 1;
    }

    public long getSpendingPlanId() {
        return spendingPlanId;
    }

    public void setSpendingPlanId(long spendingPlanId) {
        this.spendingPlanId = spendingPlanId;
    }

    public int getShowStatus() {
        return showStatus;
    }

    public void setShowStatus(int showStatus) {
        this.showStatus = showStatus;
    }

    public boolean isShow() {
        // Unlike the flags above, any non-zero value, 2 for example, counts as shown; only 0 hides
        // the item.
        return showStatus != 0;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
