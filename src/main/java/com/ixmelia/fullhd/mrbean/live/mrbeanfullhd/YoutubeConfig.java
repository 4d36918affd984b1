/*
 * Holds the API keys and the service root URL that YoutubeConnector reads when it is built.
 */
package com.ixmelia.fullhd.mrbean.live.mrbeanfullhd;

import com.google.api.services.youtube.YouTube;

public class YoutubeConfig {

    private static final String API_KEY_YOUTUBE_PLAY = "YOUR_YOUTUBE_PLAYER_API_KEY";
    private static final String API_AUTH = "YOUR_YOUTUBE_DATA_API_KEY";
    /**
     * This starts as the client library's default root URL.
     */
    private static String rootUrl = YouTube.DEFAULT_ROOT_URL;


    public static String getApiKeyYoutubePlay() {
        return API_KEY_YOUTUBE_PLAY;
    }

    public static String getApiAuth() {
        return API_AUTH;
    }

    /**
     * Root URL of the Data API service that YoutubeConnector talks to.
     */
    public static String getRootUrl() {
        return rootUrl;
    }

    /**
     * Only connectors built after this call use the new URL, because the constructor reads it
     * once.
     */
    public static void setRootUrl(String url) {
        rootUrl = url;
    }
}
