/*
 * Checks the rules that playlist loading and display rest on, without launching the app. It covers
 * VideoItem.parseVideos on YouTube-style JSON items, PlaylistResponseHandler publishing only after
 * its last response, and SettingsFragment.filterPlaylists against the Prefs flags. All tests share
 * VideoItem's static lists and counters and Prefs, so setUp resets them first. The helpers build
 * the JSON items and bare playlists that the tests feed in.
 */
package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import common.data.prefs.Prefs;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules that loading and showing playlists rest on. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistRulesTest {
    static final String SRB = "UCV987OfHRz2G8k9ej_ePe0g", HRV = "UCuJUvU9KPoQXpIirs8Z77jA";

    @Before
    public void setUp() {
        // Every Prefs call reads this static field, so it must be set before any test touches
        // Prefs. It uses the same file name that AppTest reads.
        Prefs.preferences = RuntimeEnvironment.getApplication().getSharedPreferences("GLOBAL_DATA", Context.MODE_PRIVATE);
        // These static lists and counters outlive a single test, so they are cleared here.
        // loadingInProgress starts true so the publishing test can watch it turn false.
        VideoItem.cachedVideos.clear();
        VideoItem.pendingVideos.clear();
        VideoItem.responseCount = 0;
        VideoItem.loadingInProgress = true;
    }

    /**
     * Builds one item whose channel is always SRB. resourceId is left out entirely when null, and
     * the parse test uses that to cut a video list short.
     */
    static String item(String kind, String id, String description, String resourceId) {
        return "{\"kind\":\"" + kind + "\",\"id\":\"" + id + "\",\"snippet\":{\"title\":\"T " + id + "\",\"description\":\""
                + description + "\",\"channelId\":\"" + SRB + "\",\"publishedAt\":\"2021-03-04T05:06:07Z\","
                + "\"thumbnails\":{\"high\":{\"url\":\"http://x/" + id + ".png\"}}"
                + (resourceId == null ? "" : ",\"resourceId\":{\"videoId\":\"" + resourceId + "\"}") + "}}";
    }

    static ArrayList<VideoItem> parse(String... items) throws Exception {
        return VideoItem.parseVideos(new JSONObject("{\"items\":[" + String.join(",", items) + "]}"));
    }

    /**
     * Sets only channel and category, the two fields that the filter reads here.
     */
    static VideoItem playlist(String channelId, String category) {
        VideoItem playlist = new VideoItem();
        playlist.channelId = channelId;
        playlist.category = category;
        return playlist;
    }

    @Test
    public void parseTellsPlaylistsFromVideos() throws Exception {
        // The third item has only a kind, and the size of 2 shows that it is dropped. The first
        // item takes its category 3-4 from the brackets and SRB from its channel.
        ArrayList<VideoItem> parsed = parse(item("youtube#playlist", "PL1", "Crtani [3-4] za decu", null),
                item("youtube#playlistItem", "I1", "", "vid1"), "{\"kind\":\"youtube#playlist\"}");
        assertEquals(2, parsed.size());
        VideoItem playlist = parsed.get(0), video = parsed.get(1);
        assertEquals(VideoItem.TYPE_PLAYLIST, playlist.type);
        assertEquals("PL1", playlist.videoId);
        assertEquals("3-4", playlist.category);
        assertEquals("SRB", playlist.language);
        assertEquals("2021-03-04", playlist.publishedAt);
        assertEquals("http://x/PL1.png", playlist.thumbnailUrl);
        assertEquals(VideoItem.TYPE_VIDEO, video.type);
        assertEquals("vid1", video.videoId);
        assertEquals("", video.category);
    }

    @Test
    public void aPlaylistWithoutBracketsHasNoCategory() throws Exception {
        assertEquals("", parse(item("youtube#playlist", "PL2", "Bez uzrasta", null)).get(0).category);
    }

    @Test
    public void aVideoWithoutResourceIdEndsTheParse() throws Exception {
        // The second item lacks resourceId, so only vid1 comes back and vid3 after it is never
        // reached.
        ArrayList<VideoItem> parsed = parse(item("youtube#playlistItem", "I1", "", "vid1"),
                item("youtube#playlistItem", "I2", "", null), item("youtube#playlistItem", "I3", "", "vid3"));
        assertEquals(1, parsed.size());
        assertEquals("vid1", parsed.get(0).videoId);
    }

    @Test
    public void playlistsArePublishedOnlyAfterTheLastChannel() throws Exception {
        // Both handlers are built with 2. A success and then a failure on the first publish
        // nothing. Only the second success fills cachedVideos with both playlists and clears
        // loadingInProgress.
        PlaylistResponseHandler first = new PlaylistResponseHandler(2), second = new PlaylistResponseHandler(2);
        first.onSuccess(200, null, new JSONObject("{\"items\":[" + item("youtube#playlist", "PL1", "[1-2]", null) + "]}"));
        first.onFailure(500, null, new Exception("down"), (JSONObject) null);
        assertTrue(VideoItem.cachedVideos.isEmpty());
        assertTrue(VideoItem.loadingInProgress);
        second.onSuccess(200, null, new JSONObject("{\"items\":[" + item("youtube#playlist", "PL2", "[3-4]", null) + "]}"));
        assertEquals(2, VideoItem.cachedVideos.size());
        assertFalse(VideoItem.loadingInProgress);
    }

    @Test
    public void filterKeepsOnlyEnabledLanguagesAndAgesWithACategory() {
        // Unsaved flags read true, so only LANG_HRV and 5-6 are off. noCategory passes both flags
        // yet is dropped for its empty category, which leaves only kept.
        VideoItem kept = playlist(SRB, "1-2"), languageOff = playlist(HRV, "1-2"), ageOff = playlist(SRB, "5-6"),
                noCategory = playlist(SRB, "");
        Prefs.putBoolean("LANG_HRV", false);
        Prefs.putBoolean("5-6", false);
        assertEquals(Arrays.asList(kept),
                SettingsFragment.filterPlaylists(new ArrayList<>(Arrays.asList(kept, languageOff, ageOff, noCategory))));
    }
}
