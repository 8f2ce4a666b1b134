/*
 * Records the outcome of a login for analytics: a State, the ActivationInfo.Type used and an
 * Integer code, each assigned by its own final setter and left null until then.
 */
package com.prirero.android.utils.analytics.properties;

import com.prirero.android.models.ActivationInfo;

import common.BaseProperty;

public final class LoginProperty extends BaseProperty {

    public State state;

    public ActivationInfo.Type activationType;

    public Integer code;

    public final void setState(State state) {
        this.state = state;
    }

    public final void setActivationType(ActivationInfo.Type type) {
        this.activationType = type;
    }

    public final void setCode(Integer num) {
        this.code = num;
    }

    /**
     * Ok and Ko carry an empty value, and only Unknown carries a non-empty one.
     */
    public enum State {
        Ok(""),
        Ko(""),
        Unknown("unknown");

        public String value;

        State(String str) {
            this.value = str;
        }
    }
}
