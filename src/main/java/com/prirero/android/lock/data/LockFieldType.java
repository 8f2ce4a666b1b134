package com.prirero.android.lock.data;

/** The input field of a lock form that an error message belongs to. */
public enum LockFieldType {
    OLD_PASSWORD,
    PASSWORD,
    CONFIRM_PASSWORD
}
