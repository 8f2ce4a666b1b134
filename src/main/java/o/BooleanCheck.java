/*
 * Declares a boolean supplier whose evaluation may throw any exception.
 */
package o;

public interface BooleanCheck {
    boolean getAsBoolean() throws Exception;
}
