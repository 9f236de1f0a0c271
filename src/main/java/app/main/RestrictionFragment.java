/*
 * Portrait screen for a restriction chosen by the "selector" argument; through RestrictionInfo,
 * type 1, 2 or 3 picks a tag, two-script title, text color, image, scale type and sound. On
 * creation it logs the choice to Firebase Analytics and plays the sound, and onDestroy stops and
 * releases the player. The floating button counts quick taps. Once five are counted, the next tap
 * opens the settings dialog through SettingsFragment, using the dialog and view built in
 * onViewCreated.
 */
package app.main;

import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import nsp.crtanipesmice.R;
import common.data.prefs.Prefs;

/**
 * Fragment shown while the use of the app is restricted.
 */
public class RestrictionFragment extends Fragment {

    /**
     * clickCount rises with each fab tap and is zeroed by ResetClickRunnable; restrictionType
     * holds the selector argument.
     */
    public short clickCount = 0, restrictionType;
    public MediaPlayer mediaPlayer;

    public RestrictionInfo restriction;
    // used for ingressing the settings screen
    public AlertDialog dialog;
    public View dialogView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        View view = inflater.inflate(R.layout.fragment_restriction, container, false);
        // Requires the arguments set by newInstance; without them getArguments returns null.
        restrictionType = getArguments().getShort("selector");
        restriction = new RestrictionInfo(restrictionType);

        Bundle firebaseBundle = new Bundle();
        // The key embeds the tag, e.g. "night_rest TAG" mapped to "night_rest".
        firebaseBundle.putString(restriction.tag + " TAG", restriction.tag);
        FirebaseAnalytics.getInstance(getActivity()).logEvent("selected_restriction", firebaseBundle);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View v, final Bundle savedInstanceState) {
        final FloatingActionButton fab1 = v.findViewById(R.id.floating_action_button_rest);
        fab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps one to five show the remaining count, 5 down to 1, and each posts its own
                // reset 2000 ms later. None of these resets is removed, so the one from the first
                // tap zeroes the count, and all six taps must fall within about two seconds.
                if (clickCount < 5) {
                    Prefs.showMessage(getActivity(), "klikni brzo " + (5 - clickCount) + " puta");
                    clickCount++;
                    new Handler().postDelayed(new ResetClickRunnable(RestrictionFragment.this), 2000); //2000ms
                } else if (clickCount == 5) {
                    // The count stays at 5 here, so further taps reopen settings until a pending
                    // reset fires.
                    SettingsFragment.setupSettingsDialog(getActivity(), dialog, dialogView, R.id.fragment_home_placeholder_rest);
                }
            }
        });
        TextView message = v.findViewById(R.id.restriction_message_rest);
        message.setText(restriction.title);
        message.setTextColor(getResources().getColor(restriction.textColorRes));
        ImageView imageView = v.findViewById(R.id.image_view);
        imageView.setImageResource(restriction.imageRes);
        imageView.setScaleType(restriction.scaleType);

        // for ingress to settings
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Built before the user can tap the fab, whose handler needs both dialog and dialogView.
        dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.enter_settings_dialog, null); // neka custom forma dijaloga
        builder.setView(dialogView);
        builder.setCancelable(true);
        dialog = builder.create();
        // Types 1 to 3 always set a sound; other types leave soundRes at 0 and nothing plays.
        if (restriction.soundRes != 0) {
            mediaPlayer = MediaPlayer.create(getActivity(), restriction.soundRes);
            mediaPlayer.start();
        }
    }

    @SuppressWarnings("SameParameterValue")
    public static RestrictionFragment newInstance(short selector) {
        Bundle args = new Bundle();
        args.putShort("selector", selector);
        RestrictionFragment fragment = new RestrictionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when no sound was set; release frees the player's native resources.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
    }

    public class RestrictionInfo {
        public String tag, title;
        public int textColorRes, soundRes, imageRes;
        public ImageView.ScaleType scaleType;

        public RestrictionInfo(short type) {
            // Values outside 1 to 3 leave every field at its default, null or 0.
            switch (type) {
                case 2: {
                    tag = "night_rest";
                    title = "LAKU NOĆ\n" + "ЛАКУ НОЋ";
                    textColorRes = R.color.colorAccent;
                    soundRes = R.raw.laku_noc;
                    imageRes = R.drawable.laku_noc;
                    scaleType = ImageView.ScaleType.CENTER_CROP;
                    break;
                }
                case 1: {
                    tag = "day_rest";
                    title = "DOSTA ZA DANAS\n" + "ДОСТА ЗА ДАНАС";
                    textColorRes = R.color.colorPrimaryDark;
                    soundRes = R.raw.dosta_za_danas;
                    imageRes = R.drawable.day;
                    scaleType = ImageView.ScaleType.CENTER_CROP;
                    break;
                }
                case 3: {
                    tag = "atonce_rest";
                    title = "ODMOR\n" + "ОДМОР";
                    textColorRes = R.color.colorPrimaryDark;
                    soundRes = R.raw.vreme_za_pauzu;
                    imageRes = R.drawable.odmor4;
                    // CENTER_INSIDE shows the whole break image; the other two types crop to fill.
                    scaleType = ImageView.ScaleType.CENTER_INSIDE;
                    break;
                }
            }
        }
    }
}
