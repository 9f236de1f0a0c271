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
		Intent intent = new Intent("android.intent.action.SEND");
		intent.setType("message/rfc822");
		intent.putExtra("android.intent.extra.EMAIL", new String[]{"developer@mail.example"});
		intent.putExtra("android.intent.extra.SUBJECT", SettingsFragment2.getAppName(fragment));
		intent.putExtra("android.intent.extra.TEXT", "(verzija aplikacije: 0.3.1)\n\n");
		// 1208483840 is 0x48080000: FLAG_ACTIVITY_NO_HISTORY | FLAG_ACTIVITY_MULTIPLE_TASK |
		// FLAG_ACTIVITY_NEW_DOCUMENT.
		intent.addFlags(1208483840);
		try
		{
			// Without an app that handles the send intent, this throws and a toast is shown
			// instead.
			fragment.startActivity(Intent.createChooser(intent, "Pošalji mejl autoru aplikacije:"));
		} catch (ActivityNotFoundException e)
		{
			Prefs.showToast(fragment.getActivity(), "Nije instaliran program za slanje mejlova!");
		}
	}
}
