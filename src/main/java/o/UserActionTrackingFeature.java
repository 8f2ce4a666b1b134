/*
 * A FormFieldFeature built from a configuration id and a native form field, narrowing
 * getTrackingStrategies to UserActionTrackingStrategy elements through an unchecked cast of the
 * superclass list.
 */
package o;

import com.pspdfkit.internal.jni.NativeFormField;

import java.util.List;

public final class UserActionTrackingFeature extends FormFieldFeature {
    UserActionTrackingFeature(int configurationId, NativeFormField formField) {
        super(configurationId, formField);
    }

    @Override
    public List<? extends UserActionTrackingStrategy> getTrackingStrategies() {
        return (List<? extends UserActionTrackingStrategy>) super.getTrackingStrategies();
    }
}
