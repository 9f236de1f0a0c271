package common.data.prefs;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.Html;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Saved settings and small UI helpers. MainActivity sets preferences before anything reads it.
 * Flags that were never saved read as true, so every language and age is on until the parent
 * saves, and the intro pages are due on a first run.
 */
public class Prefs {
    public static SharedPreferences preferences;

    public static boolean getBoolean(String key) {
        return getBoolean(key, true);
    }

    public static boolean isEnabled(String key) {
        return getBoolean(key, true);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    // "" when never saved, so DurationUtils.parseDuration falls back to its default.
    public static String getString(String key) {
        return preferences.getString(key, "");
    }

    public static void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public static CharSequence fromHtml(String html) {
        if (Build.VERSION.SDK_INT >= 24) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }

    public static void showToast(Activity activity, String text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(Activity activity, String text) {
        showToast(activity, text);
    }

    // Integer.MIN_VALUE keeps the default gravity.
    public static void showToast(Activity activity, String text, int colour, int gravity, int duration) {
        TextView message = new TextView(activity);
        message.setText(text);
        message.setTextColor(colour);
        Toast toast = Toast.makeText(activity, text, duration);
        toast.setView(message);
        if (gravity != Integer.MIN_VALUE) {
            toast.setGravity(gravity, 0, 0);
        }
        toast.show();
    }

    // Position of a saved label among a spinner's labels, the first when absent.
    public static int indexOf(String value, String[] options) {
        for (int i = 0; i < options.length; i++) {
            if (options[i].equals(value)) return i;
        }
        return 0;
    }

    // The language of each channel that SettingsFragment.filterPlaylists names.
    public static String languageForChannel(String channelId) {
        switch (channelId) {
            case "UCV987OfHRz2G8k9ej_ePe0g": return "SRB";
            case "UCuJUvU9KPoQXpIirs8Z77jA": return "HRV";
            case "UCr-xEuuwWkAWhXlJFPPv6VQ": return "BIH";
            case "UCk9GJNzUtzVe-0KuLvXqnwg": return "SLO";
            case "UCwlaFTcP7lLwUixxsXIo6BQ": return "MKD";
            case "UCar7-RU5qp5J4bX1WDuqhyQ": return "MNE";
            default: return "";
        }
    }
}
