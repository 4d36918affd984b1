// Stand-in for the YouTube Android Player API's support fragment: no video plays; its view shows
// which video the player holds, whether it plays and whether it is fullscreen. A fragment restored
// from saved state keeps its video and reports the player as restored.
package com.google.android.youtube.player;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {
	private final Player player = new Player();
	private TextView screen;
	private boolean restored;

	/** Hands the player to the listener at once; the key is not checked. */
	public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
		listener.onInitializationSuccess(this, player, restored);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		restored = savedInstanceState != null;
		if (restored) player.video = savedInstanceState.getString("video");
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("video", player.video);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		screen = new TextView(inflater.getContext());
		screen.setBackgroundColor(Color.BLACK);
		screen.setTextColor(Color.WHITE);
		screen.setGravity(Gravity.CENTER);
		player.show();
		return screen;
	}

	private class Player implements YouTubePlayer {
		private String video;
		private boolean playing;
		private boolean fullscreen;

		@Override
		public void loadVideo(String videoId) {
			video = videoId;
			play();
		}

		@Override
		public void play() {
			playing = video != null;
			show();
		}

		@Override
		public void pause() {
			playing = false;
			show();
		}

		@Override
		public boolean isPlaying() {
			return playing;
		}

		/**
		 * Does nothing here; the real player changes its controls to the style.
		 */
		@Override
		public void setPlayerStyle(PlayerStyle style) {
		}

		@Override
		public void setFullscreen(boolean fullscreen) {
			this.fullscreen = fullscreen;
			show();
		}

		void show() {
			if (screen != null) {
				screen.setText("video " + video + (playing ? " playing" : " paused")
						+ (fullscreen ? " fullscreen" : ""));
			}
		}
	}
}
