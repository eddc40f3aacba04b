package consent.forms;

/** Interface to handle form load success. */
public interface ConsentLoadSuccessListener {
  /** Handles form load success. */
  void onConsentFormLoadSuccess(ConsentForm consentForm);
}
