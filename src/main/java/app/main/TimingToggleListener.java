/*
 * Stores the timing switch state in the fragment and shows or removes the timing options layout to
 * match. It uses the same rule as the initial setup in onViewCreated.
 */
package app.main;

import android.view.View;
import android.widget.CompoundButton;

public class TimingToggleListener implements CompoundButton.OnCheckedChangeListener
{
	public final SettingsFragment2 fragment;

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked)
	{
		fragment.timingsEnabled = checked;
		int visibility;
		if (checked)
		{
			visibility = View.VISIBLE;
		} else
		{
			// GONE rather than INVISIBLE, so the hidden options take no space in the layout.
			visibility = View.GONE;
		}

		fragment.timingsLayout.setVisibility(visibility);
	}

	public TimingToggleListener(SettingsFragment2 fragment)
	{
		this.fragment = fragment;
	}
}
