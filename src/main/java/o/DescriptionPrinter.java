package o;

/**
 * Printer that a ValueDescriber describes values with.
 */
public interface DescriptionPrinter {
}
