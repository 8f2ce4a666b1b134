/*
 * Static helpers for device facts, screen metrics, soft keyboard control, version checks and the
 * current language. Display metrics and density are read once from the application when the class
 * loads, so dpToPx and scaleByDensity use those values for the life of the process. The default
 * locale and two derived language strings are cached lazily in static fields. getCurrentLocale,
 * getLanguage, getNormalizedLanguage and getCachedLanguage fill these caches on first use, and
 * resetLanguageCache clears all three so the next call reads Locale.getDefault() again.
 */
package app;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.util.Locale;

public final class DeviceUtils {
    /**
     * Cached default locale; null until first read or after resetLanguageCache.
     */
    private static Locale currentLocale;
    /**
     * Copy of normalizedLanguage filled by getCachedLanguage; both are cleared together.
     */
    private static String languageCache;
    /**
     * Locale language after normalizeLanguage, e.g. "iw" becomes "he".
     */
    private static String normalizedLanguage;

    /**
     * Application used for display metrics at load time and for the live configuration in
     * isLandscape.
     */
    private static MainApplication contextSource;

    private static float density;
    private static android.util.DisplayMetrics displayMetrics;

    static {
        // The initializer calls getApplicationContext() on this instance, so the class must not be
        // used before MainApplication.Companion.getInstance() returns a non-null instance.
        contextSource = MainApplication.Companion.getInstance();
        DeviceUtils.displayMetrics = DeviceUtils.contextSource.getApplicationContext().getResources().getDisplayMetrics();
        // Density is fixed here; a later display or density change is not picked up by dpToPx or
        // scaleByDensity.
        DeviceUtils.density = DeviceUtils.displayMetrics.density;
    }

