/*
 * Runs the app's start screen: it loads the playlists through retried delayed fetches, shows the
 * settings fragment once they arrive and use is allowed, walks first-time users through paged info
 * dialogs, and keeps a per-day usage total for daytime and evening. Usage is stored in shared
 * preferences as a period key followed by seconds. onPause writes it, and canPlayNow reads it back
 * through parseUsedTime. When a limit is hit, startRestriction hands the static playlists to
 * RestrictionActivity and finishes the caller. Prefs.preferences must be set in onCreate before
 * any other method here reads it.
 */
package nsp.crtanipesmice;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import common.data.prefs.Prefs;

import app.main.DurationUtils;
import app.main.NoInternetDialog;
import app.main.SettingsFragment;
import app.main.SettingsFragment2;
import app.main.VideoItem;

import java.util.ArrayList;
import java.util.Calendar;

public class MainActivity extends AppCompatActivity {
	/**
	 * Session start in epoch milliseconds; static so enforceTimeLimit can measure the session from
	 * any activity.
	 */
	public static long startTime;
	/**
	 * Last fetched playlists; static so startRestriction can pass them on without an instance.
	 */
	public static ArrayList<VideoItem> playlists = new ArrayList<>();
	/**
	 * Hour captured once at creation; canPlayNow picks the day or night limit from it, while
	 * onPause reads the clock again.
	 */
	public int hourOfDay;
	public ProgressBar progressBar;
	public int pageIndex = 0;
	/**
	 * Guards the settings fragment so only the first fetch that returns items installs it.
	 */
	public boolean playlistsLoaded = false;
	// Milliseconds of this session that onPause() has already booked.
	public long bookedTime = 0;

	/**
	 * Measures seconds since startTime against rest_atonce (600 by default). Once that is reached,
	 * it stores an atonce timestamp one such period ahead and opens the restriction screen with
	 * selector 3. Example: with 600, a session of 600 seconds or more blocks play for the next ten
	 * minutes, because canPlayNow sends sessions that start before atonce to selector 3.
	 */
	public static void enforceTimeLimit(Activity activity) {
		if (!Prefs.getBoolean("timing_toggle", false)) return;

		int elapsedTime = (int) (System.currentTimeMillis() - startTime) / 1000;
		int restAtOnce = DurationUtils.parseDuration(Prefs.getString("rest_atonce"), 600);
		if (elapsedTime >= restAtOnce) {
			long timeStamp = System.currentTimeMillis() + restAtOnce * 1000;
			Prefs.preferences.edit().putLong("atonce", timeStamp).apply();
			startRestriction(activity, (short) 3);
		}
	}

