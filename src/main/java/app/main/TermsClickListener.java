/*
 * Opens the terms dialog from the settings button with cancelable set to true, so it can be
 * dismissed without choosing.
 */
package app.main;

import android.view.View;

public class TermsClickListener implements View.OnClickListener
{
	public final SettingsFragment2 fragment;

	public TermsClickListener(SettingsFragment2 fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view)
	{
		SettingsFragment2.showTermsDialog(fragment, true);
	}
}
