/*
 * Copies a fixed set of realtime-database values into the MainActivity's preferences and offers
 * writers for one named child node. The constructor registers nine value listeners: live and list
 * for each of three channels, plus pubvideo, waitFirst and waitSecond under "pub". Each change is
 * stored under a preference key that MainActivity later reads through getID, getWaitFirst,
 * getWaitSecond and playADS. Every listener is kept with its reference so that removeListeners can
 * detach them all, which MainActivity does in onDestroy.
 */
package com.ixmelia.fullhd.mrbean.live.mrbeanfullhd;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HandlerFirebase {
	private final FirebaseDatabase firebaseDatabase;
	private final DatabaseReference databaseReference;
	private MainActivity activity;
	/**
	 * Maps each listener to the reference it was added on, because it can only be removed from
	 * that same reference.
	 */
	private final Map<ValueEventListener, DatabaseReference> listeners = new HashMap<>();

	public HandlerFirebase(MainActivity mainActivity) {
		this.activity = mainActivity;
		firebaseDatabase = FirebaseDatabase.getInstance();
		// The setvalue writers work under this node, while listenEvents climbs to the root, so
		// reads and writes use different subtrees.
		databaseReference = firebaseDatabase.getReference("Mr Bean LIVE");
		listenEvents("chaine1", "live");
		listenEvents("chaine1", "list");

		listenEvents("chaine2", "live");
		listenEvents("chaine2", "list");

		listenEvents("chaine3", "live");
		listenEvents("chaine3", "list");

		listenEvents("pub", "pubvideo");
		listenEvents("pub", "waitFirst");
		listenEvents("pub", "waitSecond");
	}


	/**
	 * Replaces whatever is stored under "listV" with the whole list.
	 */
	public void setvalue(List<VideoItem> listV) {
		databaseReference.child("listV").setValue(listV);
	}

	public void setvalue(String key, String ID) {
		databaseReference.child(key).setValue(ID);
	}

	/**
	 * The item's own id becomes the child key, so saving another item with the same id overwrites
	 * it.
	 */
	public void setvalue(VideoItem videoItem) {
		databaseReference.child(videoItem.getId()).setValue(videoItem);
	}

	public DatabaseReference getDatabaseReference() {
		return databaseReference;
	}


	/** Stops the listeners, so a destroyed activity's preferences are no longer written. */
	public void removeListeners() {
		for (Map.Entry<ValueEventListener, DatabaseReference> listener : listeners.entrySet())
			listener.getValue().removeEventListener(listener.getKey());
	}

	/**
	 * Listens on root/chaine/type. For "wait..." types the preference key is the type alone, e.g.
	 * "waitFirst". Otherwise the key is chaine + type, e.g. "chaine2" + "list" gives
	 * "chaine2list", and "pub" + "pubvideo" gives "pubpubvideo", the key that playADS checks.
	 */
	public void listenEvents(final String chaine, final String type) {

		DatabaseReference reference = databaseReference.getRoot().child(chaine).child(type);
		// addValueEventListener returns the listener it was given, so that listener serves as the
		// map key.
		listeners.put(reference.addValueEventListener(
				new ValueEventListener() {
					@Override
					public void onDataChange(DataSnapshot dataSnapshot) {
						// This is the activity's own preferences file, the same one MainActivity
						// reads with getPreferences(MODE_MULTI_PROCESS).
						SharedPreferences pref = activity.getPreferences(Context.MODE_MULTI_PROCESS);
						SharedPreferences.Editor editor = pref.edit();
						if (type.startsWith("wait")) {
							// The cast expects the node to hold a whole number, which the database
							// delivers as a Long.
							Long value = (Long) dataSnapshot.getValue( );
							// A missing or deleted node leaves the previously stored number in
							// place.
							if (value == null) return;
							// intValue keeps only the low 32 bits of the stored number.
							editor.putInt(type, value.intValue( )).apply( );

						} else {
							String data = (String) dataSnapshot.getValue( );
							if (data == null) return;
							editor.putString(chaine + type, data).apply( );
						}
					}

					@Override
					public void onCancelled(DatabaseError databaseError) { }
				}), reference);
	}


}
