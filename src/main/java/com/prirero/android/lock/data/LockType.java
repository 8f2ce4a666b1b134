/*
 * Lock kinds matched by their lowercase wire value, with UNKNOWN as the fallback.
 */
package com.prirero.android.lock.data;

public enum LockType {

    PASSWORD("password"),
    PIN("pin"),
    UNKNOWN("unknown");

    private String value;

    LockType(String value){
        this.value = value;
    }

    /**
     * The match is exact and case-sensitive, so null or "PIN" returns UNKNOWN.
     */
    public static LockType fromValue(String lock){
        for(LockType l : LockType.values()){
            if(l.value.equals(lock))
                return l;
        }
        return UNKNOWN;
    }


}
