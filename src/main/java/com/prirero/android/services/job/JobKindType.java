/*
 * Maps integer codes to job kinds; fromValue checks every constant for a matching code and returns
 * UNKNOWN when none matches.
 */
package com.prirero.android.services.job;

public enum JobKindType {
    NOTIFICATION(1),
    UNKNOWN(-1);



    public int value;

    JobKindType(int value) {
        this.value = value;
    }

    public static JobKindType fromValue(int value) {
        for (JobKindType v : values()) {
            if (v.value == value)
                return v;
        }

        return UNKNOWN;
    }
}
