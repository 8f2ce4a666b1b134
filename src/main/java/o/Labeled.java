package o;

/**
 * Something that carries a label; NamedItem is one.
 */
public interface Labeled {
}
