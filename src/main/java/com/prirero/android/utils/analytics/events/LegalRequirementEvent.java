package com.prirero.android.utils.analytics.events;

/** Sent when the legal requirements or documents are requested; names the screen that asked. */
public class LegalRequirementEvent extends Event {
    private static final String LEGAL_REQUIREMENT_EVENT = "legal_requirement_evt";

    private final String caller;

    public LegalRequirementEvent(String caller) {
        super(LEGAL_REQUIREMENT_EVENT);
        this.caller = caller;
    }

    public String getCaller() {
        return caller;
    }
}
