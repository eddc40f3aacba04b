/*
 * Transaction kinds, each paired with a fixed id and a platform colour: red for expense, green for
 * income, blue for transfer.
 */
package app.type;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Kind of a transaction. getId() is what the item tables store in MoneyType, and getValue()
 * is what AppUtils.getItemTypeById compares the stored number with, so both return the same int.
 */
public enum TransactionType {
    EXPENSE(0, android.R.color.holo_red_dark),
    INCOME(1, android.R.color.holo_green_dark),
    TRANSFER(2, android.R.color.holo_blue_dark);

    /**
     * These ids run from 0 to 2, while GroupType uses 1 to 3 for the same kinds, so numbers from
     * the two enums cannot be swapped.
     */
    private final int id;
    private final int colorRes;

    TransactionType(int id, int colorRes) {
        this.id = id;
        this.colorRes = colorRes;
    }

    public int getId() {
        return id;
    }

    public int getValue() {
        return id;
    }

    /** Colour int for amounts of this kind. */
    public int getColor(Context context) {
        // Resolved through ContextCompat on every call, so the colour follows the given context's
        // theme and configuration.
        return ContextCompat.getColor(context, colorRes);
    }
}
