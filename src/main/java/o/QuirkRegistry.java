/*
 * Builds at class load the list of camera quirks that apply to the running device and looks them
 * up by quirk class. Each quirk is added only when its check passes. The Positivo/Itel quirk is
 * decided inline from Build.BRAND and Build.MODEL, while the others use their own isAffected
 * methods.
 */
package o;

import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public final class QuirkRegistry {
    /**
     * Assigned once in the static block below, so it is complete before get can be called.
     */
    private static final CameraCharacteristicsSupplier.Quirks REGISTRY;

    /**
     * Delegates the lookup to the Quirks holder built from the matched list.
     */
    public static <T extends Quirk> T get(Class<T> quirkClass) {
        return REGISTRY.get(quirkClass);
    }

    static {
        List<Quirk> quirks = new ArrayList<>();
        if (FirstDeviceQuirk.isAffected()) {
            quirks.add(new FirstDeviceQuirk());
        }

        if (SecondDeviceQuirk.isAffected()) {
            quirks.add(new SecondDeviceQuirk());
        }

        if (ThirdDeviceQuirk.isAffected()) {
            quirks.add(new ThirdDeviceQuirk());
        }

        if (SamsungHardwareQuirk.isAffected()) {
            quirks.add(new SamsungHardwareQuirk());
        }

        if (FifthDeviceQuirk.isAffected()) {
            quirks.add(new FifthDeviceQuirk());
        }

        if (SixthDeviceQuirk.isAffected()) {
            quirks.add(new SixthDeviceQuirk());
        }

        if (SeventhDeviceQuirk.isAffected()) {
            quirks.add(new SeventhDeviceQuirk());
        }

        if (EighthDeviceQuirk.isAffected()) {
            quirks.add(new EighthDeviceQuirk());
        }

        // && binds tighter than ||, so a device needs both the brand and the model of one pair.
        // For example, brand "ITEL" with model "itel W6004" matches, since both comparisons ignore
        // case.
        boolean isPositivoOrItelModel = "positivo".equalsIgnoreCase(Build.BRAND) && "twist 2 pro".equalsIgnoreCase(Build.MODEL) || "itel".equalsIgnoreCase(Build.BRAND) && "itel w6004".equalsIgnoreCase(Build.MODEL);
        if (isPositivoOrItelModel) {
            quirks.add(new PositivoItelModelQuirk());
        }

        if (TenthDeviceQuirk.isAffected()) {
            quirks.add(new TenthDeviceQuirk());
        }

        if (EleventhDeviceQuirk.isAffected()) {
            quirks.add(new EleventhDeviceQuirk());
        }

        // The quirks are added in the order of the checks above.
        REGISTRY = new CameraCharacteristicsSupplier.Quirks(quirks);
    }
}
