// Stand-in for a Firebase Realtime Database reference: a path in FirebaseDatabase's tree.
package com.google.firebase.database;

public class DatabaseReference {
	private final FirebaseDatabase database;
	private final String path;

	DatabaseReference(FirebaseDatabase database, String path) {
		this.database = database;
		this.path = path;
	}

	/** The child at a relative path; empty segments are skipped. */
	public DatabaseReference child(String pathString) {
		StringBuilder child = new StringBuilder(path);
		for (String key : pathString.split("/")) {
			if (!key.isEmpty()) child.append(key).append('/');
		}
		return new DatabaseReference(database, child.toString());
	}

	public DatabaseReference getRoot() {
		return new DatabaseReference(database, "");
	}

	/** Writes the value here (null deletes it) and tells the listeners it concerns. */
	public void setValue(Object value) {
		database.set(path, value);
	}

	public ValueEventListener addValueEventListener(ValueEventListener listener) {
		database.listen(path, listener);
		return listener;
	}

	public void removeEventListener(ValueEventListener listener) {
		database.unlisten(path, listener);
	}
}
