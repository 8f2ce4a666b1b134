package com.prirero.android.utils.analytics.events;

import com.prirero.android.models.ActivationInfo;
import com.prirero.android.utils.analytics.properties.LoginProperty;

/** An email PIN activation attempt (activation type, brand, state, HTTP reason), as LoginEvent reports a login. */
public class PinActivationEvent extends Event implements AnalyticEvent {

    private static final String PIN_ACTIVATION_EVENT = "pin_activation_evt";

    public PinActivationEvent(ActivationInfo.Type type, String info, LoginProperty.State state, Integer code) {
        super(PIN_ACTIVATION_EVENT);
        LoginProperty property = new LoginProperty();
        property.setActivationType(type);
        property.setInfo(info);
        property.setState(state);
        property.setCode(code);
        setProperty(property);
    }
}
