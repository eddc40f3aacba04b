/*
 * Group kinds, each with a fixed int id and a display colour. The three transaction kinds take
 * their colour from TransactionType.
 */
package app.type;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Kind of a category or money source, stored by getId() in the type column of TableCategory and
 * TableMoneySource (AppUtils.getGroupTypeById compares getValue(), the same int). ALL matches
 * every filter and is the column default; CUSTOM is only used for the day/month groups and is
 * never stored.
 */
public enum GroupType {
    ALL(0),
    EXPENSE(1),
    INCOME(2),
    TRANSFER(3),
    SOURCE_WITHOUT_REPORT(4),
    CUSTOM(5);

    /**
     * Stored rows hold this number, so changing an id changes what existing rows mean.
     */
    private final int id;

    GroupType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns the same int as getId, so storage and lookups agree on one number.
     */
    public int getValue() {
        return id;
    }

    /** Colour int: that of the matching transaction kind, grey for the others. */
    public int getColor(Context context) {
        // ALL, SOURCE_WITHOUT_REPORT and CUSTOM fall to default and get the platform darker_gray.
        switch (this) {
            case EXPENSE:
                return TransactionType.EXPENSE.getColor(context);
            case INCOME:
                return TransactionType.INCOME.getColor(context);
            case TRANSFER:
                return TransactionType.TRANSFER.getColor(context);
            default:
                return ContextCompat.getColor(context, android.R.color.darker_gray);
        }
    }
}
