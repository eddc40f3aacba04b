package consent.forms;

/** Represents a consent form. */
public interface ConsentForm {
  /** Listener that receives a {@link FormError}. */
  interface DismissListener {
    /**
     * Called when the form is dismissed, with the error that came with the dismissal.
     */
    void onDismissed(FormError formError);
  }
}
