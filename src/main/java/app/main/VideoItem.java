/*
 * Model for a YouTube video or playlist that can be passed as a Parcelable, plus static loading
 * state shared with PlaylistResponseHandler. fetchPlaylists sends one asynchronous playlists
 * request per channel and returns cachedVideos right away. The handlers parse each answer with
 * parseVideos into pendingVideos and count it in responseCount. The last expected one shuffles
 * pendingVideos into cachedVideos, so callers hold the same list instance, which stays empty until
 * loading finishes.
 */
package app.main;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import androidx.annotation.NonNull;

import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import common.data.prefs.Prefs;

/**
 * Describes video and playlist elements
 */
public class VideoItem implements Parcelable {
    // cached values
    public static boolean loadingInProgress;
    /**
     * Counts successful channel responses; nothing here resets it.
     */
    public static short responseCount = 0;
    /**
     * Collects parsed items from all channels until the last expected response arrives.
     */
    public static ArrayList<VideoItem> pendingVideos = new ArrayList<>();

    /** Starts loading the playlists of all channels
     * @param activity used for the request headers
     * @return the playlists loaded so far
     */
    public static ArrayList<VideoItem> fetchPlaylists(final Activity activity) {
        // Starts requests only when nothing is cached and no load is running; calls in between
        // just return the still-empty list.
        if (cachedVideos.size() == 0 && !loadingInProgress) {
            loadingInProgress = true;
            ArrayList<String> channelIdContainer = new ArrayList<>();
            channelIdContainer.add("UCV987OfHRz2G8k9ej_ePe0g");
            channelIdContainer.add("UCuJUvU9KPoQXpIirs8Z77jA");
            channelIdContainer.add("UCr-xEuuwWkAWhXlJFPPv6VQ");
            channelIdContainer.add("UCk9GJNzUtzVe-0KuLvXqnwg");
            channelIdContainer.add("UCwlaFTcP7lLwUixxsXIo6BQ");
            channelIdContainer.add("UCar7-RU5qp5J4bX1WDuqhyQ");
            // get responses for all channels and parse them
            for (String channel : channelIdContainer) {
                // Asks for each channel's playlists with their snippet, at most 50 per request.
                String url = apiAddress() + "/youtube/v3/playlists?part=snippet&maxResults=50&key=YOUR_API_KEY&channelId=" + channel;
                // Every handler gets the channel count, 6, as the number of successes that
                // completes the load.
                PlaylistResponseHandler responseHandler = new PlaylistResponseHandler(channelIdContainer.size());
                AsyncHttpClient client = new AsyncHttpClient();
                String packageName = activity.getPackageName();
                client.addHeader("X-Android-Package", packageName);
                Log.d("httpRequest_settings", "X-Android-Package: " + packageName);
                // The package name and certificate SHA-1 headers identify the calling Android app
                // to the API key's app restriction.
                String certificateFingerprintSHA1 = SettingsFragment.certificateHash(packageName, activity);
                client.addHeader("X-Android-Cert", certificateFingerprintSHA1);
                Log.d("httpRequest_settings", "X-Android-Cert: " + certificateFingerprintSHA1);
                // Returns at once; the handler runs when the response arrives.
                client.get(url, responseHandler);
            }
        }
        return cachedVideos;
    }

    /** Scheme, host and port of the YouTube Data API: the "youtube.api" system property, else the real one */
    public static String apiAddress() {
        return System.getProperty("youtube.api", "https://www.googleapis.com");
    }

