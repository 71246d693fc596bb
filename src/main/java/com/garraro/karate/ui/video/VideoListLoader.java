/*
 * Loads a list of videos off the main thread: it reads a JSON document through JsonResourceReader,
 * shuffles its "items" array and maps each entry's snippet and id fields into Video objects. The
 * loader framework calls onStartLoading, which hands back any cached list at once and forces a
 * background load when there is none or the content changed. loadInBackground runs fetchVideos,
 * and each result returns through deliverResult into setVideos. The videos field is the cache
 * shared by these paths, and onReset clears it.
 */
package com.garraro.karate.ui.video;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.v4.content.AsyncTaskLoader;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.garraro.karate.AppConstants;
import com.garraro.karate.model.Video;
import com.garraro.karate.util.JsonResourceReader;

/**
 * Video list loader
 */

public class VideoListLoader extends AsyncTaskLoader {

    /**
     * Cached result; null means nothing has been loaded yet, which makes onStartLoading force a
     * load.
     */
    List<Video> videos;
    JSONArray items;
    List<Video> fetchedVideos;
    /**
     * Reset to 1 only when fetchVideos starts with no cached list.
     */
    int page = 1;
    JSONObject response;
    int maxResults = 50;
    ConfigHolder configHolder = new ConfigHolder();
    Context context;

    public VideoListLoader(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onCanceled(Object data) {
        onVideosCanceled((List<Video>) data);

    }

    @Override
    public void deliverResult(Object data) {
        // Routed through setVideos so the cache is updated before the list reaches the client.
        setVideos((List<Video>) data);
    }

    @Override
    public Object loadInBackground() {
        return fetchVideos();
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();
        // Redelivers the cached list so a restarted client gets data without waiting for a new
        // load.
        if(videos != null) {
            setVideos(videos);
        }

        if(takeContentChanged() || videos == null) {
            forceLoad();
        }

    }

    public List<Video> fetchVideos() {

        if (videos == null) {
            videos = new ArrayList<>();
            page = 1;
        }
        // Cleared so that a failed read returns null rather than the previous batch.
        fetchedVideos = null;
        response = null;

        try {

            response = JsonResourceReader.readJson(AppConstants.VIDEO_LIST);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // When the read fails, response stays null, so the method returns null and the cached list
        // is kept.
        if (response != null) {
            fetchedVideos = new ArrayList<>();

            try {
                items = response.getJSONArray("items");
                items = shuffleItems(items);

                for (int i = 0; i < items.length(); i++) {

                    Video video = new Video();
                    // The response field is reused to hold the current item, so after the loop it
                    // no longer holds the whole document.
                    response = items.getJSONObject(i);
                    video.setTitle(response.getJSONObject("snippet").getString("title"));
                    video.setId(response.getJSONObject("id").getString("videoId"));
                    video.setDescription(response.getJSONObject("snippet").getString("description"));
                    JSONObject thumbs = response.getJSONObject("snippet").getJSONObject("thumbnails");
                    video.setThumb(thumbs.getJSONObject("high").getString("url"));
                    video.setChannel(response.getJSONObject("snippet").getString("channelTitle"));
                    video.setChannelId(response.getJSONObject("snippet").getString("channelId"));
                    fetchedVideos.add(video);
                }
            } catch (JSONException e) {
                // A missing key ends the loop, so fetchedVideos keeps only the items parsed so
                // far, and that partial list still becomes the cache.
                Log.e("Json Parsing Error: ", e.getMessage());
                e.printStackTrace();
            }
            videos = fetchedVideos;
        }
        return fetchedVideos;
    }


    public void setVideos(List<Video> videos) {
        if(isReset() && videos != null) {
            releaseVideos(videos);
        }
        List<Video> oldVideos = this.videos;
        this.videos = videos;

        // Only a started loader passes the list to its client; otherwise the list is just cached.
        if(isStarted()) {
            super.deliverResult(videos);
        }
        if (oldVideos != null){
            releaseVideos(oldVideos);
        }
    }

    @Override
    protected void onStopLoading() {
        // Cancel the current load if possible.
        cancelLoad();
    }

    public void onVideosCanceled(List<Video> data) {
        super.onCanceled(data);
        releaseVideos(data);
    }

    @Override
    protected void onReset() {
        super.onReset();
        // Cancels any running load before the cache is dropped.
        onStopLoading();

        if(videos != null){
            releaseVideos(videos);
            videos = null;
        }
    }

    private void releaseVideos(List<Video> videos) {
        // Plain video objects hold no resources to release.
    }

    // Shuffles the array in place.
    private JSONArray shuffleItems(JSONArray items) throws JSONException {
        Random random = new Random();

        // Walking i down from the end, each slot is swapped with a random index j in 0..i; with
        // three items, i=2 picks j from 0..2, i=1 from 0..1, and i=0 always swaps with itself.
        for (int i = items.length() - 1; i >= 0; i--) {
            int j = random.nextInt(i + 1);
            Object object = items.get(j);
            items.put(j, items.get(i));
            items.put(i, object);
        }
        return items;
    }

    public static class ConfigHolder {
        final Configuration configuration = new Configuration();
    }

}
