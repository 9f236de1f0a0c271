package b.a.a.a.a;

import android.view.View;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;

/**
 * The player's controls: p fades them, q tells whether the player v is playing, n and o listen to
 * the fullscreen button j and the menu button g.
 */
public class a {
    public b.a.a.a.a.e.b_2 p;
    public boolean q;
    public YouTubePlayer v;
    public View.OnClickListener n;
    public View j;
    public View.OnClickListener o;
    public View g;
}
