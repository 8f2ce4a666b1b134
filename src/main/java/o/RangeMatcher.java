/*
 * Tests whether the part of a character sequence from start to end matches.
 */
package o;

public interface RangeMatcher {
    boolean matches(CharSequence str, int start, int end);
}
