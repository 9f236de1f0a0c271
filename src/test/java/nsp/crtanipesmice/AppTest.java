package nsp.crtanipesmice;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.main.VideoItem;

import java.util.ArrayList;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** Shared by the tests: a fresh process and the host's part before each, and a launch of the app. */
public abstract class AppTest {
    @Before
    public void freshProcess() throws Exception {
        VideoItem.cachedVideos.clear();
        VideoItem.pendingVideos.clear();
        VideoItem.responseCount = 0;
        VideoItem.loadingInProgress = false;
        MainActivity.playlists = new ArrayList<>();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        Host.prepare();
        YouTubeApiServer.start();
    }

    final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    static SharedPreferences saved() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("GLOBAL_DATA", Context.MODE_PRIVATE);
    }

    // Moves the default time zone so that the local time is half past the given hour on today's
    // UTC date, then launches.
    static ActivityController<MainActivity> launchAt(int hour) {
        int offset = hour * 60 + 30 - (int) (System.currentTimeMillis() / 60000 % 1440);
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60)));
        return launch();
    }

    // Launches at that hour and gives back the restriction asked for, or null.
    static Intent restrictionAt(int hour) throws Exception {
        MainActivity activity = launchAt(hour).get();
        Host.untilLoaded();
        return shadowOf(activity).getNextStartedActivity();
    }

    // The gate's answer: the asked number in words.
    static String answerTo(AlertDialog dialog) {
        String question = ((TextView) dialog.findViewById(R.id.question)).getText().toString();
        return question.contains("1") ? "JEDAN" : question.contains("7") ? "SEDAM" : "DEVET";
    }

    public static ActivityController<MainActivity> launch() {
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    public static String dialogTitle(Dialog dialog) {
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    // Taps a Toolbar's navigation button.
    public static void navigateUp(ViewGroup toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton) child.performClick();
        }
    }

    // The screen shown in the main activity's placeholder.
    public static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_home_placeholder);
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    public static WebView findWebView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
