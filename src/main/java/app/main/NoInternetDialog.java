/*
 * Runnable that hides the activity's progress bar and shows a dialog unless playlists are already
 * present and loaded. The dialog cannot be dismissed without choosing restart or exit. Restart
 * schedules a fresh start of MainActivity through AlarmManager and then ends the process. Exit
 * finishes the activity's task.
 */
package app.main;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import nsp.crtanipesmice.MainActivity;
import nsp.crtanipesmice.R;
import common.data.prefs.Prefs;

/**
 * Shows an error dialog when the playlists could not be loaded.
 */
public class NoInternetDialog implements Runnable {

    public final MainActivity activity;

    public NoInternetDialog(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Both conditions must hold to skip the dialog, so a non-empty list with playlistsLoaded
        // false still shows it.
        if (MainActivity.playlists.size() != 0 && activity.playlistsLoaded) return; // return if playlists exist

        // if there are no video cache this error dialog is shown--------------
        activity.progressBar.setVisibility(View.GONE);
        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.getWindow().setWindowAnimations(R.style.DialogAnimation1);
        CharSequence title = Prefs.fromHtml("<b>Poruka</b>");
        dialog.setTitle(title);
        dialog.setIcon(R.mipmap.logo_3_foreground);
        // Neither back nor a touch outside closes it, so the user must pick one of the two
        // buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        String message = "Problem sa internet konekcijom!\n\n" +
                "Klikni na 'RESTART' za ponovno pokretanje aplikacije, ili na 'izadji' da bi je zatvorio...";
        dialog.setMessage(message);
        DialogInterface.OnClickListener onClickListenerRe = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent mStartActivity = new Intent(activity.getApplicationContext(), MainActivity.class);
                int mPendingIntentId = 12345;
                // FLAG_CANCEL_CURRENT drops any earlier pending intent with the same request code
                // before creating this one.
                PendingIntent mPendingIntent = PendingIntent.getActivity(activity.getApplicationContext(), mPendingIntentId, mStartActivity, PendingIntent.FLAG_CANCEL_CURRENT);
                AlarmManager mgr = (AlarmManager) activity.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                // The RTC alarm fires 100 ms later by wall-clock time; System.exit then ends the
                // process, so MainActivity starts again in a new process.
                mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
                System.exit(0);
            }
        };
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "RESTART", onClickListenerRe);
        DialogInterface.OnClickListener onClickListenerExit = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // finishAndRemoveTask exists from API 21; older versions fall back to
                // finishAffinity.
                if (Build.VERSION.SDK_INT >= 21) {
                    activity.finishAndRemoveTask(); // android 5 back
                } else {
                    activity.finishAffinity();
                }
            }
        };
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "izadji", onClickListenerExit);
        // first show, then change buttons
        dialog.show();
        // setAllCaps(false) keeps the labels as written, so "izadji" stays lowercase.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setAllCaps(false);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setAllCaps(false);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(activity.getResources().getColor(R.color.colorPrimaryLight));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(activity.getResources().getColor(R.color.colorPrimaryDark));
    }
}
