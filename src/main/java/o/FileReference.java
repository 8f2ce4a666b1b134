package o;

/**
 * The reference stored with a FileStore entry.
 */
public interface FileReference {
}
