/*
 * Carries two strings, money and moneyDisplay, side by side. The no-argument constructor leaves
 * both null until the setters fill them.
 */
package com.zalrolix.mywallet.model;

public class KeyboardResult {
    String money;
    String moneyDisplay;

    public KeyboardResult(String money, String moneyDisplay) {
        this.money = money;
        this.moneyDisplay = moneyDisplay;
    }

    public KeyboardResult() {
    }

    public String getMoney() {
        return money;
    }

    public String getMoneyDisplay() {
        return moneyDisplay;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setMoneyDisplay(String moneyDisplay) {
        this.moneyDisplay = moneyDisplay;
    }
}
