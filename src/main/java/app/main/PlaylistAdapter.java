/*
 * RecyclerView adapter that shows each VideoItem as a row with its title and a thumbnail loaded by
 * Picasso. Every bind attaches a fresh VideoClickListener holding the row's holder, the shared
 * VideoSelectListener and the bound item. A tap therefore reaches the listener with that item.
 */
package app.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import nsp.crtanipesmice.R;

public class PlaylistAdapter extends RecyclerView.Adapter {

    /**
     * This is the caller's list itself, not a copy; getItemCount and onBindViewHolder read it
     * directly.
     */
    public ArrayList<VideoItem> videos;
    public final VideoSelectListener listener;

    public PlaylistAdapter(Context context, ArrayList<VideoItem> videos, VideoSelectListener listener) {
        this.videos = videos;
        this.listener = listener;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.youtube_playlist_layout, parent, false);
        return new PlaylistViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final PlaylistViewHolder playlistViewHolder = (PlaylistViewHolder) holder;
        VideoItem videoItem = videos.get(position);
        playlistViewHolder.titleView.setText(videoItem.title);
        // A new listener replaces the one from any earlier bind of this recycled row, so the
        // captured item matches the displayed title.
        playlistViewHolder.itemView.setOnClickListener(new VideoClickListener(playlistViewHolder, listener, videos.get(position)));
        // With a null callback, load success or failure is not reported.
        Picasso.get().load(videoItem.thumbnailUrl).into(playlistViewHolder.thumbView, null);
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public class PlaylistViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbView;
        public TextView titleView;

        public PlaylistViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.textViewTitle);
            thumbView = itemView.findViewById(R.id.ImageThumb);
        }
    }

}
