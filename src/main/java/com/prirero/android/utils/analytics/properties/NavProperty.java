/*
 * Gathers navigation details for analytics on top of BaseNavProperty. Callers fill the public
 * fields directly or through the final setters. The connection mode prints as a lowercase word
 * through its enum's toString.
 */
package com.prirero.android.utils.analytics.properties;

import common.BaseNavProperty;

public class NavProperty extends BaseNavProperty {

    public String title;

    public ConnectionModeType connectionMode;
    /**
     * Starts false, so a property that never passes through setActive reports as inactive.
     */
    public boolean active = false;

    public String source;

    public String section;

    public String target;

    public String path;

    public String label;


    public final void setTarget(String str) {
        this.target = str;
    }

    public final void setSource(String str) {
        this.source = str;
    }

    public final void setLabel(String str) {
        this.label = str;
    }

    public final void setActive(boolean active) {
        this.active = active;
    }

    public final void setConnectionMode(ConnectionModeType connectionModeType) {
        this.connectionMode = connectionModeType;
    }

    public enum ConnectionModeType {
        ONLINE("online"),
        OFFLINE("offline");

        private String value;

        ConnectionModeType(String str) {
            this.value = str;
        }

        /**
         * Unboxes its argument, so a null Boolean throws NullPointerException; true maps to ONLINE
         * and false to OFFLINE.
         */
        public static ConnectionModeType fromOnline(Boolean online) {
            return online ? ONLINE : OFFLINE;
        }

        /**
         * Returns the stored lowercase text, so string conversion yields "online" or "offline"
         * rather than the constant name.
         */
        public final String toString() {
            return this.value;
        }
    }
}
