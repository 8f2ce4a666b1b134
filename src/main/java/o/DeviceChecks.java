/*
 * Reports whether the device brand is Samsung, ignoring case, and its API level is below Android
 * 10.
 */
package o;

import android.os.Build;

public class DeviceChecks implements DeviceQuirk
{
    public static boolean isSamsungBeforeAndroid10() {
        return "Samsung".equalsIgnoreCase(Build.BRAND) && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }
}
