/*
 * Plays a YouTube live stream with a playlist shown beside it, and interrupts playback with
 * rewarded video ads. onCreate creates HandlerFirebase, which fills this activity's preferences
 * from the database, and then initActivity sets up the player, drawer and list and starts a timer
 * thread. Channel ids, the ad switch and the wait times are read from those preferences with
 * defaults, so each read sees whatever the database has delivered so far. An ad runs as follows:
 * the timer or a drawer choice calls playADS, which pauses and hides root and loads the ad;
 * onRewardedVideoAdLoaded shows it; closing or failing restores root and resumes playback.
 */
package com.ixmelia.fullhd.mrbean.live.mrbeanfullhd;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.format.DateUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

public class MainActivity extends AppCompatActivity
		implements
		NavigationView.OnNavigationItemSelectedListener,
		YouTubePlayer.OnInitializedListener,
		RewardedVideoAdListener {
	/**
	 * Null until onInitializationSuccess runs, so every use checks for null first.
	 */
	private YouTubePlayer myyouTubePlayer;
	private YouTubePlayerSupportFragment fragmentYoutube;
	private YoutubeAdapter2 adapter;
	private LinkedList<VideoItem> listVideoItem;
	private ListView listView;
	private YoutubeConnector youtubeConnector;
	/**
	 * When false, playADS does nothing. pausePlay clears it and playPaused sets it.
	 */
	private boolean playbackOn;
	private HandlerFirebase firebase;
	private LinearLayout root;
	private RewardedVideoAd mRewardedVideoAd;
	private int waitSecond ;
	/**
	 * Both are in minutes and are read once in initActivity. The timer thread then grows
	 * waitFirst.
	 */
	private int waitFirst;
	private Thread thread;
	private String deviceid;
	private SharedPreferences preferences;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		firebase = new HandlerFirebase(this);
		deviceid = Utils.getDeviceID(getApplicationContext( ));
		preferences = getPreferences(MODE_MULTI_PROCESS);

		initActivity();

	}

	/**
	 * Clearing playbackOn also stops playADS from starting an ad while paused.
	 */
	private void pausePlay() {
		playbackOn = false;
		if (myyouTubePlayer != null && myyouTubePlayer.isPlaying( )) {
			myyouTubePlayer.pause( );
		}
	}

	private int getWaitFirst() {
		// Falls back to 3 minutes until HandlerFirebase has stored a value.
		return preferences.getInt("waitFirst",3);
	}
	private int getWaitSecond() {
		return preferences.getInt("waitSecond",5);
	}

	private void playPaused() {
		playbackOn = true;
		if (myyouTubePlayer != null && !myyouTubePlayer.isPlaying( )) {
			myyouTubePlayer.play( );
		}

	}

	private void playADS() {
		// The ad runs only when the "pubpubvideo" value equals "ok". The default "nok" counts as
		// off.
		if (preferences.getString("pubpubvideo", "nok").equals("ok") && playbackOn) {
			// pausePlay clears playbackOn, so further calls to playADS are ignored until the ad
			// closes or fails.
			pausePlay( );
			root.setVisibility(View.GONE);
			loadRewardedVideoAd( );
		}
	}

	private void loadRewardedVideoAd() {
		// Each load fetches the ad instance and registers this activity as its listener before
		// loading.
		mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
		mRewardedVideoAd.setRewardedVideoAdListener(this);
		mRewardedVideoAd.loadAd(getString(R.string.pubvideo),
				new AdRequest.Builder( ).build( ));

	}


	/**
	 * Player setup is asynchronous: the player only arrives in onInitializationSuccess. The wait
	 * values are taken at this point, so database values that arrive later do not change the
	 * running timer.
	 */
	void initActivity() {
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		fragmentYoutube = ( YouTubePlayerSupportFragment ) getSupportFragmentManager( ).findFragmentById(R.id.youtube_fragment);
		fragmentYoutube.initialize(YoutubeConfig.getApiKeyYoutubePlay( ),
				this);

		DrawerLayout drawer = findViewById(R.id.drawer_layout);
		ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
				this, drawer, toolbar, R.string.navigation_drawer_open,
				R.string.navigation_drawer_close);
		drawer.addDrawerListener(toggle);
		toggle.syncState();

		NavigationView navigationView = findViewById(R.id.nav_view);
		navigationView.setNavigationItemSelectedListener(this);
		listView = findViewById(R.id.listprincipale);
		root = findViewById(R.id.root);
		listVideoItem = new LinkedList<>( );
		adapter = new YoutubeAdapter2(this, R.layout.video_item2, listVideoItem);
		youtubeConnector = new YoutubeConnector(this);
		listView.setAdapter(adapter);
		listView.setBackgroundColor(Color.DKGRAY);
		loadPlaylist(getString(R.string.idlist));
		selectVideoItem(listView);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		waitFirst = getWaitFirst();
		waitSecond = getWaitSecond();
		playbackOn = true;
		runThread( );
	}


	private String getID(String chaine, String type) {
		if (type.equals("live")) {
			// Keys look like "chaine1live". Until a value arrives, live and list each fall back to
			// their own fixed id.
			return preferences.getString(chaine + type, "idY0LyFU48g");
		}
		return preferences.getString(chaine + type, "LLkAGrHCLFmlK3H2kd6isipg");
	}

	private void selectVideoItem(ListView listView) {

		listView
				.setOnItemClickListener(( parent, view, position, id ) -> {

					VideoItem item = ( VideoItem ) parent.getItemAtPosition(position);

					// Clicks are ignored until the player exists.
					if (item.getId( ) != null && myyouTubePlayer != null) {
						myyouTubePlayer.loadVideo(item.getId( ));
					}
				});
	}

	@SuppressLint("StaticFieldLeak")
	private class MyLoader extends AsyncTask<String, String, String> {

		private ProgressDialog dialog;
		private String query;
		private YoutubeConnector connector;
		private MainActivity mainActivity;
		private LinkedList<VideoItem> theNewListVideos;

		public MyLoader(MainActivity mainActivity, String query,
		                YoutubeConnector connector) {
			this.mainActivity = mainActivity;
			this.dialog = new ProgressDialog(this.mainActivity);
			this.query = query;
			this.connector = connector;
			this.theNewListVideos = new LinkedList<>( );
		}


		@Override
		protected void onPreExecute() {
			super.onPreExecute( );
			this.dialog.setMessage("Loading Videos...");
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

				if (this.dialog.isShowing( ))
					this.dialog.dismiss( );


			// Clearing before refilling means a failed fetch, which leaves theNewListVideos as the
			// empty list from the constructor, empties the displayed list.
			listVideoItem.clear( );

			for (VideoItem videoItem : theNewListVideos) {
				// Drops items that VideoItem.equals finds already present.
				if (!listVideoItem.contains(videoItem))
					listVideoItem.add(videoItem);
			}
			adapter.notifyDataSetChanged( );
			listView.smoothScrollToPosition(0);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled( );
		}

		@Override
		protected String doInBackground(String... arg0) {
			try {
				// On IOException the empty list from the constructor remains, and onPostExecute
				// still runs.
				theNewListVideos = ( LinkedList<VideoItem> ) connector.getplaylist(query);
			} catch (IOException e) {
				e.printStackTrace( );
			}

			return null;
		}
	}

	private void loadPlaylist(final String playlistId) {

		// Each call starts a separate loader task.
		new MyLoader(this, playlistId, youtubeConnector).execute( );
	}


	@Override
	public void onRewardedVideoAdClosed() {
		// Returns the view and playback to their pre-ad state. A failed load does the same, so the
		// screen is not left hidden.
		root.setVisibility(View.VISIBLE);
		playPaused( );
	}

	@Override
	public void onRewarded(RewardItem rewardItem) {
		// no code
	}

	@Override
	public void onRewardedVideoAdLeftApplication() {
		// no code
	}

	@Override
	public void onRewardedVideoAdFailedToLoad(int i) {
		root.setVisibility(View.VISIBLE);
		playPaused( );
	}

	@Override
	public void onRewardedVideoAdLoaded() {
		// Shows the ad as soon as it is loaded.
		mRewardedVideoAd.show( );
	}

	@Override
	public void onRewardedVideoAdOpened() {
		// no code
	}

	@Override
	public void onRewardedVideoStarted() {
		// no code
	}

	@Override
	public void onRewardedVideoCompleted() {
		List<String> lsdate = getDateAndTime( );
		String date = lsdate.get(0);
		String heure = lsdate.get(1);
		// Records each completed ad under COMPLETEVIDEOREWARD/date/time, with the device
		// hardware-address string as the value.
		firebase.getDatabaseReference( ).getRoot( ).child("COMPLETEVIDEOREWARD").child(date).child(heure).setValue(Utils.getMacAddress( ));
	}


	@Override
	public void onBackPressed() {
		DrawerLayout drawer = findViewById(R.id.drawer_layout);
		if (drawer.isDrawerOpen(GravityCompat.START)) {
			drawer.closeDrawer(GravityCompat.START);
		} else {
			super.onBackPressed( );
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater( ).inflate(R.menu.main, menu);
		return true;
	}


	@Override
	public boolean onNavigationItemSelected(MenuItem item) {
		int id = item.getItemId( );

		// Channel 1 switches without an ad; channels 2 and 3 also call playADS. Until the player is
		// initialized, only the playlist changes.
		if (id == R.id.live1) {
			if (myyouTubePlayer != null) myyouTubePlayer.loadVideo(getID("chaine1", "live"));
			loadPlaylist(getID("chaine1", "list"));

		} else if (id == R.id.live2) {
			if (myyouTubePlayer != null) myyouTubePlayer.loadVideo(getID("chaine2", "live"));
			loadPlaylist(getID("chaine2", "list"));
			playADS( );

		} else if (id == R.id.live3) {
			if (myyouTubePlayer != null) myyouTubePlayer.loadVideo(getID("chaine3", "live"));
			loadPlaylist(getID("chaine3", "list"));
			playADS( );

		}

		DrawerLayout drawer = findViewById(R.id.drawer_layout);
		drawer.closeDrawer(GravityCompat.START);
		return true;
	}


	@Override
	public void onInitializationSuccess(
			YouTubePlayer.Provider provider,
			YouTubePlayer player, boolean wasRestored) {
		// On a restore, the player keeps its video and is not reloaded.
		myyouTubePlayer = player;
		if (!wasRestored) {
			player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
			player.loadVideo(getID("chaine1", "live")); // live
			player.play( );
		}
	}

	@Override
	public void onInitializationFailure(
			YouTubePlayer.Provider provider,
			YouTubeInitializationResult errorReason) {
	}

	@Override
	protected void onResume() {
		super.onResume( );
		// Sets playbackOn even before the player exists, which re-enables ads.
		playPaused( );
	}

	@Override
	protected void onPause() {
		super.onPause( );
		pausePlay( );
	}

	@Override
	protected void onDestroy() {
		super.onDestroy( );
		// The interrupt ends the timer thread's sleep, and the thread returns. Removing the
		// listeners stops further preference writes.
		thread.interrupt( );
		firebase.removeListeners( );
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Only landscape triggers fullscreen. Returning to portrait changes nothing here.
		if (newConfig.orientation == Configuration
				.ORIENTATION_LANDSCAPE && myyouTubePlayer != null) {
			myyouTubePlayer.setFullscreen(true);
		}
	}


	// Shows an ad after waitFirst minutes, then pushes the delay further by waitSecond each round,
	// until onDestroy interrupts it
	private void runThread() {
		if (thread != null)

			thread.stop( );
		thread = new Thread(( ) -> {
			while (true) {
				try {
					// With the defaults 3 and 5, ads fall at about 3, 11 (3+8), 24 (11+13) and 42
					// (24+18) minutes.
					Thread.sleep(waitFirst * DateUtils.MINUTE_IN_MILLIS);
					// playADS changes views, so it is posted to the UI thread.
					runOnUiThread(( ) -> playADS( ));
				} catch (InterruptedException e) {
					return;
				}
				// Only this thread changes waitFirst. It is not read from the preferences again.
				waitFirst += waitSecond;
			}
		});
		thread.start( );
	}
    /**
     * Returns the date as " day:month:year" and the time as " hour:minute:second", each with a
     * leading space, a 1-based month and no zero padding. For example, 09:07:03 becomes " 9:7:3".
     */
    List<String> getDateAndTime(){
	    Calendar calendar = Calendar.getInstance();
	    int year = calendar.get(Calendar.YEAR);
	    int month = calendar.get(Calendar.MONTH) + 1;
	    int day = calendar.get(Calendar.DAY_OF_MONTH);
	    int hour = calendar.get(Calendar.HOUR_OF_DAY);
	    int minute = calendar.get(Calendar.MINUTE);
	    int seconds = calendar.get(Calendar.SECOND);
	    String dates = " " + day + ":" + month + ":" + year;
	    String hours = " " + hour + ":" + minute + ":" + seconds;
	    List<String> l = new ArrayList<>();
	    l.add(dates);
	    l.add(hours);
	    return l;
    }
}
