/*
 * Checks each ClickDispatcher type code against a DefaultPlayerUiController. Its player is a
 * java.lang.reflect.Proxy that adds each called method's name to calls, while the fullscreen and
 * menu listeners add the view they receive. Type 0 toggles the fade container's visibility, and
 * type 1 calls pause or play depending on isPlaying. Types 2 and 3 hand the fullscreen and menu
 * buttons to their listeners, and type 4 throws NullPointerException.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** One click listener for the player's controls. */
@RunWith(RobolectricTestRunner.class)
public class ClickDispatcherTest {
    @Test
    public void eachTypeDoesItsControlsAction() {
        List<Object> calls = new ArrayList<>();
        b.a.a.a.a.DefaultPlayerUiController controls = new b.a.a.a.a.DefaultPlayerUiController();
        controls.fadeControlsContainer = new b.a.a.a.a.e.FadeViewHelper(new View(RuntimeEnvironment.getApplication()));
        controls.youTubePlayer = (YouTubePlayer) Proxy.newProxyInstance(YouTubePlayer.class.getClassLoader(), new Class<?>[]{YouTubePlayer.class},
                (proxy, method, args) -> calls.add(method.getName()));
        controls.fullScreenButton = new View(RuntimeEnvironment.getApplication());
        controls.menuButton = new View(RuntimeEnvironment.getApplication());
        controls.onFullScreenButtonListener = calls::add;
        controls.onMenuButtonClickListener = calls::add;

        // The container starts visible: the first type-0 click hides it and the second shows it
        // again.
        new ClickDispatcher(0, controls).onClick(null);
        assertFalse(controls.fadeControlsContainer.isVisible);
        new ClickDispatcher(0, controls).onClick(null);
        assertTrue(controls.fadeControlsContainer.isVisible);

        controls.isPlaying = true;
        new ClickDispatcher(1, controls).onClick(null);
        controls.isPlaying = false;
        new ClickDispatcher(1, controls).onClick(null);
        new ClickDispatcher(2, controls).onClick(null);
        new ClickDispatcher(3, controls).onClick(null);
        assertEquals(List.of("pause", "play", controls.fullScreenButton, controls.menuButton), calls);
        assertThrows(NullPointerException.class, () -> new ClickDispatcher(4, controls).onClick(null));
    }
}
