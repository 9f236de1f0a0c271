/*
 * Shows a list of playlists filtered by the enabled language and age-category preferences, and
 * opens a video player for a chosen playlist after fetching its items over HTTP. newInstance
 * stores the list in the arguments; onCreateView reads it, filters it and prepares the recycler;
 * onViewCreated then attaches the adapter and builds the settings dialog, so onCreateView must run
 * first. A floating button counts taps, and the sixth tap opens a dialog with a random question
 * whose correct answer swaps in SettingsFragment2. tapCount is shared by the button, the delayed
 * ResetClickCounter and the dialog's dismiss listener.
 */
package app.main;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.common.io.BaseEncoding;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import common.data.prefs.Prefs;

import cz.msebera.android.httpclient.Header;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import nsp.crtanipesmice.MainActivity;
import nsp.crtanipesmice.R;

import org.json.JSONObject;

public class SettingsFragment extends Fragment {

    /**
     * Unfiltered list as passed to newInstance; filteredPlaylists is the subset the adapter shows.
     */
    public ArrayList<VideoItem> playlists = new ArrayList<>();
    public ArrayList<VideoItem> filteredPlaylists = new ArrayList<>();

    public VideoAnalyticsLogger listHelper;

    public RecyclerView playlistView;
    public RecyclerView.Adapter adapter;
    public RecyclerView.LayoutManager layoutManager;

    public AlertDialog settingsDialog;
    public View dialogView;
    /**
     * Ranges from 0 to 5; at 5 the next tap opens the settings dialog instead of counting.
     */
    public short tapCount = 0;

    /**
     * The list goes under "youtubePlaylists", the key onCreateView reads back.
     */
    public static SettingsFragment newInstance(ArrayList<VideoItem> playlists) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("youtubePlaylists", playlists);
        SettingsFragment fragment = new SettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds a new list, in input order, and leaves the input unchanged; an empty input gives an
     * empty list. Each video's channelId and category must be non-null, since equals and length
     * are called on them.
     */
    public static ArrayList<VideoItem> filterPlaylists(ArrayList<VideoItem> unfilteredPlaylists) {
        ArrayList<VideoItem> filteredPlaylists = new ArrayList<>();
        for (VideoItem video : unfilteredPlaylists) {
            String channelId = video.channelId;

            // keep only the channel of an enabled language
            if (Prefs.isEnabled("LANG_SRB") && channelId.equals("UCV987OfHRz2G8k9ej_ePe0g")
                    || Prefs.isEnabled("LANG_HRV") && channelId.equals("UCuJUvU9KPoQXpIirs8Z77jA")
                    || Prefs.isEnabled("LANG_BIH") && channelId.equals("UCr-xEuuwWkAWhXlJFPPv6VQ")
                    || Prefs.isEnabled("LANG_SLO") && channelId.equals("UCk9GJNzUtzVe-0KuLvXqnwg")
                    || Prefs.isEnabled("LANG_MKD") && channelId.equals("UCwlaFTcP7lLwUixxsXIo6BQ")
                    || Prefs.isEnabled("LANG_MNE") && channelId.equals("UCar7-RU5qp5J4bX1WDuqhyQ")
            ) {
                // keep only a non-empty category that is enabled
                String category = video.category;
                // && binds tighter than ||, so each line pairs one preference with one value. A
                // video in category "3-4" passes only while the "3-4" preference is enabled.
                if (category.length() != 0 && (Prefs.isEnabled("1-2") && category.equals("1-2") ||
                        Prefs.isEnabled("3-4") && category.equals("3-4") ||
                        Prefs.isEnabled("5-6") && category.equals("5-6")
                        )) {
                    // A video is kept only if both its channel and its category pass.
                    filteredPlaylists.add(video);
                }

            }
        }

        // Without any enabled language or category the result is empty.
        return filteredPlaylists;
    }

