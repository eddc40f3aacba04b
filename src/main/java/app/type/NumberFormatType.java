/*
 * Number format choices, each with a fixed int that getValue returns for storing and comparing the
 * preference.
 */
package app.type;

/**
 * Number format preference ("number_format"): AUTO follows the app locale, COMMA uses a comma
 * decimal separator, DOT a dot decimal separator.
 */
public enum NumberFormatType {
    AUTO(0),
    COMMA(1),
    DOT(2);

    private final int value;

    NumberFormatType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
