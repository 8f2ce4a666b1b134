/*
 * Declares a destination that applies a file filter for a cache key and maps cache keys to files.
 */
package o;

import java.io.File;

public interface CreateDestination {
    void apply(CacheKey cached, Filter f);
    File getFile(CacheKey c);

    public interface Factory {
        CreateDestination create();
    }

    public interface Filter {
        boolean accept(File f);
    }
}
