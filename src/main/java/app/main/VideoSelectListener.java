/*
 * Callback that receives the chosen VideoItem and its adapter position.
 */
package app.main;

public interface VideoSelectListener {
    void onVideoSelected(VideoItem selectedVideo, int position);
}
