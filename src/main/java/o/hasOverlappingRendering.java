/*
 * Reports whether the running device's name appears in a fixed set of device names.
 */
package o;

import android.os.Build;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public final class hasOverlappingRendering implements getCurrentContentInsetEnd {
    private static final Set<String> RemoteActionCompatParcelizer;

    static {
        String[] strArr;
        strArr = new String[]{"", "heroqltetmo"};
        RemoteActionCompatParcelizer = new HashSet<>(Arrays.asList(strArr));
    }

    public static boolean write() {
        // The name is lowercased with Locale.US, so the match does not depend on the default
        // locale.
        return RemoteActionCompatParcelizer.contains(Build.DEVICE.toLowerCase(Locale.US));
    }
}
