// Stand-in for the Firebase Realtime Database, client and server in one process: an in-memory
// JSON tree, first filled from database.json beside this class. Values are stored as Firebase
// stores them (objects become maps, whole numbers come back as Long), and a listener hears the
// current value when it is added and again on every change at, above or below its path.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
	private static final Gson GSON = new GsonBuilder()
			.setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
	private static FirebaseDatabase instance;
	private final Map<String, Object> root;
	private final List<Map.Entry<String, ValueEventListener>> listeners = new ArrayList<>();

	@SuppressWarnings("unchecked")
	private FirebaseDatabase() {
		root = GSON.fromJson(new InputStreamReader(getClass().getResourceAsStream("database.json"),
				StandardCharsets.UTF_8), Map.class);
	}

	public static synchronized FirebaseDatabase getInstance() {
		if (instance == null) instance = new FirebaseDatabase();
		return instance;
	}

	public DatabaseReference getReference(String path) {
		return new DatabaseReference(this, "").child(path);
	}

	/** Paths are the keys joined by "/", each followed by "/"; the root is "". */
	synchronized Object get(String path) {
		Object node = root;
		for (String key : keys(path)) {
			node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
		}
		return node;
	}

	@SuppressWarnings("unchecked")
	void set(String path, Object value) {
		String[] keys = keys(path);
		synchronized (this) {
			Map<String, Object> node = root;
			for (int i = 0; i < keys.length - 1; i++) {
				Object next = node.get(keys[i]);
				if (!(next instanceof Map)) node.put(keys[i], next = new LinkedHashMap<>());
				node = (Map<String, Object>) next;
			}
			if (value == null) node.remove(keys[keys.length - 1]);
			else node.put(keys[keys.length - 1], GSON.fromJson(GSON.toJsonTree(value), Object.class));
		}
		// Listeners are called on the writing thread before setValue returns. The real client
		// calls them later, on the main thread.
		for (Map.Entry<String, ValueEventListener> l : new ArrayList<>(listeners)) {
			if (l.getKey().startsWith(path) || path.startsWith(l.getKey())) notify(l);
		}
	}

	void listen(String path, ValueEventListener listener) {
		Map.Entry<String, ValueEventListener> l = new SimpleEntry<>(path, listener);
		listeners.add(l);
		notify(l);
	}

	void unlisten(String path, ValueEventListener listener) {
		listeners.removeIf(l -> l.getKey().equals(path) && l.getValue() == listener);
	}

	private void notify(Map.Entry<String, ValueEventListener> l) {
		l.getValue().onDataChange(new DataSnapshot(get(l.getKey())));
	}

	private static String[] keys(String path) {
		return path.isEmpty() ? new String[0] : path.split("/");
	}
}
