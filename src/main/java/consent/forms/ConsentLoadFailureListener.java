package consent.forms;

/** Interface to handle form load failure. */
public interface ConsentLoadFailureListener {
  /** Handles form load failure. */
  void onConsentFormLoadFailure(FormError formError);
}
