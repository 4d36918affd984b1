package com.ixmelia.fullhd.mrbean.live.mrbeanfullhd;

/**
 * Keys used by the player and by Data API requests.
 */
public class YoutubeConfig {

    private static final String API_KEY_YOUTUBR_PLAY = "YOUR_YOUTUBE_PLAYER_API_KEY";
    private static final String API_AUTH = "YOUR_YOUTUBE_DATA_API_KEY";


    public static String getApiKeyYoutubePlay() {
        return API_KEY_YOUTUBR_PLAY;
    }

    public static String getApiAuth() {
        return API_AUTH;
    }
}
