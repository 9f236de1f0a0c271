/*
 * Handles the settings confirm button. Every language, age and timing choice held by
 * SettingsFragment2 is written to Prefs, and then the fragment's cartoon count is checked. When
 * the count is zero, only a toast appears and the screen stays open. Otherwise the choices are
 * logged as an analytics event, MainActivity is brought forward and the settings activity
 * finishes.
 */
package app.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

import common.data.prefs.Prefs;
import nsp.crtanipesmice.MainActivity;

public class SaveClickListener implements View.OnClickListener
{
	public final SettingsFragment2 fragment;

	@Override
	public void onClick(View view)
	{
		// Prefs are written before the count check, so the choices are kept even when the save is
		// refused with the toast.
		Prefs.putBoolean("LANG_SRB", SettingsFragment2.srbSelected);
		Prefs.putBoolean("LANG_HRV", SettingsFragment2.hrvSelected);
		Prefs.putBoolean("LANG_BIH", SettingsFragment2.bihSelected);
		Prefs.putBoolean("LANG_SLO", SettingsFragment2.sloSelected);
		Prefs.putBoolean("LANG_MKD", SettingsFragment2.mkdSelected);
		Prefs.putBoolean("LANG_MNE", SettingsFragment2.mneSelected);
		Prefs.putBoolean("1-2", SettingsFragment2.age1To2Selected);
		Prefs.putBoolean("3-4", SettingsFragment2.age3To4Selected);
		Prefs.putBoolean("5-6", SettingsFragment2.age5To6Selected);
		Prefs.putBoolean("timing_toggle", fragment.timingsEnabled);
		Prefs.putString("rest_day", fragment.restDay);
		Prefs.putString("rest_night", fragment.restNight);
		Prefs.putString("rest_atonce", fragment.restAtOnce);
		int cartoonCount = fragment.getCartoonCount();
		if (cartoonCount == 0)
		{
			Prefs.showToast(fragment.getActivity(), "Selekcijom nije obuhvaćen niti jedan crtani!");
		} else
		{
			// Only flags that are true go into the bundle, while the three rest strings are always
			// added. For example, with just srbSelected and age3To4Selected set, it holds LANG_SRB
			// and 3-4, both true, plus rest_day, rest_night and rest_atonce.
			Bundle bundle = new Bundle();
			if (SettingsFragment2.srbSelected)
			{
				bundle.putBoolean("LANG_SRB", SettingsFragment2.srbSelected);
			}

			if (SettingsFragment2.hrvSelected)
			{
				bundle.putBoolean("LANG_HRV", SettingsFragment2.hrvSelected);
			}

			if (SettingsFragment2.bihSelected)
			{
				bundle.putBoolean("LANG_BIH", SettingsFragment2.bihSelected);
			}

			if (SettingsFragment2.sloSelected)
			{
				bundle.putBoolean("LANG_SLO", SettingsFragment2.sloSelected);
			}

			if (SettingsFragment2.mkdSelected)
			{
				bundle.putBoolean("LANG_MKD", SettingsFragment2.mkdSelected);
			}

			if (SettingsFragment2.mneSelected)
			{
				bundle.putBoolean("LANG_MNE", SettingsFragment2.mneSelected);
			}

			if (SettingsFragment2.age1To2Selected)
			{
				bundle.putBoolean("1-2", SettingsFragment2.age1To2Selected);
			}

			if (SettingsFragment2.age3To4Selected)
			{
				bundle.putBoolean("3-4", SettingsFragment2.age3To4Selected);
			}

			if (SettingsFragment2.age5To6Selected)
			{
				bundle.putBoolean("5-6", SettingsFragment2.age5To6Selected);
			}

			if (fragment.timingsEnabled)
			{
				bundle.putBoolean("timing_toggle", fragment.timingsEnabled);
			}

			bundle.putString("rest_day", fragment.restDay);
			bundle.putString("rest_night", fragment.restNight);
			bundle.putString("rest_atonce", fragment.restAtOnce);
			FirebaseAnalytics.getInstance(fragment.getActivity()).logEvent("selected_settings", bundle);
			Intent existingActivity = new Intent(fragment.getActivity(), MainActivity.class);
			// An existing MainActivity is brought forward with the activities above it cleared, and
			// then this activity finishes.
			existingActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			fragment.getActivity().startActivity(existingActivity);
			// Finishing after the start removes the settings activity from the stack, so back from
			// MainActivity does not return here.
			fragment.getActivity().finish();
		}

	}

	public SaveClickListener(SettingsFragment2 fragment)
	{
		this.fragment = fragment;
	}
}
