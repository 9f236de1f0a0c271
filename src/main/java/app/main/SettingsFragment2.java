/*
 * Settings screen for language, age group and viewing-time limits. onCreateView loads the cartoon
 * list and the saved choices: languages and ages go into static flags, timing into instance
 * fields. onViewCreated then pushes these values into the widgets and attaches one listener object
 * per control. Each listener writes the user's changes back into the same fields, and
 * SaveClickListener persists them. The static flags and the static cartoons list are shared by
 * every instance and by the static info and filter helpers, so the last onCreateView to run
 * decides their contents.
 */
package app.main;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import common.data.prefs.Prefs;
import androidx.appcompat.app.AlertDialog;
import nsp.crtanipesmice.R;

public class SettingsFragment2 extends Fragment
{
	public CheckBox srbCheckBox;
	public CheckBox hrvCheckBox;
	public CheckBox bihCheckBox;
	public CheckBox sloCheckBox;
	public CheckBox mkdCheckBox;
	public CheckBox mneCheckBox;
	public CheckBox age1To2CheckBox;
	public CheckBox age3To4CheckBox;
	public CheckBox age5To6CheckBox;
	public Switch timingsSwitch;
	public Spinner daySpinner;
	public Spinner atOnceSpinner;
	public Spinner atOncePauseSpinner;
	public Spinner beforeSleepSpinner;
	public Button confirmButton;
	public Button rateButton;
	public Button shareButton;
	public Button termsButton;
	public Button mailButton;
	public LinearLayout timingsLayout;
	/**
	 * Static selection flags are set from Prefs in onCreateView and changed by onLanguageChecked
	 * and onAgeChecked. SaveClickListener reads them directly, without an instance.
	 */
	public static boolean mkdSelected;
	public static boolean mneSelected;
	public static boolean sloSelected;
	public static boolean srbSelected;
	public static boolean hrvSelected;
	public static boolean bihSelected;
	public static boolean age1To2Selected;
	public static boolean age3To4Selected;
	public static boolean age5To6Selected;
	/**
	 * Per-instance timing state is changed by TimingToggleListener and the three spinner
	 * listeners, and is saved only when confirm is pressed.
	 */
	public boolean timingsEnabled;
	public String restDay;
	public String restNight;
	public String restAtOnce;
	/**
	 * The list is replaced on every onCreateView, and showLanguageInfo, showAgeInfo and
	 * getCartoonCount all read whatever it currently holds.
	 */
	public static ArrayList<VideoItem> cartoons = new ArrayList<>();
	/**
	 * The URL is built at construction from the fixed package string, so it does not need an
	 * attached activity.
	 */
	public final String storeUrl = "http://play.google.com/store/apps/details?id=" + getPackageName();

	/**
	 * The count is the size of what SettingsFragment.filterPlaylists keeps from cartoons.
	 * SaveClickListener refuses to leave the screen when it is zero.
	 */
	public final int getCartoonCount()
	{
		return SettingsFragment.filterPlaylists(cartoons).size();
	}

	/**
	 * This returns a literal rather than asking a Context, which lets the storeUrl field
	 * initializer call it before the fragment is attached.
	 */
	public final String getPackageName()
	{
		return "nsp.crtanipesmice";
	}

	public static String getPackageNameOf(SettingsFragment2 fragment)
	{
		return fragment.getPackageName();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState)
	{
		// Portrait is requested on the host activity before the layout is inflated.
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		View view = inflater.inflate(R.layout.fragment_settings, parent, false);
		// The cartoons are fetched before onViewCreated, which hides the language and age sections
		// when the list is empty.
		cartoons = VideoItem.fetchPlaylists(getActivity());
		srbSelected = Prefs.getBoolean("LANG_SRB");
		hrvSelected = Prefs.getBoolean("LANG_HRV");
		bihSelected = Prefs.getBoolean("LANG_BIH");
		sloSelected = Prefs.getBoolean("LANG_SLO");
		mkdSelected = Prefs.getBoolean("LANG_MKD");
		mneSelected = Prefs.getBoolean("LANG_MNE");
		age1To2Selected = Prefs.getBoolean("1-2");
		age3To4Selected = Prefs.getBoolean("3-4");
		age5To6Selected = Prefs.getBoolean("5-6");
		// Only the timing toggle passes an explicit default, so it reads as off when it was never
		// saved.
		timingsEnabled = Prefs.getBoolean("timing_toggle", false);
		// These strings hold whatever Prefs returns for the key. Prefs.indexOf later maps them to
		// spinner positions.
		restDay = Prefs.getString("rest_day");
		restNight = Prefs.getString("rest_night");
		restAtOnce = Prefs.getString("rest_atonce");
		return view;
	}

