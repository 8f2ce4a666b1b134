/*
 * Singleton factory that ignores the container and returns a new DefaultComponent on each create
 * call, so instances are not shared.
 */
package o;

import com.google.mlkit.common.internal.CommonComponentRegistrar;

public final class StrokeWidthFactory implements ComponentFactory {
    public static final StrokeWidthFactory INSTANCE = new StrokeWidthFactory();

    private StrokeWidthFactory() {
    }

    @Override
    public final Object create(ComponentContainer container) {
        // the value is not used
        int registrarId = CommonComponentRegistrar.write;
        return new DefaultComponent();
    }
}
