package o;

/**
 * Provides a name.
 */
public interface NameProvider {

    /**
     * Returns the name.
     *
     * @return the string name
     */
    String name();

}