    /**
     * SHA-1 over the first signing certificate, in lower-case hex. Returns null when the package is
     * not found, has no signatures, or SHA-1 is unavailable.
     */
    public static String certificateHash(String packageName, Activity activity) {
        try {
            Signature[] signatures = activity.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            // An empty signature array falls through to the null return.
            if (signatures.length > 0) {
                Signature signature = signatures[0];
                MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
                messageDigest.update(signature.toByteArray());
                // The 20-byte SHA-1 digest becomes 40 lower-case hex characters.
                return BaseEncoding.base16().lowerCase().encode(messageDigest.digest());
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MainActivity.enforceTimeLimit(getActivity());

        // Lock the screen to portrait
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        final View layout = inflater.inflate(R.layout.fragment_playlists, container, false);
        FloatingActionButton button = layout.findViewById(R.id.floating_action_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap under 5 posts its own reset 5 seconds later, so the first tap's reset
                // fires 5 seconds after that tap. Example: taps at 0 s, 0.5 s … 2.5 s reach 5 on
                // the fifth tap, and the sixth tap opens the dialog. Slower tapping is zeroed
                // first.
                if (tapCount < 5) {
                    // The count shown falls from 5 on the first tap to 1 on the fifth.
                    String clickStr = "klikni brzo " + (5 - tapCount) + " puta";
                    Prefs.showToast(getActivity(), clickStr,
                            Color.YELLOW, Integer.MIN_VALUE, Toast.LENGTH_LONG);
                    // The increment happens before the reset is posted, and the reset only zeroes
                    // the counter, whatever its value.
                    tapCount++;

                    // Reset click counter after 5 seconds
                    new Handler().postDelayed(new ResetClickCounter(SettingsFragment.this),
                            5000L);
                } else if (tapCount == 5) {
                    // Uses the dialog and view built in onViewCreated. tapCount stays at 5 until
                    // the dismiss listener sets it to 0.
                    setupSettingsDialog(getActivity(), settingsDialog, dialogView,
                            R.id.fragment_home_placeholder);
                }
                }
        });

        // initialize the list of playlist
        playlists = getArguments().getParcelableArrayList("youtubePlaylists");
        // Filtering happens once here; the adapter built in onViewCreated receives this list.
        filteredPlaylists = filterPlaylists(playlists);

        playlistView = layout.findViewById(R.id.recycler_playlists);
        layoutManager = new LinearLayoutManager(getActivity());

        // A vertical linear layout; the adapter is set later, in onViewCreated.
        playlistView.setLayoutManager(layoutManager);

        // initialize the helper
        listHelper = new VideoAnalyticsLogger(getActivity());

        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The toolbar is looked up in the activity's layout, not in this fragment's, so the
        // activity must contain it.
        Toolbar toolbar = getActivity().findViewById(R.id.toolbar_playlist);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The navigation icon behaves like the back button.
                getActivity().onBackPressed();
            }
        });

        adapter = new PlaylistAdapter(getActivity(), filteredPlaylists, new
                VideoSelectListener() {
            @Override
            public void onVideoSelected(VideoItem video, int position) {
                // Requests the playlist whose id the item holds in videoId, asking for up to 50
                // items in one response.
                String url = VideoItem.apiAddress() + "/youtube/v3/playlistItems?part=snippet&maxResults=50&key=YOUR_API_KEY&playlistId=" + video.videoId;
                // The request is asynchronous, so the logging below runs without waiting for a
                // response.
                startRequest(SettingsFragment.this, url, getActivity());

                listHelper.logSelection(video, position);
            }
        }
        );
        playlistView.setAdapter(adapter);

        // initialize the dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // A null root is passed because the dialog hosts the view, not a parent layout.
        dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.enter_settings_dialog, null);
        builder.setView(dialogView);
        // Being cancelable, back or an outside touch also dismisses it, which resets tapCount too.
        builder.setCancelable(true);
        settingsDialog = builder.create();
        // Every way the dialog closes (right answer, wrong answer, overlong input or cancel)
        // zeroes the counter, so five more taps are needed before the next opening.
        settingsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                tapCount = 0;
            }
        });
    }

    /**
     * Static and reused across openings: the same dialog and view are shown each time, so the
     * previous opening's text watcher is swapped out here. The submit click listener is simply
     * replaced.
     */
    public static void setupSettingsDialog(final Activity activity, final AlertDialog dialog, View dialogView,
                                           final int fragmentPlaceholderId) {
        dialog.show();
        TextView tQuestion = dialogView.findViewById(R.id.question);
        final String[][] questions = new String[][]{
                new String[]{"Upiši slovima broj 1:", "JEDAN"},
                new String[]{"Upiši slovima broj 7:", "SEDAM"},
                new String[]{"Upiši slovima broj 9:", "DEVET"},
        };

        // Picks index 0, 1 or 2 with equal chance, so the question can change between openings.
        final int index = new Random().nextInt(questions.length);
        Log.w("accessSettings", "index " + index);
        final String[] entry = questions[index];
        tQuestion.setText(entry[0]);
        final Button bSubmit = dialogView.findViewById(R.id.submit);
        final EditText eAnswer = dialogView.findViewById(R.id.answer);
        // Clearing the text also runs the previous opening's watcher, if any; with empty input
        // that only disables the submit button.
        eAnswer.setText("");
        // The watcher of the previous opening is removed, so only this opening's one runs.
        eAnswer.removeTextChangedListener((TextWatcher) eAnswer.getTag());
        // Submit is enabled for 1 up to the answer's length in characters, and any longer input
        // dismisses the dialog at once. Example: for "SEDAM" (5 characters), "SED" enables submit,
        // while a sixth character closes the dialog.
        TextWatcher watcher = new TextWatcher() {
            String s;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                try {
                    s = charSequence.toString();
                } catch (NumberFormatException nfe) {
                    s = "";

                }

                if ((s.length() > 0) && s.length() <= entry[1].length()) {
                    bSubmit.setEnabled(true);
                } else if (s.length() > entry[1].length()) {
                    dialog.dismiss();
                } else {
                    bSubmit.setEnabled(false);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        // The tag keeps this watcher so that the next call can remove it.
        eAnswer.setTag(watcher);
        eAnswer.addTextChangedListener(watcher);
        bSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The comparison is exact and case-sensitive, so only the upper-case spelling
                // passes; "sedam" counts as wrong.
                if (eAnswer.getText().toString().equals(entry[1])) {
                    dialog.dismiss();
                    // The dialog is dismissed before the fragment swap, and its dismiss listener
                    // zeroes tapCount.
                    replaceFragment(activity, fragmentPlaceholderId);
                } else {
                    dialog.dismiss();
                    // A wrong answer also closes the dialog, so the tap sequence has to be
                    // repeated.
                    Prefs.showToast(activity, "NETAČNO!", Color.rgb(204, 0, 0), Gravity.CENTER, Toast.LENGTH_SHORT);
                }
            }
        });
    }

    public static void replaceFragment(Activity activity, int fragmentPlaceholderId) {
        SettingsFragment2 settingsFragment = SettingsFragment2.newInstance();
        // activity must be an AppCompatActivity, or this cast throws ClassCastException.
        FragmentTransaction fragmentTransaction = ((AppCompatActivity)activity).getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(fragmentPlaceholderId, settingsFragment);
        // The back-stack entry lets back return from the settings screen to this list.
        fragmentTransaction.addToBackStack("fragmentSettings");
        fragmentTransaction.commit();
    }

    public static void startRequest(SettingsFragment fragment, String url, Activity activity) {
        // Only delegates, so callers holding a fragment reference can start the request
        // statically.
        fragment.requestVideos(url, activity);
    }

    /**
     * Sends one GET request with headers naming the app and its signing certificate. On success
     * the response is parsed into videos, which are shuffled and handed to a new
     * VideoPlayerFragment. On failure the error is logged and a toast is shown. Both callbacks run
     * after this method has returned.
     */
    public final void requestVideos(String url, final Activity activity) {
        AsyncHttpClient httpClient = new AsyncHttpClient();

        String packageName = activity.getPackageName();
        // The package name and the hash from certificateHash travel as request headers; both are
        // computed on every call.
        httpClient.addHeader("X-Android-Package", packageName);

        String certificateHash = certificateHash(packageName, activity);
        httpClient.addHeader("X-Android-Cert", certificateHash);
        Log.d("httpRequest_settings", "X-Android-Cert: " + certificateHash);

        httpClient.get(url, new JsonHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject jsonObject) {
                Log.d("httpRequest_settings", "Request fail! Status code: " + statusCode);
                Log.d("httpRequest_settings", "Fail response: " + jsonObject);
                Log.e("httpRequest_settings", "ERROR: " + throwable.toString());

                // Every failure shows the same connection message, whatever the status code.
                Toast.makeText(activity, "Proveri internet konekciju!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                // Prepare the list of video ids to be sent to the player fragment
                ArrayList<VideoItem> videoList = VideoItem.parseVideos(jsonObject);

                // Shuffle videos randomly
                Collections.shuffle(videoList);

                // Start player fragment
                Fragment fragment = new VideoPlayerFragment();
                Bundle bundle = new Bundle();
                // The shuffled list travels in the fragment's arguments under "youtubeVideoList",
                // so each opening plays the videos in a new random order.
                bundle.putParcelableArrayList("youtubeVideoList", videoList);
                fragment.setArguments(bundle);
                FragmentTransaction fragmentTransaction = SettingsFragment.this.getActivity().getSupportFragmentManager().beginTransaction();
                // Replaces whatever is in the home placeholder; the "youtubeFragment" back-stack
                // entry lets back return here.
                fragmentTransaction.replace(R.id.fragment_home_placeholder, fragment);
                fragmentTransaction.addToBackStack("youtubeFragment");
                fragmentTransaction.commit();
            }
        });
    }

}
