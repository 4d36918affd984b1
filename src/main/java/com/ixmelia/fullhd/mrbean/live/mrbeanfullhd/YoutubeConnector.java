/*
 * Fetches video data from the YouTube Data API and turns it into VideoItem objects. The
 * constructor builds one client and two reusable request objects, one for search and one for
 * playlist items, each set to the API key and at most 50 results. search and getplaylist change
 * these shared requests before each execute. searchWithId first checks the activity's
 * SharedPreferences for JSON copies and fetches only the ids that are missing. Static helpers turn
 * thumbnails into JPEG bytes and back. After release(), the search request and the client are
 * null.
 */
package com.ixmelia.fullhd.mrbean.live.mrbeanfullhd;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.PlaylistItem;
import com.google.api.services.youtube.model.PlaylistItemListResponse;
import com.google.api.services.youtube.model.SearchListResponse;
import com.google.api.services.youtube.model.SearchResult;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoListResponse;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class YoutubeConnector {

    private YouTube youtube;
    private YouTube.Search.List query;
    private YouTube.PlaylistItems.List playlistItems;

    public static final String KEY
            = YoutubeConfig.getApiAuth();

    public YoutubeConnector(Context context) {
        // The initializer does nothing. The API key is set on each request with setKey instead.
        youtube = new YouTube.Builder(new NetHttpTransport(), new JacksonFactory(), new HttpRequestInitializer() {
            @Override
            public void initialize(HttpRequest request) {
            }
        }).setRootUrl(YoutubeConfig.getRootUrl()).setApplicationName(context.getString(R.string.app_name)).build();
        try {
            query = youtube.search().list("id,snippet");
            query.setKey(KEY);
            query.setType("video");
            query.setMaxResults(50L);
            // This partial-response filter keeps only the video id, the title and the default
            // thumbnail URL of each item, plus paging data. Only the first page of up to 50
            // results is ever read.
            query.setFields("items(id/videoId,snippet/title,snippet/thumbnails/default/url),nextPageToken,pageInfo");

            playlistItems=youtube.playlistItems().list("id,snippet,contentDetails");
            playlistItems.setKey(KEY);
            playlistItems.setMaxResults(50L);
        } catch (IOException e) {
            Log.d("YC", "Could not initialize: " + e);
        }
    }

    public List<String> getListTitlePLaylist() throws IOException {
        List<String> result=new ArrayList<>();
        for(String s:ListVideoId.getVidoesListID()) {

            playlistItems.setPlaylistId(s);
            playlistItems.execute();
        }
        return result;
    }
    /**
     * Only one page is read, so at most 50 items are returned. addItems reverses their order.
     */
    public List<VideoItem> getplaylist(String playlistId) throws IOException {
        LinkedList<VideoItem>linkedList=new LinkedList<>();
        playlistItems.setPlaylistId(playlistId);
        PlaylistItemListResponse list=playlistItems.execute();
        addItems(list,linkedList);
        return linkedList;
    }
    // Each item is prepended, so the result is in reverse playlist order
    private  void addItems(PlaylistItemListResponse list,LinkedList<VideoItem>linkedList){
        for(PlaylistItem item:list.getItems()){
            // The video id comes from contentDetails, which is one of the parts asked for in the
            // constructor.
            linkedList.addFirst(new VideoItem(item.getContentDetails().getVideoId(),item.getSnippet().getTitle(),item.getSnippet().getThumbnails().getDefault().getUrl()));
        }
    }
    /**
     * Builds a VideoItem from the id, title and default thumbnail URL of the first match.
     */
    public VideoItem searchSingleWithID(String id, Activity activity){
        VideoItem item=new VideoItem();
        try {
            // A failed lookup returns null, as one that finds no video does.
            VideoListResponse listResponse=youtube.videos().list("snippet,id").setKey(KEY).setId(id).execute();
            List<Video> videolist=listResponse.getItems();
            if(videolist.isEmpty()) {
                System.out.println("Can't find a video with ID: "+id );
                // Null is returned when the service answers with no matching video.
                return null;
            }
            else {
                Video target=videolist.get(0);
                item.setId(target.getId());
                item.setTitle(target.getSnippet().getTitle());
                item.setThumbnailURL(target.getSnippet().getThumbnails().getDefault().getUrl());
            }
        }catch (Exception ex){ return null; }
        return item;
    }
    /**
     * One result per id in input order; entries can be null when a lookup finds no video or fails.
     */
    public ArrayList<VideoItem> searchWithId(List<String> id, Activity activity){
        ArrayList<VideoItem> result = new ArrayList<VideoItem>();
        Gson gson=new Gson();
        // Preferences are private to the given activity. Each entry is keyed by video id and holds
        // a VideoItem serialized as JSON.
        SharedPreferences preferences=activity.getPreferences(Context.MODE_PRIVATE);
        for (String s : id) {

            // Prefer the cached copy stored as JSON under the video id
            if(preferences.contains(s)) result.add(gson.fromJson(preferences.getString(s,null),VideoItem.class));
            else result.add(searchSingleWithID(s, activity));
        }
        return result;
    }
    /**
     * Picasso's get() loads the image synchronously, so this method must not run on the main
     * thread. If loading fails, it returns an empty array. YoutubeAdapter2 treats an empty array
     * as having no image and loads the URL instead.
     */
    public static byte[] getByteArrayOfBitMap(String imageUrl, Context context){
        ByteArrayOutputStream stream=new ByteArrayOutputStream();
        Bitmap bitmap = null;
        try {
            bitmap = Picasso.with(context).load(imageUrl).get();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The image is compressed to JPEG at quality 70, trading size against quality.
        if(bitmap!=null) bitmap.compress(Bitmap.CompressFormat.JPEG,70,stream);
        return stream.toByteArray();
    }
    public static Bitmap getBitMapofByteArray(byte[] image){
        // BitmapFactory returns null when the bytes cannot be decoded.
        return BitmapFactory.decodeByteArray(image,0,image.length);
    }
    public ArrayList<VideoItem> search(String keywords) {
        // The query object is shared, so each call replaces the keywords set by the previous call.
        query.setQ(keywords);
        ArrayList<VideoItem> items = new ArrayList<VideoItem>();
        try {
            SearchListResponse response = query.execute();
            List<SearchResult> results = response.getItems();

            for (SearchResult result : results) {
                if (result != null) {
                    VideoItem item = new VideoItem();
                    item.setTitle(result.getSnippet().getTitle());
                    item.setThumbnailURL(result.getSnippet().getThumbnails()
                            .getDefault().getUrl());
                    // A result with no id is dropped, so the list may hold fewer items than the
                    // response.
                    if (result.getId() != null) {
                        item.setId(result.getId().getVideoId());
                        items.add(item);
                    }
                }

            }
        } catch (IOException e) {
            Log.d("YC", "Could not search: " + e);
            Log.v("crash", "chrash crach");
        }
        return items;
    }

    /**
     * Afterwards search() cannot be used, because query is null. A new connector must be built
     * instead.
     */
    public void release() {
        if (query != null) {
            query.clear();
            query = null;
        }
        if (youtube != null) {
            youtube=null;
        }
    }

}
