package app.main;

import android.view.View;

/**
 * Forwards the item captured at bind time, together with holder.getAdapterPosition() read at click time.
 */
public class VideoClickListener implements View.OnClickListener {
    public final PlaylistAdapter.PlaylistViewHolder holder;
    public final VideoSelectListener listener;
    public final VideoItem video;

    public VideoClickListener(PlaylistAdapter.PlaylistViewHolder holder, VideoSelectListener listener, VideoItem video) {
        this.holder = holder;
        this.listener = listener;
        this.video = video;
    }

    @Override
    public void onClick(View v) {
        listener.onVideoSelected(video, holder.getAdapterPosition());
    }
}