    /** Build VideoItems from Json response
     * @param jsonResponse part of entire Json response
     * @return collection of videos
     */
    public static ArrayList<VideoItem> parseVideos(JSONObject jsonResponse) {
        ArrayList<VideoItem> resultBuffer = new ArrayList<>();
        // A response without "items" yields an empty list.
        if (jsonResponse.has("items")) {
            try {
                JSONArray jsonArray = jsonResponse.getJSONArray("items");
                // iterirati kroz sve playliste ili video elemete u current response-u
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);
                    // Items lacking id or snippet are skipped rather than failing.
                    if (!item.has("id") || !item.has("snippet")) continue;
                    VideoItem buffer = new VideoItem();
                    // parse 'snippet' container from response
                    JSONObject snippet = item.getJSONObject("snippet");
                    String title = snippet.getString("title");
                    String description = snippet.getString("description");
                    String channelId = snippet.getString("channelId");
                    String publishedAt = snippet.getString("publishedAt");
                    JSONObject thumbnails = snippet.getJSONObject("thumbnails");
                    // A missing key throws JSONException, which is caught outside the loop, so one
                    // malformed item ends parsing and keeps only the items before it.
                    String thumbnailUrl = thumbnails.getJSONObject("high").getString("url");
                    buffer.title = title;
                    buffer.description = description;
                    // Keeps the date part of an ISO timestamp, the first 10 characters
                    // "YYYY-MM-DD"; shorter strings are kept whole.
                    buffer.publishedAt = publishedAt.substring(0, Math.min(publishedAt.length(), 10));
                    buffer.thumbnailUrl = thumbnailUrl;
                    buffer.channelId = channelId;
                    // parse '(item) id' container
                    String videoId;
                    // Any kind other than "youtube#playlist" counts as a video and must have
                    // snippet.resourceId.videoId.
                    if (!item.getString("kind").equals("youtube#playlist")) {
                        buffer.type = TYPE_VIDEO;
                        JSONObject resourceId = snippet.getJSONObject("resourceId");
                        videoId = resourceId.getString("videoId");
                    } else {
                        buffer.type = TYPE_PLAYLIST;
                        videoId = item.getString("id");
                        String category = "";
                        try {
                            // Takes the text inside the first brackets, e.g. "Songs [3-5] more"
                            // gives "3-5". Without "]" the end index is -1, so substring throws
                            // and category stays empty.
                            category = description.substring(description.indexOf("[") + 1, description.indexOf("]"));
                        } catch (Exception ignored) { }
                        buffer.category = category;
                        buffer.language = Prefs.languageForChannel(buffer.channelId);
                    }
                    buffer.videoId = videoId;
                    resultBuffer.add(buffer);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return resultBuffer;
    }

    /** Video & Playlist description and name */
    @NonNull
    public String description = "", title = "";

    /** Creation date */
    @NonNull
    public String publishedAt = "";

    /** Thumbnail image URL */
    @NonNull
    public String thumbnailUrl = "";

    /**
     * For playlist items, videoId holds the playlist id.
     */
    @NonNull
    public String videoId = "", channelId = "", category = "", language = "";

    /** Video or playlist */
    public short type = 0;

    /** Cached VideoItems */
    public static ArrayList<VideoItem> cachedVideos = new ArrayList<>();

    /**
     * Reads fields in the order writeToParcel writes them. type and language are not parceled, so
     * restored items have type 0 and an empty language.
     */
    public VideoItem(Parcel in) {
        this.title = in.readString();
        this.description = in.readString();
        this.publishedAt = in.readString();
        this.thumbnailUrl = in.readString();
        this.videoId = in.readString();
        this.channelId = in.readString();
        this.category = in.readString();
    }

    public VideoItem() {
    }

    /**
     * Values for type; 0 means neither was set.
     */
    final static short TYPE_VIDEO = 1;
    final static short TYPE_PLAYLIST = 2;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(title);
        out.writeString(description);
        out.writeString(publishedAt);
        out.writeString(thumbnailUrl);
        out.writeString(videoId);
        out.writeString(channelId);
        out.writeString(category);
    }

    /**
     * Parcelable requires this static CREATOR to rebuild items and arrays from a Parcel.
     */
    public static final Parcelable.Creator<VideoItem> CREATOR = new Parcelable.Creator<VideoItem>() {
        public VideoItem createFromParcel(Parcel in) {
            return new VideoItem(in);
        }

        public VideoItem[] newArray(int size) {
            return new VideoItem[size];
        }
    };

}
