/*
 * Runs the whole app under Robolectric, with AppTest's setup resetting static state and starting
 * YouTubeApiServer before each test. The main path goes from launch through loading of every
 * channel's playlists and the filtered list in SettingsFragment. A tap then opens
 * VideoPlayerFragment, the player's ready signals follow, and up leads back. Two other tests cover
 * failures: an unreachable API and a failed playlist request. Results are read from views,
 * VideoItem.cachedVideos, logs under the FirebaseAnalytics tag, and the latest dialog or toast.
 */
package nsp.crtanipesmice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.main.SettingsFragment;
import app.main.VideoItem;
import app.main.VideoPlayerFragment;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** From the start through the API stand-in to the player. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistsTest extends AppTest {
    /**
     * Reads each title through the row's view holder, so every row has to be laid out when this
     * runs.
     */
    private static List<String> rowTitles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.textViewTitle)).getText().toString());
        }
        return titles;
    }

    @Test
    public void allChannelsLoadAndThePlaylistScreenAttachesOnce() throws Exception {
        MainActivity activity = launch().get();
        int[] attached = {0};
        // This is registered after launch, so attached counts only fragments attached while
        // loading finishes. The count of 1 shows the playlist screen is attached once, not once
        // per response.
        activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentAttached(FragmentManager manager, Fragment fragment, Context context) {
                attached[0]++;
            }
        }, false);
        Host.untilLoaded();
        Host.advance(9000);
        Set<String> channels = new HashSet<>();
        for (VideoItem playlist : VideoItem.cachedVideos) channels.add(playlist.channelId);
        // Six distinct channel ids, the same number of channels that Prefs.languageForChannel
        // maps.
        assertEquals(6, channels.size());
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertTrue(shown(activity) instanceof SettingsFragment);
        assertEquals(1, attached[0]);
    }

    @Test
    public void withoutInternetTheDialogOffersRestartAndExit() throws Exception {
        // API requests go to port 1 on the loopback address, so loading fails and the internet
        // dialog is shown after the advance.
        System.setProperty("youtube.api", "http://127.0.0.1:1");
        MainActivity activity = launch().get();
        Host.advance(12000);
        AlertDialog dialog = (AlertDialog) latestDialog();
        assertEquals("Poruka", dialogTitle(dialog));
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().startsWith("Problem sa internet konekcijom!"));
        assertEquals("RESTART", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // The negative button exits, and after it the activity is finishing.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Host.advance(100);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rowsFollowTheFlagsAndATapPlaysThePlaylist() throws Exception {
        // The flags are saved before launch so that the first filter already applies them.
        saved().edit().putBoolean("LANG_HRV", false).putBoolean("1-2", false).apply();
        MainActivity activity = launch().get();
        Host.untilLoaded();
        List<String> expected = new ArrayList<>();
        for (VideoItem playlist : VideoItem.cachedVideos) {
            // Mirrors the filter: it skips the channel that Prefs maps to HRV and keeps only ages
            // 3-4 and 5-6, since 1-2 is off and empty categories are dropped.
            if (!playlist.channelId.equals("UCuJUvU9KPoQXpIirs8Z77jA") && (playlist.category.equals("3-4") || playlist.category.equals("5-6"))) {
                expected.add(playlist.title);
            }
        }
        RecyclerView rows = activity.findViewById(R.id.recycler_playlists);
        assertTrue(expected.size() > 0);
        assertEquals(expected, rowTitles(rows));

        // Tapping the first row opens the player and logs selected_playlist as the first analytics
        // event.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(Host.waitFor(() -> shown(activity) instanceof VideoPlayerFragment));
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.startsWith("selected_playlist"));
        Host.advance(100);

        // Player screen: the first video's title, the list, and a tap that the ready player loads
        VideoPlayerFragment player = (VideoPlayerFragment) shown(activity);
        assertEquals(player.videos.get(0).title, player.titleView.getText().toString());
        assertEquals(player.videos.size(), player.recyclerView.getAdapter().getItemCount());
        // The tapped video's title is shown at once, before the player is ready.
        player.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(player.videos.get(1).title, player.titleView.getText().toString());
        // The connectivity broadcast and the two bridge calls bring the web player to ready. After
        // them youTubePlayer is set and the loaded URL holds the second video's id, so the tap
        // made before ready is kept.
        activity.sendBroadcast(new android.content.Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        Host.advance(100);
        WebView web = findWebView(activity.findViewById(R.id.youtube_player_view));
        YouTubePlayerBridge bridge = (YouTubePlayerBridge) shadowOf(web).getJavascriptInterface("YouTubePlayerBridge");
        bridge.sendYouTubeIFrameAPIReady();
        bridge.sendReady();
        Host.advance(100);
        assertNotNull(player.youTubePlayer);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains(player.videos.get(1).videoId));
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(1).msg.startsWith("selected_video"));

        // Up on the player toolbar returns to the playlist screen.
        navigateUp(activity.findViewById(R.id.toolbar_player));
        Host.advance(100);
        assertTrue(shown(activity) instanceof SettingsFragment);
    }

    @Test
    public void aFailedPlaylistRequestShowsTheInternetToast() throws Exception {
        MainActivity activity = launch().get();
        Host.untilLoaded();
        RecyclerView rows = activity.findViewById(R.id.recycler_playlists);
        ((SettingsFragment) shown(activity)).filteredPlaylists.get(0).videoId = "PLunknown";
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(Host.waitFor(() -> "Proveri internet konekciju!".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(shown(activity) instanceof SettingsFragment);
    }
}
