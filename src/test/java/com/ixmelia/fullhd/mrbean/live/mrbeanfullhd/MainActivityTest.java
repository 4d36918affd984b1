/*
 * Drives MainActivity through AppRun and checks what its toolbar, list, player text, drawer,
 * preferences and rewarded-ad flow show. Tests read and write the shared in-memory tree through
 * root, and a test that changes a value others rely on writes it back before ending. Database
 * writes reach listeners inside setValue itself, so checks right after a write need no idling; ad
 * answers and list loads come through the main looper and need AppRun.idleUntil.
 */
package com.ixmelia.fullhd.mrbean.live.mrbeanfullhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * The database is one static instance, so writes made here outlive the test that made them.
	 */
	private final DatabaseReference root = FirebaseDatabase.getInstance().getReference("").getRoot();

	@Before
	public void settings() {
		// Ads on and waitFirst 3, rewritten before each test since several tests change them.
		root.child("pub/pubvideo").setValue("ok");
		root.child("pub/waitFirst").setValue(3);
	}

	@After
	public void fill() {
		// fill is static; anAdThatFailsToLoadGivesThePlayerBack turns it off and later tests need
		// ads to load again.
		RewardedVideoAd.fill = true;
	}

	private static List<String> titles(MainActivity activity) {
		ListView list = activity.findViewById(R.id.listprincipale);
		List<String> titles = new ArrayList<>();
		// getCount and getItemAtPosition cover every adapter item, including rows not laid out.
		for (int i = 0; i < list.getCount(); i++) titles.add(((VideoItem) list.getItemAtPosition(i)).getTitle());
		return titles;
	}

	/** Opens the drawer and selects one of its items as a tap does. */
	private static void select(MainActivity activity, int item) {
		NavigationView navigation = activity.findViewById(R.id.nav_view);
		((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
		navigation.getMenu().performIdentifierAction(item, 0);
	}

	private static boolean drawerClosed(MainActivity activity) {
		View window = activity.getWindow().getDecorView();
		// The drawer moves while the window is drawn, so a draw into a throwaway bitmap lets a
		// closing drawer finish before isDrawerOpen is asked.
		window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
		return !((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START);
	}

	@Test
	public void startShowsTheToolbarChannelOneAndThePlaylistNewestFirstWithoutDuplicates() throws Exception {
		MainActivity activity = AppRun.start().get();
		assertEquals("Live Channels", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
		assertEquals("video Lv1aQx7Tz0c playing", AppRun.player(activity));
		assertEquals(Arrays.asList("Episode 2: The library", "Episode 3: The holiday", "Episode 1: The morning"),
				titles(activity));
	}

	@Test
	public void tappingARowPlaysItsVideoAndARowWithoutIdDoesNothing() throws Exception {
		MainActivity activity = AppRun.start().get();
		ListView list = activity.findViewById(R.id.listprincipale);
		// Position 1 is the second title, Episode 3, whose video id the player then shows.
		list.performItemClick(null, 1, 1);
		assertEquals("video Ep03Holida0 playing", AppRun.player(activity));
		((YoutubeAdapter2) list.getAdapter()).add(new VideoItem());
		list.performItemClick(null, 3, 3);
		assertEquals("video Ep03Holida0 playing", AppRun.player(activity));
	}

	@Test
	public void drawerItemsSwitchChannelAndCloseTheDrawer() throws Exception {
		// Ads off so switching plays at once instead of pausing for an ad; chaine3/live is deleted
		// before start so the app holds no value for it.
		root.child("pub/pubvideo").setValue("nok");
		root.child("chaine3/live").setValue(null);
		MainActivity activity = AppRun.start().get();
		select(activity, R.id.live2);
		// The list reload and the drawer's closing both need the looper and draws, so the test
		// waits for them together.
		AppRun.idleUntil(() -> titles(activity).contains("Channel 2 live") && drawerClosed(activity));
		assertEquals("video Lv2bRy8Ua1d playing", AppRun.player(activity));
		assertEquals(Arrays.asList("Channel 2 live", "Clip: At the dentist", "Sketch: The kitchen"), titles(activity));
		// The database held no chaine3/live when the app started: getID's default plays.
		select(activity, R.id.live3);
		assertEquals("video idY0LyFU48g playing", AppRun.player(activity));
		AppRun.idleUntil(() -> titles(activity).contains("Channel 3 live"));
		// Waiting for channel 3's list lets its loading finish before chaine3/live is put back for
		// the other tests.
		root.child("chaine3/live").setValue("Lv3cSz9Vb2e");
	}

	@Test
	public void backClosesTheOpenDrawerFirst() throws Exception {
		MainActivity activity = AppRun.start().get();
		((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
		// The first back press only closes the open drawer; the second, with nothing left to
		// close, finishes the activity.
		activity.onBackPressed();
		AppRun.idleUntil(() -> drawerClosed(activity));
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void remoteValuesReachThePreferencesWhileTheAppRuns() throws Exception {
		MainActivity activity = AppRun.start().get();
		SharedPreferences preferences = activity.getPreferences(Context.MODE_PRIVATE);
		root.child("chaine2/live").setValue("Lv2changed0");
		root.child("pub/pubvideo").setValue("nok");
		root.child("pub/waitFirst").setValue(7);
		// The preferences already hold the new values; chaine2/live is kept as chaine2live,
		// pub/pubvideo as pubpubvideo and pub/waitFirst as plain waitFirst.
		assertEquals("Lv2changed0", preferences.getString("chaine2live", null));
		assertEquals("nok", preferences.getString("pubpubvideo", null));
		assertEquals(7, preferences.getInt("waitFirst", 0));
		// Deleting a remote value leaves the preference at its last value instead of clearing it.
		root.child("chaine2/live").setValue(null);
		assertEquals("Lv2changed0", preferences.getString("chaine2live", null));
		// Restores channel two's value and deletes waitFirst, which settings writes again before
		// the next test.
		root.child("chaine2/live").setValue("Lv2bRy8Ua1d");
		root.child("pub/waitFirst").setValue(null);
		assertEquals(7, preferences.getInt("waitFirst", 0));
	}

	@Test
	public void destroyingTheActivityStopsItsTimerAndItsListeners() throws Exception {
		ActivityController<MainActivity> controller = AppRun.start();
		SharedPreferences preferences = controller.get().getPreferences(Context.MODE_PRIVATE);
		Field thread = MainActivity.class.getDeclaredField("thread");
		thread.setAccessible(true);
		Thread timer = (Thread) thread.get(controller.get());
		controller.pause().stop().destroy();
		// join waits at most one second; a timer still alive after that fails the test.
		timer.join(1000);
		assertFalse(timer.isAlive());
		root.child("chaine2/live").setValue("Lv2changed0");
		String heard = preferences.getString("chaine2live", null);
		// Restored before the assertion so a failing check still leaves the database as other
		// tests expect; heard keeping the old value shows no listener wrote after destroy.
		root.child("chaine2/live").setValue("Lv2bRy8Ua1d");
		assertEquals("Lv2bRy8Ua1d", heard);
	}

	@Test
	public void setvalueWritesUnderItsOwnReference() throws Exception {
		HandlerFirebase firebase = new HandlerFirebase(AppRun.start().get());
		VideoItem item = new VideoItem("Ep04Picnic0", "Episode 4: The picnic", "thumb");
		firebase.setvalue(Arrays.asList(item));
		firebase.setvalue(item);
		firebase.setvalue("favourite", "Ep01Mornin0");
		DatabaseReference own = firebase.getDatabaseReference();
		// The in-memory database stores objects through Gson, so a list reads back as a List of
		// Maps and an item as a Map keyed by field name.
		assertEquals("Episode 4: The picnic", ((Map<?, ?>) ((List<?>) AppRun.read(own.child("listV"))).get(0)).get("title"));
		assertEquals("Ep04Picnic0", ((Map<?, ?>) AppRun.read(own.child("Ep04Picnic0"))).get("id"));
		assertEquals("Ep01Mornin0", AppRun.read(own.child("favourite")));
		// Nothing lands at the root: all three writes go under the handler's own reference.
		assertNull(AppRun.read(root.child("favourite")));
	}

	@Test
	public void switchingToChannelTwoRunsARewardedAdThenResumes() throws Exception {
		root.child("COMPLETEVIDEOREWARD").setValue(null);
		MainActivity activity = AppRun.start().get();
		View content = activity.findViewById(R.id.root);
		select(activity, R.id.live2);
		// The ad's load is answered through the main looper, so right after the switch the content
		// is hidden and the new channel waits paused.
		assertEquals(View.GONE, content.getVisibility());
		assertEquals("video Lv2bRy8Ua1d paused", AppRun.player(activity));
		AppRun.idleUntil(() -> content.getVisibility() == View.VISIBLE);
		assertEquals("video Lv2bRy8Ua1d playing", AppRun.player(activity));
		List<String> day = activity.getDateAndTime();
		// The reward is recorded under the first element of getDateAndTime, as a map whose first
		// value is this device's MAC address.
		assertEquals(Utils.getMacAddress(), ((Map<?, ?>) AppRun.read(root.child("COMPLETEVIDEOREWARD").child(day.get(0)))).values().iterator().next());
	}

	@Test
	public void noAdOnChannelOneOrWhenAdsAreOff() throws Exception {
		root.child("COMPLETEVIDEOREWARD").setValue(null);
		MainActivity activity = AppRun.start().get();
		View content = activity.findViewById(R.id.root);
		select(activity, R.id.live1);
		assertEquals(View.VISIBLE, content.getVisibility());
		root.child("pub/pubvideo").setValue("nok");
		select(activity, R.id.live3);
		assertEquals(View.VISIBLE, content.getVisibility());
		assertEquals("video Lv3cSz9Vb2e playing", AppRun.player(activity));
		// Waiting for channel 3's list lets any late write happen before the reward node is
		// checked.
		AppRun.idleUntil(() -> titles(activity).contains("Channel 3 live"));
		assertNull(AppRun.read(root.child("COMPLETEVIDEOREWARD")));
	}

	@Test
	public void anAdThatFailsToLoadGivesThePlayerBack() throws Exception {
		// Requests now fail with no fill; the After method switches it back.
		RewardedVideoAd.fill = false;
		MainActivity activity = AppRun.start().get();
		View content = activity.findViewById(R.id.root);
		select(activity, R.id.live3);
		assertEquals(View.GONE, content.getVisibility());
		AppRun.idleUntil(() -> content.getVisibility() == View.VISIBLE);
		assertEquals("video Lv3cSz9Vb2e playing", AppRun.player(activity));
	}

	@Test
	public void theTimerBringsTheFirstAdAfterWaitFirstMinutes() throws Exception {
		root.child("COMPLETEVIDEOREWARD").setValue(null);
		// With waitFirst 0 the timer's first ad is due at once, with no channel switch, and its
		// reward record is polled for up to ten seconds.
		root.child("pub/waitFirst").setValue(0);
		AppRun.start();
		AppRun.idleUntil(() -> AppRun.read(root.child("COMPLETEVIDEOREWARD")) != null);
	}

	@Test
	public void thePlayerFollowsTheActivity() throws Exception {
		ActivityController<MainActivity> controller = AppRun.start();
		controller.pause();
		assertEquals("video Lv1aQx7Tz0c paused", AppRun.player(controller.get()));
		controller.resume();
		assertEquals("video Lv1aQx7Tz0c playing", AppRun.player(controller.get()));
		Configuration landscape = new Configuration(controller.get().getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		controller.configurationChange(landscape);
		assertEquals("video Lv1aQx7Tz0c playing fullscreen", AppRun.player(controller.get()));
		// A recreated activity gets the restored player back and can still switch channels.
		controller.recreate();
		select(controller.get(), R.id.live2);
		// Paused because, with ads on, switching to channel two starts a rewarded ad first.
		assertEquals("video Lv2bRy8Ua1d paused", AppRun.player(controller.get()));
	}
}
