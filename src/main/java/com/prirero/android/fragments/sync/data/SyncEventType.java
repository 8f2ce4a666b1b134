/*
 * Maps integer sync event codes to named types.
 */
package com.prirero.android.fragments.sync.data;

public enum SyncEventType {
	START_ACTIVATION(2),
	EVENT_LOADING(3),
	EVENT_LOADING_COMPLETE(4),
	ERROR(5),
	UNKNOWN(6),
	OFFLINE(7),;

	public int value;

	SyncEventType(int val) {
		value = val;
	}
	
	/**
	 * Returns null for any unmatched code, e.g. 1 or 8.
	 */
	public static SyncEventType from(int val) {
		for (SyncEventType e : values()) {
			if (e.value == val) {
				return e;
			}
		}
		return null;
	}
}
