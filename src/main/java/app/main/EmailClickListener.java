/*
 * Opens a chooser for sending an email to a fixed address, with the app label as the subject and a
 * version line already in the body. If no installed app can handle the intent, a toast is shown
 * instead of crashing.
 */
package app.main;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import common.data.prefs.Prefs;

public class EmailClickListener implements View.OnClickListener
{
	public final SettingsFragment2 fragment;

	public EmailClickListener(SettingsFragment2 fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view)
	{
		Intent intent = new Intent(Intent.ACTION_SEND);
		// The message/rfc822 type narrows the chooser to apps that handle email messages.
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"developer@mail.example"});
		intent.putExtra(Intent.EXTRA_SUBJECT, SettingsFragment2.getAppName(fragment));
		intent.putExtra(Intent.EXTRA_TEXT, "(verzija aplikacije: 0.3.1)\n\n");
		// These flags open the mail app as a separate document task that is not kept in the back
		// stack.
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
				Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
		try
		{
			fragment.startActivity(Intent.createChooser(intent, "Pošalji mejl autoru aplikacije:"));
		} catch (ActivityNotFoundException e)
		{
			Prefs.showToast(fragment.getActivity(), "Nije instaliran program za slanje mejlova!");
		}
	}
}
