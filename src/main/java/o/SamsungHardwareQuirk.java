/*
 * Decides whether a quirk applies to Samsung-branded devices whose hardware name is in a fixed
 * set.
 */
package o;

import android.os.Build;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class SamsungHardwareQuirk implements Quirk {
    private static final Set<String> AFFECTED_HARDWARE;

    public static boolean isAffected() {
        // Lowercasing Build.HARDWARE makes the lookup case-insensitive against the lowercase set,
        // so "QCOM" matches "qcom".
        return "SAMSUNG".equalsIgnoreCase(Build.BRAND) && AFFECTED_HARDWARE.contains(Build.HARDWARE.toLowerCase());
    }

    static {
        AFFECTED_HARDWARE = new HashSet<String>(Arrays.asList("samsungexynos7570", "samsungexynos7870", "qcom"));
    }
}
