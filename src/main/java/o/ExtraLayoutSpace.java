package o;

/**
 * Extra layout space.
 */
public interface ExtraLayoutSpace {
}
