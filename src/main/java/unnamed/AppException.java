/*
 * A checked exception that carries an ErrorInfo; the int-and-String constructors build one, and
 * its message becomes the exception message through super.
 */
package unnamed;

public class AppException extends Exception {
  ErrorInfo error;

  public AppException(int i, String s) {
    this(new ErrorInfo(i, s));
  }

  public AppException(int i, String s, Exception exception) {
    this(new ErrorInfo(i, s), exception);
  }

  public AppException(ErrorInfo errorinfo) {
    this(errorinfo, ((Exception) (null)));
  }

  public AppException(ErrorInfo errorinfo, Exception exception) {
    super(errorinfo.getMessage(), exception);
    error = errorinfo;
  }

  public ErrorInfo getError() {
    return error;
  }
}
