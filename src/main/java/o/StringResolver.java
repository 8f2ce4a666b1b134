package o;

/**
 * Turns a key into displayable text; CharSequence leaves room for styled results.
 */
public interface StringResolver {
    /**
     * Returns the resolved string for the given key.
     *
     * @param multiString key of the string
     * @return resolved string
     */
    CharSequence resolve(String multiString);
}
