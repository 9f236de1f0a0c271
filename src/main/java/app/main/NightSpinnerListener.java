/*
 * Copies the chosen before-sleep duration label into the fragment's restNight field on each
 * selection change. An empty selection leaves the last label in place until SaveClickListener
 * stores it.
 */
package app.main;

import android.view.View;
import android.widget.AdapterView;

public class NightSpinnerListener implements AdapterView.OnItemSelectedListener
{
	public final SettingsFragment2 fragment;

	@Override
	public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id)
	{
		fragment.restNight = parent.getSelectedItem().toString();
	}

	public NightSpinnerListener(SettingsFragment2 fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{
	}
}
