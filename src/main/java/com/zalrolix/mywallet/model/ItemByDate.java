/*
 * Pairs one date with its income and expense totals as doubles; a plain holder with no logic of
 * its own.
 */
package com.zalrolix.mywallet.model;

import java.util.Date;

public class ItemByDate {
    Date date;
    double expenseValue;
    double incomeValue;

    /**
     * Takes income before expense, the reverse of the field order, so swapped arguments silently
     * mix the two totals.
     */
    public ItemByDate(Date date, double incomeValue, double expenseValue) {
        this.date = date;
        this.incomeValue = incomeValue;
        this.expenseValue = expenseValue;
    }

    public Date getDate() {
        return date;
    }

    public double getExpenseValue() {
        return expenseValue;
    }

    public double getIncomeValue() {
        return incomeValue;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setExpenseValue(double expenseValue) {
        this.expenseValue = expenseValue;
    }

    public void setIncomeValue(double incomeValue) {
        this.incomeValue = incomeValue;
    }
}
