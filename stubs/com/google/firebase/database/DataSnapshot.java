// Stand-in for a Firebase Realtime Database snapshot: the value at a path when it was taken.
package com.google.firebase.database;

public class DataSnapshot {
	private final Object value;

	DataSnapshot(Object value) {
		this.value = value;
	}

	/** A String, Long, Double, Boolean, List or Map, or null where nothing is stored. */
	public Object getValue() {
		return value;
	}
}
