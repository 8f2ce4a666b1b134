/*
 * Builds one static registry when the class loads, adding a DeviceQuirk only if isAffected is
 * true, then a DefaultModule after DefaultModule.init; get looks modules up by class.
 */
package o;

import java.util.ArrayList;
import java.util.List;

public final class ModuleRegistry {
    private static final CameraCharacteristicsSupplier.Registry registry;

    static {
        List<Module> modules = new ArrayList<>();
        if (DeviceQuirk.isAffected()) {
            modules.add(new DeviceQuirk());
        }
        DefaultModule.init();
        modules.add(new DefaultModule());
        registry = new CameraCharacteristicsSupplier.Registry(modules);
    }

    public static <T extends Module> T get(Class<T> cls) {
        // The cast is unchecked, so a mismatched result fails at the caller's assignment.
        return (T) registry.get(cls);
    }
}
