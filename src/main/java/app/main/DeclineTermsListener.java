package app.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the system uninstall screen for the app when the terms are declined,
 * then shows the terms dialog again.
 */
public class DeclineTermsListener implements DialogInterface.OnClickListener
{
	/**
	 * The fragment whose host starts the uninstall screen and whose terms dialog is shown again.
	 */
	public final SettingsFragment2 fragment;
	/**
	 * Passed back to showTermsDialog so the reopened dialog keeps the same dismiss behaviour.
	 */
	public final boolean cancelable;

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
		intent.setData(Uri.parse("package:" + SettingsFragment2.getPackageNameOf(fragment)));
		Object host = fragment.getHost();
		// A null host means the fragment is not attached, so the uninstall screen cannot be
		// started.
		if (host == null)
		{
			throw new IllegalStateException("Fragment " + fragment + " not attached to Activity");
		}
		fragment.startActivityForResult(intent, 111);
		// The dialog is shown again, so it is still there if the user leaves the uninstall screen
		// without uninstalling.
		SettingsFragment2.showTermsDialog(fragment, cancelable);
	}

	public DeclineTermsListener(SettingsFragment2 fragment, boolean cancelable)
	{
		this.fragment = fragment;
		this.cancelable = cancelable;
	}
}