	public static SettingsFragment2 newInstance()
	{
		Bundle args = new Bundle();
		SettingsFragment2 fragment = new SettingsFragment2();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		// The toolbar is looked up in the activity's layout, not in this fragment's view. Its
		// navigation icon acts like the back button.
		Toolbar toolbar = getActivity().findViewById(R.id.toolbar_settings);
		toolbar.setNavigationOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				getActivity().onBackPressed();
			}
		});
		bihCheckBox = view.findViewById(R.id.langBIH);
		hrvCheckBox = view.findViewById(R.id.langHRV);
		srbCheckBox = view.findViewById(R.id.langSRB);
		sloCheckBox = view.findViewById(R.id.langSLO);
		mkdCheckBox = view.findViewById(R.id.langMKD);
		mneCheckBox = view.findViewById(R.id.langMNE);
		age1To2CheckBox = view.findViewById(R.id.age1_2);
		age3To4CheckBox = view.findViewById(R.id.age3_4);
		age5To6CheckBox = view.findViewById(R.id.age5_6);
		timingsSwitch = view.findViewById(R.id.switch_timings);
		timingsLayout = view.findViewById(R.id.ll_timings);
		daySpinner = view.findViewById(R.id.timings_day);
		beforeSleepSpinner = view.findViewById(R.id.timings_beforesleep);
		atOnceSpinner = view.findViewById(R.id.timings_atonce);
		atOncePauseSpinner = view.findViewById(R.id.timings_atonce_pause_dur);
		confirmButton = view.findViewById(R.id.confirm_settings);
		Button srbInfo = view.findViewById(R.id.infoSRB);
		Button hrvInfo = view.findViewById(R.id.infoHRV);
		Button bihInfo = view.findViewById(R.id.infoBIH);
		Button sloInfo = view.findViewById(R.id.infoSLO);
		Button mneInfo = view.findViewById(R.id.infoMNE);
		Button mkdInfo = view.findViewById(R.id.infoMKD);
		rateButton = view.findViewById(R.id.button_oceni);
		shareButton = view.findViewById(R.id.button_share);
		termsButton = view.findViewById(R.id.button_uslovi);
		mailButton = view.findViewById(R.id.button_mail);
		// With no cartoons loaded, the language and age sections are hidden, but their checkboxes
		// are still bound below.
		if (cartoons.size() == 0)
		{
			view.findViewById(R.id.ll_langs).setVisibility(View.GONE);
			view.findViewById(R.id.ll_ages).setVisibility(View.GONE);
		}

		// Checkboxes start from the flags loaded in onCreateView. No change listener is attached
		// to them here.
		srbCheckBox.setChecked(srbSelected);
		hrvCheckBox.setChecked(hrvSelected);
		bihCheckBox.setChecked(bihSelected);
		sloCheckBox.setChecked(sloSelected);
		mkdCheckBox.setChecked(mkdSelected);
		mneCheckBox.setChecked(mneSelected);
		age1To2CheckBox.setChecked(age1To2Selected);
		age3To4CheckBox.setChecked(age3To4Selected);
		age5To6CheckBox.setChecked(age5To6Selected);
		timingsSwitch.setChecked(timingsEnabled);
		// This uses the same visibility rule as TimingToggleListener, so the first layout matches
		// later toggles.
		if (timingsEnabled)
		{
			timingsLayout.setVisibility(View.VISIBLE);
		} else
		{
			timingsLayout.setVisibility(View.GONE);
		}

		// Day options come from DurationUtils, while the before-sleep and at-once spinners use a
		// fixed list of four labels.
		String[] dayOptions = DurationUtils.getDurationOptions();
		ArrayAdapter dayAdapter = new ArrayAdapter(getContext(), android.R.layout.simple_spinner_dropdown_item, dayOptions);
		daySpinner.setAdapter(dayAdapter);
		String[] nightOptions = new String[]{"30min", "45min", "1h", "2h"};
		ArrayAdapter nightAdapter = new ArrayAdapter(getContext(), android.R.layout.simple_spinner_dropdown_item, nightOptions);
		beforeSleepSpinner.setAdapter(nightAdapter);
		String[] atOnceOptions = new String[]{"30min", "45min", "1h", "2h"};
		ArrayAdapter atOnceAdapter = new ArrayAdapter(getContext(), android.R.layout.simple_spinner_dropdown_item, atOnceOptions);
		atOnceSpinner.setAdapter(atOnceAdapter);
		// The pause spinner mirrors the "at once" spinner and is not editable on its own
		atOncePauseSpinner.setAdapter(atOnceAdapter);
		atOncePauseSpinner.setEnabled(false);
		// Saved labels are turned back into positions with Prefs.indexOf before any item-selected
		// listener is attached below.
		daySpinner.setSelection(Prefs.indexOf(restDay, dayOptions));
		beforeSleepSpinner.setSelection(Prefs.indexOf(restNight, nightOptions));
		atOnceSpinner.setSelection(Prefs.indexOf(restAtOnce, atOnceOptions));
		// The pause spinner is positioned from restAtOnce because it only mirrors the at-once
		// spinner.
		atOncePauseSpinner.setSelection(Prefs.indexOf(restAtOnce, atOnceOptions));
		timingsSwitch.setOnCheckedChangeListener(new TimingToggleListener(this));
		confirmButton.setOnClickListener(new SaveClickListener(this));
		daySpinner.setOnItemSelectedListener(new DaySpinnerListener(this));
		beforeSleepSpinner.setOnItemSelectedListener(new NightSpinnerListener(this));
		atOnceSpinner.setOnItemSelectedListener(new AtOnceSpinnerListener(this));
		mailButton.setOnClickListener(new EmailClickListener(this));
		termsButton.setOnClickListener(new TermsClickListener(this));
		shareButton.setOnClickListener(new ShareClickListener(this));
		rateButton.setOnClickListener(new MarketLinkListener(this));
		// A settings_loaded analytics event is logged each time the view is created.
		Bundle bundle = new Bundle();
		bundle.putBoolean("settings_loaded_bundle", true);
		FirebaseAnalytics.getInstance(getActivity()).logEvent("settings_loaded", bundle);
	}

	/**
	 * Maps the pressed info button to a channel id, filters the shared cartoons by it, and shows
	 * the matching titles in a cancelable dialog, one per line. For example, two matches titled A
	 * and B give the message "A\nB\n". The MNE button gets a fixed message instead of a filter. An
	 * unmatched id leaves both the list and the message empty, which falls through to the generic
	 * text.
	 */
	public static void showLanguageInfo(View infoButton, final Activity activity)
	{
		ArrayList<VideoItem> languageList = new ArrayList<>();
		String message = "";
		switch (infoButton.getId())
		{
			case R.id.infoBIH:
				languageList = filterByLanguage("UCr-xEuuwWkAWhXlJFPPv6VQ", cartoons);
				break;
			case R.id.infoHRV:
				languageList = filterByLanguage("UCuJUvU9KPoQXpIirs8Z77jA", cartoons);
				break;
			case R.id.infoMKD:
				languageList = filterByLanguage("UCwlaFTcP7lLwUixxsXIo6BQ", cartoons);
				break;
			case R.id.infoMNE:
				message = "Trenutno nema niti jedan crtani na pred-vizantijskom jeziku.";
				break;
			case R.id.infoSLO:
				languageList = filterByLanguage("UCk9GJNzUtzVe-0KuLvXqnwg", cartoons);
				break;
			case R.id.infoSRB:
				languageList = filterByLanguage("UCV987OfHRz2G8k9ej_ePe0g", cartoons);
		}

		for (VideoItem videoItem : languageList)
		{
			message = message + videoItem.title + "\n";
		}

		// This generic text appears when no title was added and no fixed message was set.
		if (message.length() == 0)
		{
			message = "Trenutno nema niti jednog snimka.";
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(message);
		builder.setCancelable(true);
		builder.create().show();
	}

	/**
	 * Copies the clicked checkbox's state into the static language flag matching its id. Ids not
	 * listed are ignored, and the view must be a CheckBox or the cast throws.
	 */
	public static void onLanguageChecked(View view, final Activity activity)
	{
		boolean checked = ((CheckBox) view).isChecked();
		switch (view.getId())
		{
			case R.id.langBIH:
				bihSelected = checked;
				break;
			case R.id.langHRV:
				hrvSelected = checked;
				break;
			case R.id.langMKD:
				mkdSelected = checked;
				break;
			case R.id.langMNE:
				mneSelected = checked;
				break;
			case R.id.langSLO:
				sloSelected = checked;
				break;
			case R.id.langSRB:
				srbSelected = checked;
		}
	}

	/**
	 * Works like showLanguageInfo, but the age key is matched against each item's category. Any
	 * button id not listed yields the generic empty message.
	 */
	public static void showAgeInfo(View infoButton, final Activity activity)
	{
		ArrayList<VideoItem> ageList = new ArrayList<>();
		switch (infoButton.getId())
		{
			case R.id.info1_2:
				ageList = filterByAge("1-2", cartoons);
				break;
			case R.id.info3_4:
				ageList = filterByAge("3-4", cartoons);
				break;
			case R.id.info5_6:
				ageList = filterByAge("5-6", cartoons);
		}

		String message = "";

		for (VideoItem videoItem : ageList)
		{
			message = message + videoItem.title + "\n";
		}

		if (message.length() == 0)
		{
			message = "Trenutno nema niti jednog snimka.";
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(message);
		builder.setCancelable(true);
		builder.create().show();
	}

	/**
	 * Copies the age checkbox's state into its static flag by id. Other ids change nothing.
	 */
	public static void onAgeChecked(View view, final Activity activity)
	{
		boolean checked = ((CheckBox) view).isChecked();
		switch (view.getId())
		{
			case R.id.age1_2:
				age1To2Selected = checked;
				break;
			case R.id.age3_4:
				age3To4Selected = checked;
				break;
			case R.id.age5_6:
				age5To6Selected = checked;
		}
	}

	/**
	 * Returns a new list, in the original order, of the items whose channelId equals the given id.
	 * Items with a null channelId never match, but a null argument would throw.
	 */
	public static ArrayList<VideoItem> filterByLanguage(String channelId, ArrayList<VideoItem> playlists)
	{
		ArrayList<VideoItem> languageList = new ArrayList<>();

		for (VideoItem videoItem : playlists)
		{
			if (channelId.equals(videoItem.channelId))
			{
				languageList.add(videoItem);
			}
		}

		return languageList;
	}

	/**
	 * Returns a new list, in the original order, of the items whose category equals the age key,
	 * such as "1-2". The input list is not changed.
	 */
	public static ArrayList<VideoItem> filterByAge(String age, ArrayList<VideoItem> playlists)
	{
		ArrayList<VideoItem> ageList = new ArrayList<>();

		for (VideoItem videoItem : playlists)
		{
			if (age.equals(videoItem.category))
			{
				ageList.add(videoItem);
			}
		}

		return ageList;
	}

	/**
	 * Builds a terms dialog whose body is HTML shown in a WebView. The cancelable flag controls
	 * both the back key and touches outside the dialog. Accept does nothing beyond closing the
	 * dialog. Decline goes to DeclineTermsListener, which opens the uninstall screen and shows
	 * this dialog again with the same flag.
	 */
	public static void showTermsDialog(SettingsFragment2 fragment, boolean cancelable)
	{
		AlertDialog mDialog = (new AlertDialog.Builder(fragment.getActivity())).create();
		mDialog.setTitle(Prefs.fromHtml("<b>Uslovi korišćenja:"));
		mDialog.setIcon(R.mipmap.logo_3_foreground);
		mDialog.setCancelable(cancelable);
		mDialog.setCanceledOnTouchOutside(cancelable);
		String title = "\nKorišćenjem Android aplikacije Crtani i pesmice (u daljem tekstu: Aplikacije) se dobrovol\u0458no i neopozivo saglašavate sa <a href=\"https://policy.example/terms\">Politikom privatnosti i Uslovima kori&scaron;ćenja</a> ove Aplikacije.<h4>Naglašeno:</h4> <ul>" + "<li>Aplikacija ne prikuplja lične podatke (osim google/firebase servisa), niti je potrebno da se registujete za njeno korišćenje.</li>" + "<li>Autor Aplikacije se odriče bilo kakve odgovornosti od materijalne ili nematerijalne štete nastale korišćenjem Aplikacije. Autor ne pruža nikakve garancije da Aplikacija radi bez grešaka ili da je prikazani sadržaj tačan i primeren.</li>" + "<li>Ukoliko smatrate da Aplikacija nije prikaladna za vas, ili decu koja je koriste na vašem uredjaju, onda je obrišite.</li></ul>";
		WebView wv = new WebView(fragment.getActivity());
		wv.loadData("<html><body>" + title + "</body></html>", "text/html; charset=utf-8", "utf-8");
		// The two-argument getColor exists from API 23. Older versions fall back to the
		// single-argument form.
		if (android.os.Build.VERSION.SDK_INT >= 23)
		{
			wv.setBackgroundColor(fragment.getResources().getColor(android.R.color.darker_gray, null));
		} else
		{
			wv.setBackgroundColor(fragment.getResources().getColor(android.R.color.darker_gray));
		}

		mDialog.setView(wv);
		mDialog.setButton(DialogInterface.BUTTON_POSITIVE, "PRIHVATAM", new NoOpDialogClickListener(fragment));
		mDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "ne prihvatam", new DeclineTermsListener(fragment, cancelable));
		mDialog.show();
		// Buttons are styled only after show(), because AlertDialog creates its button views when
		// it is shown.
		mDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setAllCaps(false);
		mDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
		mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(fragment.getResources().getColor(R.color.colorPrimary));
		mDialog.getWindow().setBackgroundDrawableResource(android.R.color.darker_gray);
	}

	/**
	 * A labelRes of zero means the label is stored as a plain string in nonLocalizedLabel.
	 * Otherwise the label is resolved as a string resource through the activity.
	 */
	public static String getAppName(SettingsFragment2 fragment)
	{
		ApplicationInfo appInfo = fragment.getActivity().getApplicationInfo();
		int stringId = appInfo.labelRes;
		return stringId == 0 ? appInfo.nonLocalizedLabel.toString() : fragment.getActivity().getString(stringId);
	}
}
