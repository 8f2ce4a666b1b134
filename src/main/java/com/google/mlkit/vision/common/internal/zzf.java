/*
 * Component factory that gathers every MultiFlavorDetectorCreator.Registration from the container
 * and wraps that set in a new MultiFlavorDetectorCreator.
 */
package com.google.mlkit.vision.common.internal;

import java.util.Set;

import app.ComponentContainer;
import app.ComponentFactory;

public final class zzf implements ComponentFactory {
    /**
     * Shared instance, and the private constructor keeps it the only one.
     */
    public static final zzf zza = new zzf();

    private zzf() {
    }

    @Override
    public final Object create(ComponentContainer container) {
        // the value is read but not used
        int registrarValue = VisionCommonRegistrar.zza;
        Set registrations = container.getComponents(MultiFlavorDetectorCreator.Registration.class);
        return new MultiFlavorDetectorCreator(registrations);
    }
}
