/*
 * JSON response handler for one channel's playlist request; static state in VideoItem collects
 * results across all handlers. Each success appends its parsed items to pendingVideos and counts
 * itself. Failures are only logged and not counted.
 */
package app.main;

import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;

/**
 * Handles the response for one channel and publishes all playlists
 * once every channel has answered
 */
public final class PlaylistResponseHandler extends JsonHttpResponseHandler {

    /**
     * Total number of requests started, the same value for every handler in one fetch.
     */
    public final int expectedResponses;

    public PlaylistResponseHandler(int expectedResponses) {
        this.expectedResponses = expectedResponses;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject jsonResponse) {
        ArrayList<VideoItem> loadedVideos = VideoItem.parseVideos(jsonResponse);
        VideoItem.pendingVideos.addAll(loadedVideos);
        VideoItem.responseCount += 1;
        // all channels processed?
        if (VideoItem.responseCount == expectedResponses) {
            VideoItem.loadingInProgress = false;
            Collections.shuffle(VideoItem.pendingVideos);
            VideoItem.cachedVideos.addAll(VideoItem.pendingVideos);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
        Log.d("httpRequest", "Request fail! Status code: " + statusCode);
        Log.d("httpRequest", "Fail response: " + errorResponse);
    }
}
