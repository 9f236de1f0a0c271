/*
 * Copies the chosen day-duration label into the fragment's restDay field whenever the selection
 * changes. Nothing is persisted until SaveClickListener runs, and clearing the selection keeps the
 * previous value.
 */
package app.main;

import android.view.View;
import android.widget.AdapterView;

public class DaySpinnerListener implements AdapterView.OnItemSelectedListener
{
	public final SettingsFragment2 fragment;

	@Override
	public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id)
	{
		fragment.restDay = parent.getSelectedItem().toString();
	}

	public DaySpinnerListener(SettingsFragment2 fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{
	}
}
