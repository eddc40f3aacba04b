package consent.forms;

/** Describes a form error by code and message. */
public class FormError {
  private final int code;
  private final String message;

  /**
   * Both fields are final, so an instance never changes after it is built.
   */
  public FormError(int code, String message) {
    this.code = code;
    this.message = message;
  }
}
