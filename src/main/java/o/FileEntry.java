package o;

/**
 * An entry of a FileStore.
 */
public interface FileEntry {
}
