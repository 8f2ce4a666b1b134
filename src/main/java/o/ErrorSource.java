package o;

/**
 * A source of errors, as ErrorLogger holds them.
 */
public interface ErrorSource {
}
