/*
 * Exercises the restriction screen under Robolectric. Each test builds RestrictionActivity from an
 * intent, then checks what it shows, plays and logs through its views, the RestrictionFragment in
 * the rest placeholder, and Robolectric's log, toast and media-player shadows. The first test
 * walks the three selector values and closing with back. The second checks that quick taps on the
 * floating button and a correct gate answer put SettingsFragment2 into that same placeholder.
 */
package nsp.crtanipesmice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.main.RestrictionFragment;
import app.main.SettingsFragment2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The restriction screen. */
@RunWith(RobolectricTestRunner.class)
public class RestrictionTest extends AppTest {
    /**
     * Casts whatever fragment sits in the rest placeholder, so it throws ClassCastException once
     * another fragment, such as SettingsFragment2 after the gate, has replaced it.
     */
    static RestrictionFragment restriction(RestrictionActivity activity) {
        return (RestrictionFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_home_placeholder_rest);
    }

    @Test
    public void eachSelectorShowsItsTextColourImageAndSoundAndBackCloses() throws Exception {
        // All four arrays are read at selector - 1: selector 1 expects the first title, colour,
        // image and tag, and selector 3 the third.
        String[] titles = {"DOSTA ZA DANAS", "LAKU NOĆ", "ODMOR"};
        int[] colours = {R.color.colorPrimaryDark, R.color.colorAccent, R.color.colorPrimaryDark};
        int[] images = {R.drawable.day, R.drawable.laku_noc, R.drawable.odmor4};
        String[] tags = {"day_rest", "night_rest", "atonce_rest"};
        // selector is a short, so putExtra stores a short extra; TimeLimitsTest reads the same
        // extra back with getShortExtra.
        for (short selector = 1; selector <= 3; selector++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), RestrictionActivity.class).putExtra("selector", selector);
            ActivityController<RestrictionActivity> controller = Robolectric.buildActivity(RestrictionActivity.class, intent).setup();
            RestrictionActivity activity = controller.get();
            TextView message = activity.findViewById(R.id.restriction_message_rest);
            // Only the prefix is checked, so any text after the title is allowed.
            assertTrue(message.getText().toString().startsWith(titles[selector - 1]));
            assertEquals(activity.getColor(colours[selector - 1]), message.getCurrentTextColor());
            ImageView image = activity.findViewById(R.id.image_view);
            assertEquals(images[selector - 1], shadowOf(image.getDrawable()).getCreatedFromResId());
            RestrictionFragment fragment = restriction(activity);
            assertTrue(fragment.mediaPlayer.isPlaying());
            // Log lines pile up across the loop within this test, so each launch must add exactly
            // one entry. For example, selector 3 reads the third entry, which must name
            // atonce_rest both times.
            assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(selector - 1).msg
                    .equals("selected_restriction " + tags[selector - 1] + " TAG=" + tags[selector - 1]));
            activity.onBackPressed();
            // The 100 ms advance lets the work posted by back run before the finishing flag and
            // the player's END state are read.
            Host.advance(100);
            assertTrue(activity.isFinishing());
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(fragment.mediaPlayer).getState());
        }
    }

    @Test
    public void quickTapsOnTheRestrictionOpenTheSettingsThere() throws Exception {
        // With timing on and 9999 seconds booked under the current period key, the day budget is
        // exceeded, so restrictionAt(19) gives an intent rather than null.
        saved().edit().putBoolean("timing_toggle", true).putString("day", MainActivity.currentPeriodKey() + "9999").apply();
        RestrictionActivity activity = Robolectric.buildActivity(RestrictionActivity.class, restrictionAt(19)).setup().get();
        View button = activity.findViewById(R.id.floating_action_button_rest);
        // Five taps and then a 2 s pause: the sixth tap starts the count over and toasts 5 left.
        // Only the next five taps open the gate, so on this screen a 2 s gap already resets the
        // count.
        for (int i = 0; i < 5; i++) button.performClick();
        Host.advance(2000);
        button.performClick();
        assertEquals("klikni brzo 5 puta", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 5; i++) button.performClick();
        RestrictionFragment fragment = restriction(activity);
        assertTrue(fragment.dialog.isShowing());
        ((EditText) fragment.dialogView.findViewById(R.id.answer)).setText(answerTo(fragment.dialog));
        fragment.dialogView.findViewById(R.id.submit).performClick();
        Host.advance(100);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_home_placeholder_rest) instanceof SettingsFragment2);
    }
}
