package app;

/**
 * Snapshot of a throwable's message, class name, trimmed stack trace and chain of causes.
 */
public final class ExceptionInfo {
  public final String message;
  public final String className;
  public final StackTraceElement[] stackTrace;
  public final ExceptionInfo nested;

  public ExceptionInfo(Throwable throwable, StackTraceTrimmer stackTraceCleaner) {
    super();
    this.message = throwable.getLocalizedMessage();
    this.className = throwable.getClass().getName();
    this.stackTrace = stackTraceCleaner.trimStackTrace(throwable.getStackTrace());
    Throwable nestedCause = throwable.getCause();
    this.nested = (nestedCause != null) ? new ExceptionInfo(nestedCause, stackTraceCleaner) : null;
  }
}
