/*
 * Maps a stack trace to a shortened or unchanged one.
 */
package app;

public interface StackTraceTrimmer {
  StackTraceElement[] trimStackTrace(StackTraceElement[] stackTraceElements);
}
