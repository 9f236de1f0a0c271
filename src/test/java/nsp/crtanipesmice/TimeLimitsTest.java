/*
 * Tests the first-run intro dialogs and the viewing-time rules in MainActivity. Used time is kept
 * in saved preferences under day and night, as MainActivity.currentPeriodKey() followed by whole
 * seconds. restrictionAt(hour) turns those values, timing_toggle and budgets such as rest_night
 * into a RestrictionActivity intent, or null when nothing is exceeded. Its short selector extra is
 * 1 for day at hour 19, 2 for night at hour 20 and 3 for the at-once limit.
 * DurationUtils.parseDuration converts budget strings into seconds.
 */
package nsp.crtanipesmice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import app.main.DurationUtils;

import common.data.prefs.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The intro pages and the viewing-time limits. */
@RunWith(RobolectricTestRunner.class)
public class TimeLimitsTest extends AppTest {
    @Test
    public void introPagesShowOnceForwardAndBack() throws Exception {
        MainActivity activity = launch().get();
        // At page 1 the test goes back to page 0 and forward again before moving on, so no page is
        // skipped. Only page 5, the last, labels its positive button OK.
        for (int page = 0; page < 6; page++) {
            AlertDialog dialog = (AlertDialog) latestDialog();
            assertEquals(activity.pageTitles[page], dialogTitle(dialog));
            assertEquals(page == 5 ? "OK" : "dalje", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
            assertEquals(page > 0, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).isShown());
            if (page == 1) {
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
                Host.advance(100);
                assertEquals(activity.pageTitles[0], dialogTitle(latestDialog()));
                ((AlertDialog) latestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                Host.advance(100);
                dialog = (AlertDialog) latestDialog();
            }
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            Host.advance(100);
        }
        assertFalse(latestDialog().isShowing());
        // After the last page, pp still reads false, and a second launch shows no intro.
        assertFalse(Prefs.getBoolean("pp"));
        launch();
        assertFalse(latestDialog().isShowing());
    }

    @Test
    public void aSessionOverTheAtOnceLimitLocksTheApp() throws Exception {
        saved().edit().putBoolean("timing_toggle", true).putString("rest_atonce", "10s").apply();
        MainActivity activity = launchAt(19).get();
        // Moving startTime 11 s back makes the session longer than the 10 s at-once budget.
        MainActivity.startTime -= 11000;
        long before = System.currentTimeMillis();
        Host.untilLoaded();
        Intent restriction = shadowOf(activity).getNextStartedActivity();
        assertEquals(RestrictionActivity.class.getName(), restriction.getComponent().getClassName());
        assertEquals(3, restriction.getShortExtra("selector", (short) 0));
        long lock = saved().getLong("atonce", 0);
        // The lock time is the check time plus 10000 ms, so it must fall between before + 10000
        // and now + 10000.
        assertTrue(lock >= before + 10000 && lock <= System.currentTimeMillis() + 10000);
        assertTrue(activity.isFinishing());
        // Once the atonce lock is saved, restrictionAt(19) gives selector 3 as well.
        assertEquals(3, restrictionAt(19).getShortExtra("selector", (short) 0));
    }

    @Test
    public void theBudgetOfTheHourDecidesAndOnlyMoreThanItRestricts() throws Exception {
        // With no rest_day set, the day limit works out to 3600 s: 3601 restricts with selector 1,
        // but 3600 does not. The 30min night budget lets 1800 through but restricts 1801 with
        // selector 2.
        saved().edit().putBoolean("timing_toggle", true).putString("rest_night", "30min")
                .putString("day", MainActivity.currentPeriodKey() + "3601").putString("night", MainActivity.currentPeriodKey() + "1800").apply();
        assertEquals(1, restrictionAt(19).getShortExtra("selector", (short) 0));
        assertNull(restrictionAt(20));
        saved().edit().putString("night", MainActivity.currentPeriodKey() + "1801").apply();
        assertEquals(2, restrictionAt(20).getShortExtra("selector", (short) 0));
        saved().edit().putString("day", MainActivity.currentPeriodKey() + "3600").apply();
        assertNull(restrictionAt(19));
        // With timing_toggle off, nothing restricts, even at 1801 night seconds.
        saved().edit().putBoolean("timing_toggle", false).apply();
        assertNull(restrictionAt(20));
    }

    @Test
    public void pausesBookWholeSecondsByHourAndDay() throws Exception {
        // parseUsedTime reads this stored value as 0 seconds, as the last assertion checks, so the
        // night booking below starts over at 40.
        saved().edit().putString("night", "[19991]500").apply();
        ActivityController<MainActivity> day = launchAt(19);
        MainActivity.startTime = System.currentTimeMillis() - 30000;
        // Pausing books the whole seconds since startTime under the current key: 30 here, and
        // after 5 more seconds the second pause gives 35.
        day.pause();
        assertEquals(MainActivity.currentPeriodKey() + "30", saved().getString("day", ""));
        MainActivity.startTime -= 5000;
        day.resume().pause();
        assertEquals(MainActivity.currentPeriodKey() + "35", saved().getString("day", ""));
        ActivityController<MainActivity> night = launchAt(20);
        MainActivity.startTime = System.currentTimeMillis() - 40000;
        night.pause();
        assertEquals(MainActivity.currentPeriodKey() + "40", saved().getString("night", ""));
        assertEquals(0, MainActivity.parseUsedTime("[19991]500"));
    }

    @Test
    public void durationsParseHoursMinutesAndSecondsElseTheDefault() {
        // Units convert to seconds (2h is 7200, 5min is 300, 10s is 10), and an empty string gives
        // back the default argument.
        assertEquals(7200, DurationUtils.parseDuration("2h", 1));
        assertEquals(300, DurationUtils.parseDuration("5min", 1));
        assertEquals(10, DurationUtils.parseDuration("10s", 1));
        assertEquals(600, DurationUtils.parseDuration("", 600));
    }
}
