// Stand-in for the Android host's part that a device does by itself: under Robolectric the launcher
// and the tests call it before they start the app, and use it to let the clock run.
package nsp.crtanipesmice;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.Signature;

import app.main.VideoItem;

import com.squareup.picasso.PicassoProvider;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

public final class Host {
    // Creates the manifest's provider, knows the raw sounds' media info and signs the package.
    public static void prepare() {
        Robolectric.setupContentProvider(PicassoProvider.class, "nsp.crtanipesmice.com.squareup.picasso");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures =
                new Signature[]{new Signature("308201")};
    }

    // Moves the main looper's clock on, giving background HTTP threads real time to answer.
    public static void advance(long millis) throws InterruptedException {
        for (long done = 0; done < millis; done += 100) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, millis - done)));
            Thread.sleep(5);
        }
    }

    // Lets the clock run until a playlist load has been tried with playlists there: the first try
    // at 1 s sends the requests, and the clock waits in real time for the stand-in's answers.
    public static void untilLoaded() throws InterruptedException {
        advance(1100);
        waitFor(() -> !VideoItem.cachedVideos.isEmpty());
        advance(1000);
    }

    // Runs the main looper until the condition holds or about ten seconds of real time have passed.
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }
}
