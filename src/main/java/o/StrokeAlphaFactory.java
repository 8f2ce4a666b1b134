/*
 * Singleton factory that builds a RegistrationManager from all RegistrationManager.Registration
 * entries the container provides.
 */
package o;

import com.google.mlkit.common.internal.CommonComponentRegistrar;

public final class StrokeAlphaFactory implements ComponentFactory {
    public static final StrokeAlphaFactory INSTANCE = new StrokeAlphaFactory();

    private StrokeAlphaFactory() {
    }

    @Override
    public final Object create(ComponentContainer container) {
        // the value is not used
        int registrarId = CommonComponentRegistrar.write;
        // getAll collects every registration of that type, so the manager sees all registered
        // entries at creation time.
        return new RegistrationManager(container.getAll(RegistrationManager.Registration.class));
    }
}
