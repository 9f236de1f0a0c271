/*
 * Logs a Firebase Analytics event for each list selection, carrying the item id, title and list
 * position; playlists also carry category and language.
 */
package app.main;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class VideoAnalyticsLogger {
    public FirebaseAnalytics mFirebaseAnalytics;
    public String eventType;
    public Activity activity;

    public VideoAnalyticsLogger(Activity activity) {
        this.activity = activity;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
    }

    public void logSelection(VideoItem selectedVideo, int position) {
        Bundle bundle = new Bundle();
        // For playlists ITEM_ID is the playlist id, since VideoItem stores it in videoId.
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, selectedVideo.videoId);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, selectedVideo.title);
        bundle.putInt("item_positon", position);
        // Only TYPE_VIDEO is logged as a video. Every other type, including 0, is logged
        // as a playlist with age and language parameters.
        if (selectedVideo.type == VideoItem.TYPE_VIDEO) {
            eventType = "selected_video";
        } else {
            bundle.putString("item_age", selectedVideo.category);
            bundle.putString("item_lang", selectedVideo.language);
            eventType = "selected_playlist";
        }
        // eventType is a field, so after each call it holds the name of the last event logged.
        mFirebaseAnalytics.logEvent(eventType, bundle);
    }
}
