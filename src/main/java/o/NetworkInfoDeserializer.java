/*
 * Runnable that, when run, removes the held NetworkInfoSerializer view from the inspector's
 * AudioAttributesCompatParcelizer view group.
 */
package o;

import com.pspdfkit.ui.inspector.PropertyInspector;

public final class NetworkInfoDeserializer implements Runnable {
    private PropertyInspector inspector;
    private NetworkInfoSerializer serializer;

    public NetworkInfoDeserializer(PropertyInspector propertyInspector, NetworkInfoSerializer networkInfoSerializer) {
        this.inspector = propertyInspector;
        this.serializer = networkInfoSerializer;
    }

    @Override
    public final void run() {
        // Runs only when invoked, so the view stays attached until then.
        this.inspector.AudioAttributesCompatParcelizer.removeView(this.serializer);
    }
}