	public final String[] pageTitles =  {"Dobrodošli", "Čemu applikacija služi", "Kakva je korist od nje",
			"Koji se crtani filmovi prikazuju", "Da li su liste crtanih filmova proverene", "Još nešto"};
	public final String[] pageTexts = {
			"Potrebno je da pažljivo pročitate sledeće poruke kako bi se informisali o aplikaciji...",
			"Aplikacija je namenjana maloj deci radi gledanja domaćih crtanih filmova sa odabranih Youtube kanala – tako da deca ne mogu da pristupe drugim video snimcima!",
			"Gledajući samo crtaće na našem jeziku, deca će imati veće šanse da nauče reči našeg jezika – a ne da im prve reči budu na engleskom, kineskom…",
			"Crtaći koji se prikazuju se nalaze na Youtube listama koje je kreirao autora ove aplikacije. U podešavanjima aplikacije staraoci dece treba da odaberu kojim listama deca mogu da pristupe.",
			"Autor aplikacije ne garantuje da su crtani filmovi prilagodjeni za vašu decu – STARATELJI DECE SU U OBAVEZI DA KONTROLIŠU SADRŽAJ KOJEM DECA PRISTUPAJU PREKO OVE APLIKACIJE!  Ako misle da sadržaj nije primeren deci – u obavezi su da aplikaciju OBRIŠU, ili bar da ne dozvole deci da je koriste!",
			"U podešavanima aplikacije omogućeno ja da se ograniči koliko vremena aplikacija može da se koristi u toku izabranog vremenskog perioda… TAKOĐE, korišćenjem aplikacije saglasni ste sa uslovima korišćenja navedeni u podešavanjima."};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Must run before any Prefs read below and before the delayed fetches fire.
		Prefs.preferences = getSharedPreferences("GLOBAL_DATA", MODE_PRIVATE);
		startTime = System.currentTimeMillis();
		hourOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		// The pp flag is cleared before the dialog opens, so the info pages appear on this launch
		// only.
		if (Prefs.getBoolean("pp")) {
			Prefs.putBoolean("pp", false);
			showInfoDialog(false, this, pageTitles[pageIndex], pageTexts[pageIndex], R.style.DialogAnimation_first);
		}
		progressBar = findViewById(R.id.progressBar);
		// Fetches are retried at 1, 2, 5 and 10 seconds; the first that yields items installs the
		// fragment, and later ones only refresh the playlists.
		schedulePlaylistLoad(1000);
		schedulePlaylistLoad(2000);
		schedulePlaylistLoad(5000);
		schedulePlaylistLoad(10000);
		new Handler().postDelayed(new NoInternetDialog(this), 12000);
	}

	public final Handler schedulePlaylistLoad(final int millis) {
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Every run overwrites the static list, even after loading has succeeded.
				playlists = VideoItem.fetchPlaylists(MainActivity.this);
				if (playlists.size() > 0 && !playlistsLoaded) {
					playlistsLoaded = true;
					progressBar.setVisibility(View.GONE);
					// If use is not allowed, canPlayNow has already started the restriction screen
					// and finished this activity.
					if (canPlayNow()) {
						SettingsFragment settingsFragment = SettingsFragment.newInstance(playlists);
						FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
						transaction.replace(R.id.fragment_home_placeholder, settingsFragment);
						transaction.commit();
					}
				}
			}
		}, millis);
		return handler;
	}

	@Override
	public void onPause() {
		// Subtracts bookedTime so repeated pauses in one session count each second once; only
		// whole seconds are booked, so the remainder carries over. Example: pauses at 125.4 s and
		// 200.9 s after start book 125 s, then (200900 - 125000) / 1000 = 75 s.
		int elapsedTime = (int) (System.currentTimeMillis() - startTime - bookedTime) / 1000;
		if (elapsedTime > 0) {
			// Adds this session's seconds not booked by an earlier pause to today's day or night
			// usage
			SharedPreferences.Editor editor = null;
			// Before 20:00 counts as day, later as night, judged at pause time.
			if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 20) {
				// parseUsedTime returns 0 for a total from an earlier day, so the first pause of a
				// day starts a fresh count.
				int todayTotalSec = parseUsedTime(Prefs.preferences.getString("day", ""));
				todayTotalSec += elapsedTime;
				String data = currentPeriodKey() + todayTotalSec;
				editor = Prefs.preferences.edit().putString("day", data);
			} else {
				int todayTotalSec = parseUsedTime(Prefs.preferences.getString("night", ""));
				todayTotalSec += elapsedTime;
				String data = currentPeriodKey() + todayTotalSec;
				editor = Prefs.preferences.edit().putString("night", data);
			}
			editor.apply();
			bookedTime += elapsedTime * 1000L;
			Log.e("timing", "day " + Prefs.preferences.getString("day", "empty!!!!!"));
			Log.e("timing", "night " + Prefs.preferences.getString("night", "empty!!!!!"));
		}
		super.onPause();
	}

	/**
	 * Returns true when timing is off or the current period's usage is within its limit (3600
	 * seconds by default). Otherwise it opens the restriction screen and returns false, with
	 * selector 1 for the day limit, 2 for the night limit, or 3 when the session started before
	 * the atonce rest ends. Usage must be strictly greater than the limit, so exactly 3600 still
	 * plays.
	 */
	public final boolean canPlayNow() {
		if (!Prefs.getBoolean("timing_toggle", false)) {
			return true;
		} else {
			long atOnceTS = Prefs.preferences.getLong("atonce", 0L);
			short ret = 3;
			// With no atonce stored the default 0 is used, which any real startTime passes.
			if (startTime >= atOnceTS) {
				if (hourOfDay < 20) {
					int usedDay = parseUsedTime(Prefs.preferences.getString("day", ""));
					int duration = DurationUtils.parseDuration(Prefs.getString("rest_day"), 3600);
					if (usedDay > duration) ret = 1;
					else return true;
				} else if (hourOfDay >= 20) {
					int usedNight = parseUsedTime(Prefs.preferences.getString("night", ""));
					int duration = DurationUtils.parseDuration(Prefs.getString("rest_night"), 3600);
					if (usedNight > duration) ret = 2;
					else return true;
				}
			}
			startRestriction(this, ret);
			return false;
		}
	}

	/**
	 * Shows page pageIndex of the info pages. The buttons move pageIndex and call this method
	 * again, so the field is the only record of the current page.
	 */
	public final void showInfoDialog(final boolean cancelable, Activity activity, String titleText, String text, int animation) {
		final AlertDialog dialog = new AlertDialog.Builder(activity).create();
		dialog.getWindow().setWindowAnimations(animation);
		CharSequence title = Prefs.fromHtml("<b>" + titleText + "</b>");
		dialog.setTitle(title);
		dialog.setIcon(R.mipmap.logo_3_foreground);
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(cancelable);
		dialog.setMessage(text);

		// On the last page the button reads OK and resets pageIndex to 0; otherwise it advances
		// with a right-to-left animation. The ++ in the first argument runs before
		// pageTexts[pageIndex] is read, so title and text match.
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, pageIndex == pageTitles.length - 1 ? "OK" : "dalje", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				dialog.dismiss();
				if (pageIndex == pageTitles.length - 1) pageIndex = 0;
				else showInfoDialog(false, MainActivity.this, pageTitles[++pageIndex], pageTexts[pageIndex], R.style.DialogAnimation_r2l);
			}
		});
		// The first page gets no back button.
		if (pageIndex != 0) {
			dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "nazad", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
					dialog.dismiss();
					if (pageIndex > 0) showInfoDialog(false, MainActivity.this, pageTitles[--pageIndex], pageTexts[pageIndex], R.style.DialogAnimation_l2r);
				}
			});
		}
		dialog.show();

		// Buttons are styled only after show(), because the dialog creates its buttons when shown.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setAllCaps(false);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).setAllCaps(false);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.RED);
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(this.getResources().getColor(R.color.colorPrimaryDark));
		dialog.getWindow().setBackgroundDrawableResource(R.color.colorAccent);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	// Returns the stored seconds if they belong to the current day, else 0
	public static int parseUsedTime(final String loaded) {
		// Splitting on ] drops the bracket, so it is appended back before comparing keys. An empty
		// string yields only "]", which never matches, so missing data gives 0.
		String[] arr = loaded.split("]");
		arr[0] = arr[0] + "]";
		if (arr[0].equals(currentPeriodKey())) {
			return Integer.parseInt(arr[1]);
		} else return 0;
	}

	/**
	 * The selector tells RestrictionActivity which limit was hit, and finish() removes the calling
	 * activity so it does not stay behind the restriction screen.
	 */
	public static void startRestriction(Activity activity, short selector) {
		Intent intent = new Intent(activity, RestrictionActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("selector", selector);
		intent.putParcelableArrayListExtra("mYoutubePlaylistsList", playlists);
		activity.startActivity(intent);
		activity.finish();
	}

	// Key of the current day: "[" + year + day of year + "]"
	public static String currentPeriodKey() {
		// Year and day of year are joined without separator or padding.
		return "[" + Calendar.getInstance().get(Calendar.YEAR) + Calendar.getInstance().get(Calendar.DAY_OF_YEAR) + "]" ;
	}

	public void clickInfoAges(View v) { SettingsFragment2.showAgeInfo(v, this); }
	public void clickInfoLangs(View v) { SettingsFragment2.showLanguageInfo(v, this); }
	public void onClick_ages(View v) { SettingsFragment2.onAgeChecked(v, this); }
	public void onClick_langs(View v) { SettingsFragment2.onLanguageChecked(v, this); }
}
