/*
 * Dialog button listener whose click does nothing; the owner argument is not kept.
 */
package app.main;

import android.content.DialogInterface;

public class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    public NoOpDialogClickListener(SettingsFragment2 owner) {}

    @Override
    public void onClick(DialogInterface dialog, int which) {}
}
