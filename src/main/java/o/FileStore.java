/*
 * Interface keyed by file name for storing, looking up, removing and checking entries with a path,
 * timestamp and reference.
 */
package o;

public interface FileStore {

    FileEntry getEntry(String file);

    void put(String file, String path, long timestampMillis, FileReference reference);

    void remove(String file);

    boolean contains(String file);

    boolean isEmpty();
}
