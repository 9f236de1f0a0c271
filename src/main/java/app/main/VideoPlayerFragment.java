/*
 * Plays the first item of the "youtubeVideoList" argument in an embedded YouTube player and lists
 * all items below it. Tapping a row loads that video, updates the title and logs the choice.
 * MainActivity.enforceTimeLimit runs on creation and before each switch. The list fades to 20%
 * opacity 3 s after the view is built and 5 s after each scroll state change, and fades back in on
 * scrolling; a Handler owned by the fragment runs these delays.
 */
package app.main;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.util.ArrayList;

import nsp.crtanipesmice.MainActivity;
import nsp.crtanipesmice.R;

public class VideoPlayerFragment extends Fragment {

    public ArrayList<VideoItem> videos;
    /**
     * Static, so it outlives this fragment; onReady loads whatever id it holds when the player
     * becomes ready.
     */
    public static String currentVideoId;

    public TextView titleView;
    public RecyclerView recyclerView;
    public RecyclerView.Adapter adapter;
    public RecyclerView.LayoutManager layoutManager;
    public boolean controlsHidden = false;
    /**
     * Created in the constructor and bound to the looper of the constructing thread.
     */
    public Handler handler;
    public Runnable hideRunnable;
    /**
     * Null until onReady; a selection before then only updates currentVideoId, which onReady then
     * loads.
     */
    public YouTubePlayer youTubePlayer;
    public VideoAnalyticsLogger logger;

    public VideoPlayerFragment() {
        handler = new Handler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MainActivity.enforceTimeLimit(getActivity());
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        View v = inflater.inflate(R.layout.fragment_video_player, container, false);
        recyclerView = v.findViewById(R.id.recycler_videos);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        titleView = v.findViewById(R.id.textViewVideoTitle);
        // Requires a non-empty list; get(0) throws on an empty one.
        videos = getArguments().getParcelableArrayList("youtubeVideoList");
        currentVideoId = videos.get(0).videoId;
        titleView.setText(videos.get(0).title);
        YouTubePlayerView youTubePlayerView = v.findViewById(R.id.youtube_player_view);
        // Lets the player view follow this fragment's lifecycle events.
        getLifecycle().addObserver(youTubePlayerView);
        AbstractYouTubePlayerListener listener = new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(@NonNull YouTubePlayer youTubePlayer) {
                VideoPlayerFragment.this.youTubePlayer = youTubePlayer;
                youTubePlayer.loadVideo(currentVideoId, 0);
            }
        };
        IFramePlayerOptions.Builder options = new IFramePlayerOptions.Builder();
        // Player options: no on-screen controls, rel 0 for related videos, captions not forced,
        // and annotations hidden by ivLoadPolicy 3.
        options.controls(0);
        options.rel(0);

        options.ccLoadPolicy(0);
        options.ivLoadPolicy(3);
        youTubePlayerView.initialize(listener, true, options.build());
        logger = new VideoAnalyticsLogger(getActivity());
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View v, Bundle savedInstanceState) {
        // The toolbar is looked up in the activity, not in this view; its navigation icon acts as
        // back.
        Toolbar toolbar = getActivity().findViewById(R.id.toolbar_player);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        // The adapter shares this fragment's videos list.
        adapter = new PlaylistAdapter(getActivity(), videos, new VideoSelectListener() {
            @Override
            public void onVideoSelected(VideoItem selectedVideo, int position) {
                MainActivity.enforceTimeLimit(getActivity());
                titleView.setText(selectedVideo.title);
                currentVideoId = selectedVideo.videoId;
                if (youTubePlayer != null) {
                    youTubePlayer.loadVideo(currentVideoId, 0);
                }
                // firebase analytics
                logger.logSelection(selectedVideo, position);
            }
        });
        recyclerView.setAdapter(adapter);
        // Fades in from 0.1 to full over 1.5 s; fillAfter keeps the end alpha after the animation.
        AlphaAnimation alpha = new AlphaAnimation(0.1F, 1.0F);
        alpha.setDuration(1500);
        alpha.setFillAfter(true);
        recyclerView.startAnimation(alpha);
        hideRunnable = new Runnable() {
            // fades the list out after a while without scrolling
            public void run() {
                AlphaAnimation alpha = new AlphaAnimation(1.0F, 0.2F);
                alpha.setDuration(1500);
                alpha.setFillAfter(true);
                recyclerView.startAnimation(alpha);
                controlsHidden = true;
            }
        };

        // The first hide runs 3 s after setup, even if the user never scrolls.
        handler.postDelayed(hideRunnable, 3000);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Removing first keeps a single pending hide, and each state change, e.g. dragging
                // and then idle, pushes it 5 s out.
                handler.removeCallbacks(VideoPlayerFragment.this.hideRunnable);
                handler.postDelayed(VideoPlayerFragment.this.hideRunnable, 5000);
                // Only a faded list gets the quick 300 ms fade back to full.
                if (controlsHidden) {
                    controlsHidden = false;
                    AlphaAnimation alpha = new AlphaAnimation(0.2F, 1.0F);
                    alpha.setDuration(300);
                    alpha.setFillAfter(true);
                    recyclerView.startAnimation(alpha);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // A hide still pending must not keep this fragment or animate a view that is gone.
        handler.removeCallbacks(hideRunnable);
        super.onDestroyView();
    }
}
