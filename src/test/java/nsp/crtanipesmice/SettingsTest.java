/*
 * Tests the parental gate on the playlist screen and the SettingsFragment2 screen behind it, under
 * Robolectric. playlistScreen launches MainActivity, waits with Host.untilLoaded for the playlist
 * load, and stores the activity in the shared field that openGate and the tests read.
 * settingsScreen builds on it but swaps the placeholder straight to SettingsFragment2, bypassing
 * the gate. The tests then tap views and check toasts, dialogs, Prefs, the intents ShadowActivity
 * records as started, and the FirebaseAnalytics lines in ShadowLog.
 */
package nsp.crtanipesmice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.main.SettingsFragment;
import app.main.SettingsFragment2;

import common.data.prefs.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The parental gate, the settings screen and its buttons. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTest {
    /**
     * Set by playlistScreen; openGate and the tests read it, so playlistScreen or settingsScreen
     * must run first.
     */
    MainActivity activity;

    MainActivity playlistScreen() throws Exception {
        activity = launch().get();
        Host.untilLoaded();
        return activity;
    }

    // Taps the gate's button six times and gives back the question dialog.
    AlertDialog openGate() {
        View button = activity.findViewById(R.id.floating_action_button);
        // Six taps in time open the question dialog; the first test shows that each of the first
        // five only toasts the taps still needed.
        for (int i = 0; i < 6; i++) button.performClick();
        return ((SettingsFragment) shown(activity)).settingsDialog;
    }

    SettingsFragment2 settingsScreen() throws Exception {
        playlistScreen();
        // replaceFragment is called directly, without the gate, and the 100 ms advance lets the
        // replacement run before shown reads the placeholder.
        SettingsFragment.replaceFragment(activity, R.id.fragment_home_placeholder);
        Host.advance(100);
        return (SettingsFragment2) shown(activity);
    }

    @Test
    public void quickTapsAndTheRightAnswerOpenTheSettings() throws Exception {
        playlistScreen();
        SettingsFragment playlists = (SettingsFragment) shown(activity);
        View button = activity.findViewById(R.id.floating_action_button);
        // left runs from 5 down to 1, so the first tap toasts "klikni brzo 5 puta" and the fifth
        // "klikni brzo 1 puta"; the sixth tap opens the dialog instead.
        for (int left = 5; left >= 1; left--) {
            button.performClick();
            assertEquals("klikni brzo " + left + " puta", ShadowToast.getTextOfLatestToast());
        }
        button.performClick();
        AlertDialog dialog = playlists.settingsDialog;
        assertTrue(dialog.isShowing());
        Button submit = dialog.findViewById(R.id.submit);
        // Submit starts disabled and becomes enabled only once the answer field holds the right
        // text.
        assertFalse(submit.isEnabled());
        ((EditText) dialog.findViewById(R.id.answer)).setText(answerTo(dialog));
        assertTrue(submit.isEnabled());
        submit.performClick();
        Host.advance(100);
        assertTrue(shown(activity) instanceof SettingsFragment2);
        // The settings screen is put on the back stack under the name fragmentSettings, and a
        // correct answer puts tapCount back to 0.
        assertEquals("fragmentSettings", activity.getSupportFragmentManager().getBackStackEntryAt(0).getName());
        assertEquals(0, playlists.tapCount);
    }

    @Test
    public void aWrongAnswerOrTooLongInputClosesTheGateAndResetsIt() throws Exception {
        playlistScreen();
        // A lowercased answer must count as wrong, so this relies on an answer whose lowercase
        // differs from it. The gate then closes, toasts NETAČNO! and resets tapCount to 0.
        AlertDialog dialog = openGate();
        ((EditText) dialog.findViewById(R.id.answer)).setText(answerTo(dialog).toLowerCase());
        dialog.findViewById(R.id.submit).performClick();
        Host.advance(100);
        assertFalse(dialog.isShowing());
        assertEquals("NETAČNO!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((SettingsFragment) shown(activity)).tapCount);

        dialog = openGate();
        ((EditText) dialog.findViewById(R.id.answer)).setText(answerTo(dialog) + "X");
        // No submit click here: typing one character more than the answer alone closes the dialog
        // within the advance, and the playlist fragment stays shown.
        Host.advance(100);
        assertFalse(dialog.isShowing());
        assertTrue(shown(activity) instanceof SettingsFragment);
    }

    @Test
    public void tapsFurtherApartThanFiveSecondsStartAgain() throws Exception {
        playlistScreen();
        View button = activity.findViewById(R.id.floating_action_button);
        for (int i = 0; i < 5; i++) button.performClick();
        // A 5 s gap between the fifth and sixth taps restarts the count, so the sixth tap toasts 5
        // left and leaves the dialog hidden.
        Host.advance(5000);
        button.performClick();
        assertEquals("klikni brzo 5 puta", ShadowToast.getTextOfLatestToast());
        assertFalse(((SettingsFragment) shown(activity)).settingsDialog.isShowing());
    }

    @Test
    public void settingsShowChangeAndSaveTheChoice() throws Exception {
        SettingsFragment2 settings = settingsScreen();
        View view = settings.getView();
        CheckBox srb = view.findViewById(R.id.langSRB);
        // By default the Serbian box and the ages 5-6 box are checked.
        assertTrue(srb.isChecked() && settings.age5To6CheckBox.isChecked());
        // Clicking the checked SRB box clears the static Serbian flag and sets the Croatian one.
        srb.performClick();
        assertFalse(SettingsFragment2.srbSelected);
        assertTrue(SettingsFragment2.hrvSelected);

        view.findViewById(R.id.info1_2).performClick();
        String titles = ((TextView) latestDialog().findViewById(android.R.id.message)).getText().toString();
        assertTrue(titles.contains("Srpske pesmice za bebe") && !titles.contains("Srpske priče"));

        assertEquals(View.GONE, settings.timingsLayout.getVisibility());
        settings.timingsSwitch.performClick();
        assertEquals(View.VISIBLE, settings.timingsLayout.getVisibility());
        Spinner day = view.findViewById(R.id.timings_day);
        // Spinner position 2 becomes "3h" in restDay once the selection callback has run during
        // the 100 ms advance.
        day.setSelection(2);
        Host.advance(100);
        assertEquals("3h", settings.restDay);

        // Confirm writes the choices to Prefs, starts a fresh MainActivity and finishes this one,
        // logging both settings_loaded and selected_settings.
        settings.confirmButton.performClick();
        assertFalse(Prefs.getBoolean("LANG_SRB"));
        assertTrue(Prefs.getBoolean("timing_toggle", false));
        assertEquals("3h", Prefs.getString("rest_day"));
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        String events = ShadowLog.getLogsForTag("FirebaseAnalytics").toString();
        assertTrue(events.contains("settings_loaded") && events.contains("selected_settings"));
    }

    @Test
    public void aChoiceWithoutCartoonsIsSavedButStays() throws Exception {
        SettingsFragment2 settings = settingsScreen();
        // Toggling all three age boxes leaves a choice that covers no cartoon. Confirm then only
        // toasts: 3-4 stays false in Prefs and the activity keeps running.
        for (int id : new int[]{R.id.age1_2, R.id.age3_4, R.id.age5_6}) settings.getView().findViewById(id).performClick();
        settings.confirmButton.performClick();
        assertEquals("Selekcijom nije obuhvaćen niti jedan crtani!", ShadowToast.getTextOfLatestToast());
        assertFalse(Prefs.getBoolean("3-4"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void buttonsRateShareTermsAndMail() throws Exception {
        SettingsFragment2 settings = settingsScreen();
        ShadowActivity shadow = shadowOf(activity);
        // getNextStartedActivity pops started intents in order. Share and mail go through a
        // chooser, so the inner intent is read from EXTRA_INTENT.
        settings.rateButton.performClick();
        assertEquals(Uri.parse("market://details?id=nsp.crtanipesmice"), shadow.getNextStartedActivity().getData());
        settings.shareButton.performClick();
        Intent share = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(settings.storeUrl, share.getStringExtra(Intent.EXTRA_TEXT));
        settings.mailButton.performClick();
        Intent mail = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("developer@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Crtani i pesmice", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        settings.termsButton.performClick();
        AlertDialog terms = (AlertDialog) latestDialog();
        assertNotNull(findWebView(terms.getWindow().getDecorView()));
        // The positive button only dismisses the terms. The negative one starts an uninstall
        // request for this package with startActivityForResult and shows a further dialog, as the
        // end of the test checks.
        terms.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.advance(100);
        assertFalse(terms.isShowing());
        settings.termsButton.performClick();
        terms = (AlertDialog) latestDialog();
        terms.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Host.advance(100);
        ShadowActivity.IntentForResult uninstall = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, uninstall.intent.getAction());
        assertEquals("package:nsp.crtanipesmice", uninstall.intent.getDataString());
        assertTrue(latestDialog() != terms && latestDialog().isShowing());
    }

    @Test
    public void withoutAStoreAppOrMailAppTheFallbacksRun() throws Exception {
        SettingsFragment2 settings = settingsScreen();
        // checkActivities(true) makes starting an intent fail when no activity resolves it, so
        // only the browser intent registered below can start. Rate therefore opens the store URL
        // in that browser, while mail, with no mail app, falls back to a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(settings.storeUrl));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "browser";
        info.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(browser, info);
        settings.rateButton.performClick();
        assertEquals(browser.getData(), shadowOf(activity).getNextStartedActivity().getData());
        settings.mailButton.performClick();
        assertEquals("Nije instaliran program za slanje mejlova!", ShadowToast.getTextOfLatestToast());
    }
}
