/*
 * Static helpers that describe the running app and a locale as strings, with failures logged
 * through a shared GmsLogger.
 */
package o;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.android.gms.common.internal.GmsLogger;
import com.google.android.gms.common.util.PlatformVersion;

import java.util.Locale;

public final class CommonUtils {
    private static final GmsLogger LOGGER = new GmsLogger("CommonUtils", "");

    /**
     * Looks up this package's own PackageInfo and returns its versionCode as a decimal string,
     * such as "42".
     */
    public static String getAppVersion(Context context) {
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is logged and reported as an empty string rather than thrown.
            LOGGER.e("CommonUtils", "Exception thrown when trying to get app version ".concat(e.toString()));
            return "";
        }
    }

    public static String getLocaleString(Locale locale) {
        // Lollipop and later use the BCP 47 tag; older builds join the parts with hyphens, so
        // language "en" and country "US" give "en-US", and empty country or variant parts are left
        // out.
        if (PlatformVersion.isAtLeastLollipop()) {
            return locale.toLanguageTag();
        } else {
            StringBuilder sb = new StringBuilder(locale.getLanguage());
            if (!TextUtils.isEmpty(locale.getCountry())) {
                sb.append("-").append(locale.getCountry());
            }
            if (!TextUtils.isEmpty(locale.getVariant())) {
                sb.append("-").append(locale.getVariant());
            }
            return sb.toString();
        }
    }
}
