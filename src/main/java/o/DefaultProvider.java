/*
 * Exposes one shared INSTANCE of a raw, untyped Injection.Factory implementation.
 */
package o;

public final class DefaultProvider implements Injection.Factory {

    public static final DefaultProvider INSTANCE = new DefaultProvider();
}
