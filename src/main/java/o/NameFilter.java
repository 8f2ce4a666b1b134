/*
 * Accepts a file name only when FileNameMatcher matches it against the stored pattern; the
 * directory is ignored.
 */
package o;

import java.io.File;
import java.io.FilenameFilter;

public final class NameFilter implements FilenameFilter {
    private String pattern;

    public NameFilter(String pattern) {
        this.pattern = pattern;
    }

    @Override
    public final boolean accept(File directory, String name) {
        return FileNameMatcher.access$5200(this.pattern, name);
    }
}
