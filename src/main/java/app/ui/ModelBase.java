package app.ui;

/**
 * Abstract with no members; it only supplies a shared supertype.
 */
public abstract class ModelBase { // empty base class

}
