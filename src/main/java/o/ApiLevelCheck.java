/*
 * Reports whether the device runs API level 23 (Marshmallow) or lower.
 */
package o;

import android.os.Build;

public class ApiLevelCheck implements PlatformSupport {
    public static boolean isPreNougat() {
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.M;
    }
}
