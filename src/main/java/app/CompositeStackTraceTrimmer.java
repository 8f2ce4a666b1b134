/*
 * Traces of 1024 elements or fewer come back as the same array. Longer ones go through the
 * delegates in array order, and anything still over 1024 goes to a truncating trimmer built with
 * that limit.
 */
package app;

/**
 * Applies the given trimmers in turn while the trace is longer than 1024 elements, then hands an
 * overlong result to the fallback trimmer.
 */
public final class CompositeStackTraceTrimmer implements StackTraceTrimmer {
  private final int maxLength;
  private final StackTraceTrimmer[] delegates;
  private final TruncatingStackTraceTrimmer fallback;

  public CompositeStackTraceTrimmer(StackTraceTrimmer... delegates) {
    this.maxLength = 1024;
    this.delegates = delegates;
    this.fallback = new TruncatingStackTraceTrimmer(1024);
  }

  @Override
  public StackTraceElement[] trimStackTrace(StackTraceElement[] stackTraceElements) {
    if (stackTraceElements.length <= 1024) {
      return stackTraceElements;
    } else {
      StackTraceElement[] result = stackTraceElements;
      StackTraceTrimmer[] trimmers = this.delegates;
      int idx = 0;

      for (int count = trimmers.length; idx < count; ++idx) {
        StackTraceTrimmer delegate = trimmers[idx];
        if (result.length <= 1024) {
          break;
        }

        // Each delegate gets the untrimmed input, not the previous result, so only the latest
        // delegate's output is measured.
        result = delegate.trimStackTrace(stackTraceElements);
      }

      if (result.length > 1024) {
        result = this.fallback.trimStackTrace(result);
      }

      return result;
    }
  }
}
