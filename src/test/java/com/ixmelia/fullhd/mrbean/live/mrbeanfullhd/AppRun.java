package com.ixmelia.fullhd.mrbean.live.mrbeanfullhd;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import youtubedata.DataApiServer;

/**
 * Starts MainActivity as Android does, against the Data API stand-in, and waits on its work.
 */
final class AppRun {
	/**
	 * Static, so one DataApiServer serves every start in this JVM.
	 */
	private static DataApiServer server;

	static ActivityController<MainActivity> start() throws IOException {
		if (server == null) server = new DataApiServer();
		// Set before setup(), which runs onCreate through onResume, so requests made there reach
		// this server.
		YoutubeConfig.setRootUrl(server.getRootUrl());
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		ListView list = controller.get().findViewById(R.id.listprincipale);
		// setup() can return before the list is filled, so wait for the first row.
		idleUntil(() -> list.getCount() > 0);
		return controller;
	}

	/**
	 * Runs the main looper, its clock going on in steps of 100 ms, until the condition holds; ten
	 * seconds at most.
	 */
	static void idleUntil(BooleanSupplier condition) {
		// A wall-clock limit, separate from the looper's clock that idleFor moves on.
		long end = System.currentTimeMillis() + 10_000;
		while (true) {
			// Moves the paused main looper's clock on by 100 ms and runs what falls due, so
			// delayed posts fire.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (condition.getAsBoolean()) return;
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			try {
				// Gives background threads real time to post their results to the main looper.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** What the player stand-in shows: its video, whether it plays, whether it is fullscreen. */
	static String player(MainActivity activity) {
		return ((TextView) activity.getSupportFragmentManager()
				.findFragmentById(R.id.youtube_fragment).getView()).getText().toString();
	}

	/** The value stored at the reference now. */
	static Object read(DatabaseReference reference) {
		Object[] value = new Object[1];
		reference.addValueEventListener(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot snapshot) {
				// addValueEventListener calls back at once with the current value, so it is set
				// before return. The listener stays added and keeps hearing changes, and the check
				// keeps only the first value.
				if (value[0] == null) value[0] = snapshot.getValue();
			}

			@Override
			public void onCancelled(DatabaseError error) {
			}
		});
		return value[0];
	}
}
