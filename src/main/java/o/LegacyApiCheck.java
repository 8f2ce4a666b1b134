/*
 * Reports whether the device's Android API level is below 23.
 */
package o;

import android.os.Build;

public class LegacyApiCheck implements PlatformCheck {

    public static boolean isPreMarshmallow() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }
}
