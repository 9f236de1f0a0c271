/*
 * Stores the chosen at-once duration label in the fragment and moves the disabled pause spinner to
 * the same position.
 */
package app.main;

import android.view.View;
import android.widget.AdapterView;

public class AtOnceSpinnerListener implements AdapterView.OnItemSelectedListener
{
	public final SettingsFragment2 fragment;

	@Override
	public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id)
	{
		fragment.restAtOnce = parent.getSelectedItem().toString();
		// Both spinners were given the same adapter, so the same position shows the same label.
		fragment.atOncePauseSpinner.setSelection(position);
	}

	public AtOnceSpinnerListener(SettingsFragment2 fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{
	}
}