    public static float dpToPx(final float n) {
        // Uses the metrics captured at class load. At density 2.0, 10 dp gives 20 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, n, DeviceUtils.displayMetrics);
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * Joins manufacturer and model with one space, e.g. "Maker" and "M1" give "Maker M1", even if
     * the model already contains the manufacturer.
     */
    public static String getDeviceName() {
        final String manufacturer = Build.MANUFACTURER;
        final String model = Build.MODEL;
        final StringBuilder sb = new StringBuilder();
        sb.append(manufacturer);
        sb.append(" ");
        sb.append(model);
        return sb.toString();
    }

    /**
     * True only when the camera service lists at least one camera id and the package manager also
     * reports the camera feature.
     */
    public static boolean hasCamera(final Context context) {
        final PackageManager packageManager = context.getPackageManager();
        return getCameraCount(context) > 0 && packageManager.hasSystemFeature("android.hardware.camera");
    }

    private static int getCameraCount(final Context context) {
        final CameraManager cameraManager = (CameraManager)context.getSystemService("camera");
        try {
            return cameraManager.getCameraIdList().length;
        }
        catch (CameraAccessException ex) {
            // A camera service error is reported as zero cameras, which makes hasCamera false.
            return 0;
        }
    }

    /**
     * Shows the keyboard at once if the input method is already active for the view; otherwise
     * tries once more after 500 ms through showKeyboardDelayed. A null context or view does
     * nothing.
     */
    public static void showKeyboard(final Context context, final View view) {
        if (context != null && view != null) {
            final InputMethodManager inputMethodManager = (InputMethodManager)context.getSystemService("input_method");
            if (inputMethodManager.isActive(view)) {
                inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
            }
            else {
                showKeyboardDelayed(context, view);
            }
        }
    }

    /**
     * The manager is looked up when posting; the show request runs on the view's message queue 500
     * ms later.
     */
    public static void showKeyboardDelayed(final Context context, final View view) {
        if (context != null && view != null) {
            final InputMethodManager inputMethodManager = (InputMethodManager)context.getSystemService("input_method");
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
                }
            }, 500L);
        }
    }

    /**
     * Hides through the given view's window token with no flags; a null context or view does
     * nothing.
     */
    public static void hideKeyboard(final Context context, final View view) {
        if (context != null && view != null) {
            ((InputMethodManager)context.getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Each version check compares the running SDK level with a release constant, so it is also
     * true on every later release.
     */
    public static boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isOreoOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isQOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean isTiramisuOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    /**
     * API levels 21 to 28 map to fixed short names, e.g. level 28 gives "9.0" whatever RELEASE
     * holds; any other level returns the device's Build.VERSION.RELEASE string.
     */
    public static String getAndroidVersionName() {
        switch (Build.VERSION.SDK_INT) {
            default: {
                return Build.VERSION.RELEASE;
            }
            case Build.VERSION_CODES.LOLLIPOP: {
                return "5.0";
            }
            case Build.VERSION_CODES.LOLLIPOP_MR1: {
                return "5.1";
            }
            case Build.VERSION_CODES.M: {
                return "6.0";
            }
            case Build.VERSION_CODES.N: {
                return "7.0";
            }
            case Build.VERSION_CODES.N_MR1: {
                return "7.1";
            }
            case Build.VERSION_CODES.O: {
                return "8.0";
            }
            case Build.VERSION_CODES.O_MR1: {
                return "8.1";
            }
            case Build.VERSION_CODES.P: {
                return "9.0";
            }
        }
    }

    /**
     * False below API 23 or when the fingerprint service is unavailable; otherwise the manager's
     * hardware check decides.
     */
    public static boolean hasFingerprintHardware(final Context context) throws SecurityException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final FingerprintManager fingerprintManager = (FingerprintManager)context.getSystemService("fingerprint");
            if (fingerprintManager != null) {
                return fingerprintManager.isHardwareDetected();
            }
        }
        return false;
    }

    // Maps the legacy language codes "in", "iw" and "ji" to their current forms.
    private static String normalizeLanguage(final String s) {
        // Lowercases and interns the code, picks a case by hash and confirms with equals, since
        // different strings can share a hash; e.g. "IN" becomes "in" and maps to "id", while "en"
        // comes back as "en".
        final String intern = s.toLowerCase().intern();
        final int hashCode = intern.hashCode();
        int n2;
        if (hashCode != 3365) {
            if (hashCode != 3374) {
                if (hashCode == 3391 && intern.equals("ji")) {
                    n2 = 2;
                }
                else {
                    n2 = -1;
                }
            }
            else if (intern.equals("iw")) {
                n2 = 1;
            }
            else {
                n2 = -1;
            }
        }
        else if (intern.equals("in")) {
            n2 = 0;
        }
        else {
            n2 = -1;
        }
        switch (n2) {
            default: {
                return intern;
            }
            case 2: {
                return "yi";
            }
            case 1: {
                return "he";
            }
            case 0: {
                return "id";
            }
        }
    }

    /**
     * Captures Locale.getDefault() once; a later system locale change is not seen until
     * resetLanguageCache runs.
     */
    public static Locale getCurrentLocale() {
        if (DeviceUtils.currentLocale == null) {
            DeviceUtils.currentLocale = Locale.getDefault();
        }
        return DeviceUtils.currentLocale;
    }

    /**
     * Takes the same lazy path as getNormalizedLanguage, then mirrors that value into
     * languageCache, so both return the same string until the next reset.
     */
    public static String getCachedLanguage() {
        if (DeviceUtils.languageCache == null) {
            if (DeviceUtils.normalizedLanguage == null) {
                if (DeviceUtils.currentLocale == null) {
                    DeviceUtils.currentLocale = Locale.getDefault();
                }
                DeviceUtils.normalizedLanguage = normalizeLanguage(DeviceUtils.currentLocale.getLanguage());
            }
            DeviceUtils.languageCache = DeviceUtils.normalizedLanguage;
        }
        return DeviceUtils.languageCache;
    }

    public static String getNormalizedLanguage() {
        if (DeviceUtils.normalizedLanguage == null) {
            if (DeviceUtils.currentLocale == null) {
                DeviceUtils.currentLocale = Locale.getDefault();
            }
            DeviceUtils.normalizedLanguage = normalizeLanguage(DeviceUtils.currentLocale.getLanguage());
        }
        return DeviceUtils.normalizedLanguage;
    }

    /**
     * Clears the locale and both language caches so each getter recomputes from the default locale
     * on its next call.
     */
    public static void resetLanguageCache() {
        DeviceUtils.currentLocale = null;
        DeviceUtils.languageCache = (DeviceUtils.normalizedLanguage = null);
    }

    /** getLanguage() under the name the branding request uses. */
    public static String language() {
        return getLanguage();
    }

    /**
     * Returns the raw language of the cached locale, without the mapping that
     * getNormalizedLanguage applies.
     */
    public static String getLanguage() {
        if (DeviceUtils.currentLocale == null) {
            DeviceUtils.currentLocale = Locale.getDefault();
        }
        return DeviceUtils.currentLocale.getLanguage();
    }

    public static String getPlatformName() {
        return "android";
    }

    /**
     * Multiplies by the density captured at load, e.g. density 3.0 and 8 give 24.0; for dp values
     * this matches dpToPx.
     */
    public static float scaleByDensity(final float n) {
        return DeviceUtils.density * n;
    }

    /**
     * Reads fresh metrics from the activity's display on each call, unlike the load-time metrics
     * used by dpToPx.
     */
    public static int getScreenWidth(final Activity activity) {
        final DisplayMetrics outMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    public static Boolean isLandscape() {
        // The result is boxed but never null.
        return Configuration.ORIENTATION_LANDSCAPE == contextSource.getResources().getConfiguration().orientation;
    }

    // FLAG_SECURE: keeps the window content out of screenshots and screen recordings.
    public static void setSecureFlag(final Activity activity) {
        if (activity != null) {
            // Passing FLAG_SECURE as both value and mask changes only that bit and leaves the
            // other window flags alone. A null activity is ignored.
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /**
     * Takes the window token from the activity's focused view; with no focused view or a null
     * activity nothing happens.
     */
    public static void hideKeyboard(final Activity activity) {
        if (activity != null && activity.getCurrentFocus() != null) {
            final View currentFocus = activity.getCurrentFocus();
            ((InputMethodManager)activity.getSystemService("input_method")).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }
}
