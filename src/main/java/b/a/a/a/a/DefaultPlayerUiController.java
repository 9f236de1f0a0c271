package b.a.a.a.a;

import android.view.View;

import b.a.a.a.a.e.FadeViewHelper;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;

/**
 * The player's controls: fadeControlsContainer fades them, isPlaying tells whether youTubePlayer
 * is playing, the two listeners listen to the fullscreen button and the menu button.
 */
public class DefaultPlayerUiController {
    public FadeViewHelper fadeControlsContainer;
    public boolean isPlaying;
    public YouTubePlayer youTubePlayer;
    public View.OnClickListener onFullScreenButtonListener;
    public View fullScreenButton;
    public View.OnClickListener onMenuButtonClickListener;
    public View menuButton;
}
