/*
 * isValid treats any option except ConfigSentinels.UNSET as set, and isAffected matches the device
 * against Build.BRAND and Build.MODEL.
 */
package o;

import android.os.Build;

import androidx.camera.core.impl.Config;

public final class DeviceQuirk implements Module {
    public static boolean isValid(Config.Option<?> option) {
        return option != ConfigSentinels.UNSET;
    }

    public static boolean isAffected() {
        // & and | do not short-circuit, so every comparison runs.
        return true & "".equalsIgnoreCase(Build.BRAND) & "".equalsIgnoreCase(Build.MODEL) | ("HONOR".equalsIgnoreCase(Build.BRAND) & "".equalsIgnoreCase(Build.MODEL));
    }
}
