/*
 * Checks YoutubeConnector against the local Data API server that AppRun.start points the app at:
 * title search, lookup by id through the preference cache, playlist reads, release and thumbnail
 * bytes.
 */
package com.ixmelia.fullhd.mrbean.live.mrbeanfullhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class YoutubeConnectorTest {
	private MainActivity activity;
	private YoutubeConnector connector;

	@Before
	public void start() throws IOException {
		activity = AppRun.start().get();
		// A fresh connector per test, since one test releases it.
		connector = new YoutubeConnector(activity);
	}

	private static List<String> ids(List<VideoItem> items) {
		List<String> ids = new ArrayList<>();
		// Null items stay null, so a missed id still shows at its position.
		for (VideoItem item : items) ids.add(item == null ? null : item.getId());
		return ids;
	}

	@Test
	public void searchFindsVideosByTitle() {
		List<VideoItem> found = connector.search("sketch");
		assertEquals(Arrays.asList("Sk01Kitche0", "Sk02Garden0"), ids(found));
		assertEquals("Sketch: The kitchen", found.get(0).getTitle());
		assertTrue(found.get(0).getThumbnailURL().endsWith("/thumb/Sk01Kitche0.png"));
	}

	@Test
	public void searchWithIdPrefersTheCachedCopyAndGivesNullForAnUnknownId() {
		VideoItem cached = new VideoItem("Ep01Mornin0", "Cached title", "thumb");
		// Stored as a VideoItem's JSON under its id in the activity's preferences, the copy
		// searchWithId takes over the server's answer.
		activity.getPreferences(Context.MODE_PRIVATE).edit().putString("Ep01Mornin0", new Gson().toJson(cached)).commit();
		List<VideoItem> found = connector.searchWithId(Arrays.asList("Ep01Mornin0", "Ep02Librar0", "unknownId00"), activity);
		// One result per requested id, in order; an id the server does not know gives null instead
		// of shortening the list.
		assertEquals(Arrays.asList("Ep01Mornin0", "Ep02Librar0", null), ids(found));
		assertEquals("Cached title", found.get(0).getTitle());
		assertEquals("Episode 2: The library", found.get(1).getTitle());
	}

	@Test
	public void playlistsAreReadNewestFirstAndAnUnknownOneThrows() throws IOException {
		// Newest first, so this order is the reverse of the search order for the same two
		// sketches.
		assertEquals(Arrays.asList("Sk02Garden0", "Sk01Kitche0"), ids(connector.getplaylist("LLkAGrHCLFmlK3H2kd6isipg")));
		assertThrows(IOException.class, () -> connector.getplaylist("PLunknown"));
		assertTrue(connector.getListTitlePLaylist().isEmpty());
	}

	@Test
	public void afterReleaseSearchFailsWhilePlaylistsStillWork() throws IOException {
		connector.release();
		// search throws after release, while getplaylist still returns both sketches.
		assertThrows(NullPointerException.class, () -> connector.search("clip"));
		assertEquals(2, connector.getplaylist("LLkAGrHCLFmlK3H2kd6isipg").size());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void thumbnailBytesTurnBackIntoTheBitmap() throws Exception {
		String url = connector.search("picnic").get(0).getThumbnailURL();
		// The download runs on its own thread; get waits for it and rethrows anything it threw.
		byte[] bytes = Executors.newSingleThreadExecutor()
				.submit(() -> YoutubeConnector.getByteArrayOfBitMap(url, activity)).get();
		Bitmap bitmap = YoutubeConnector.getBitMapofByteArray(bytes);
		// 120 by 90 is the served thumbnail's size, read back through native graphics.
		assertEquals(120, bitmap.getWidth());
		assertEquals(90, bitmap.getHeight());
		// Empty bytes decode to no bitmap rather than throwing.
		assertNull(YoutubeConnector.getBitMapofByteArray(new byte[0]));
	}
}
