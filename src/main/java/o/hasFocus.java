/*
 * Filters directory listings by file name alone, leaving the decision to
 * getSelectionModeForAccessibility.read; the directory argument is ignored.
 */
package o;

import java.io.File;
import java.io.FilenameFilter;

public final class hasFocus implements FilenameFilter {
    @Override // java.io.FilenameFilter
    public final boolean accept(File file, String str) {
        return getSelectionModeForAccessibility.read(str);
    }
}
