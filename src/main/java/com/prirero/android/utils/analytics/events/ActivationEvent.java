/*
 * An analytics event with a fixed name; its default properties receive the activation type, code
 * and source given to the constructor.
 */
package com.prirero.android.utils.analytics.events;

public class ActivationEvent extends Event implements AnalyticEvent {

    private static final String ACTIVATION_EVENT = "activate_evt";

    public ActivationEvent(String type, String code, String source) {
        super(ACTIVATION_EVENT);
        getProperty().setType(type);
        getProperty().setCode(code);
        getProperty().setSource(source);
    }
}
