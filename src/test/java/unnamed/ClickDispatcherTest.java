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

/** Job J13: one click listener for the player's controls. */
@RunWith(RobolectricTestRunner.class)
public class ClickDispatcherTest {
    @Test
    public void eachTypeDoesItsControlsAction() {
        List<Object> calls = new ArrayList<>();
        b.a.a.a.a.a controls = new b.a.a.a.a.a();
        controls.p = new b.a.a.a.a.e.b_2(new View(RuntimeEnvironment.getApplication()));
        controls.v = (YouTubePlayer) Proxy.newProxyInstance(YouTubePlayer.class.getClassLoader(), new Class<?>[]{YouTubePlayer.class},
                (proxy, method, args) -> calls.add(method.getName()));
        controls.j = new View(RuntimeEnvironment.getApplication());
        controls.g = new View(RuntimeEnvironment.getApplication());
        controls.n = calls::add;
        controls.o = calls::add;

        new ClickDispatcher(0, controls).onClick(null);
        assertFalse(controls.p.d);
        new ClickDispatcher(0, controls).onClick(null);
        assertTrue(controls.p.d);

        controls.q = true;
        new ClickDispatcher(1, controls).onClick(null);
        controls.q = false;
        new ClickDispatcher(1, controls).onClick(null);
        new ClickDispatcher(2, controls).onClick(null);
        new ClickDispatcher(3, controls).onClick(null);
        assertEquals(List.of("pause", "play", controls.j, controls.g), calls);
        assertThrows(NullPointerException.class, () -> new ClickDispatcher(4, controls).onClick(null));
    }
}
