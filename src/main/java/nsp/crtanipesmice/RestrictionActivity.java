/*
 * Hosts the restriction screen: it reads the selector extra sent by MainActivity.startRestriction
 * (1 if missing) and shows the matching RestrictionFragment. The fragment is added to the back
 * stack, so a back press pops it and then closes the task.
 */
package nsp.crtanipesmice;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import app.main.RestrictionFragment;
import app.main.SettingsFragment2;

public class RestrictionActivity extends AppCompatActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rest);
		Intent intent = getIntent();
		short selector = intent.getShortExtra("selector", (short) 1);
		RestrictionFragment restrictionFragment = RestrictionFragment.newInstance(selector);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.fragment_home_placeholder_rest, restrictionFragment);
		transaction.addToBackStack("fragmentRest");
		transaction.commit();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// finishAndRemoveTask exists from API 21; older versions fall back to finishAffinity.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			finishAndRemoveTask();
		} else {
			finishAffinity();
		}
	}

	/**
	 * Layout click handlers forward to SettingsFragment2 with this activity, as in MainActivity.
	 */
	public void clickInfoAges(View v) {
		SettingsFragment2.showAgeInfo(v, this);
	}

	public void clickInfoLangs(View v) {
		SettingsFragment2.showLanguageInfo(v, this);
	}

	public void onClick_ages(View v) {
		SettingsFragment2.onAgeChecked(v, this);
	}

	public void onClick_langs(View v) {
		SettingsFragment2.onLanguageChecked(v, this);
	}
}
