/*
 * Shares fragment.storeUrl as plain text. Each click builds an ACTION_SEND intent and starts a
 * chooser from the held fragment, so the user picks the target app.
 */
package app.main;

import android.content.Intent;
import android.view.View;

/**
 * Shares the app's store link through a chooser.
 */
public class ShareClickListener implements View.OnClickListener
{
	public final SettingsFragment2 fragment;

	public ShareClickListener(SettingsFragment2 fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view)
	{
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, fragment.storeUrl);
		fragment.startActivity(Intent.createChooser(intent, "Podeli aplikaciju:"));
	}
}
