// Stand-in for the YouTube Android Player API's player, with the members the app calls.
package com.google.android.youtube.player;

public interface YouTubePlayer {
	/** Loads the video and starts playing it. */
	void loadVideo(String videoId);

	void play();

	void pause();

	boolean isPlaying();

	void setPlayerStyle(PlayerStyle style);

	void setFullscreen(boolean fullscreen);

	/**
	 * Only DEFAULT here; the real enum adds MINIMAL and CHROMELESS.
	 */
	enum PlayerStyle { DEFAULT }

	interface Provider {
	}

	interface OnInitializedListener {
		void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

		void onInitializationFailure(Provider provider, YouTubeInitializationResult errorReason);
	}
}
