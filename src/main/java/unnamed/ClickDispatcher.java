package unnamed;

import android.view.View;

import b.a.a.a.a.e.b_2;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;

/**
 * One listener class serves several buttons. type selects the action, and target must be the
 * matching object, or the cast fails.
 */
public final class ClickDispatcher implements View.OnClickListener {

    public final int type;

    public final Object target;

    public ClickDispatcher(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(final View p1) {
        switch (this.type) {
            case 0:
                b_2 galleryView = ((b.a.a.a.a.a) this.target).p;
                galleryView.a(galleryView.d ? 0.0f : 1.0f);
                break;
            case 1:
                b.a.a.a.a.a view = (b.a.a.a.a.a) this.target;
                YouTubePlayer player = view.v;
                if(view.q) player.pause();
				else player.play();
                break;
            case 2:
                b.a.a.a.a.a view1 = (b.a.a.a.a.a) this.target;
                view1.n.onClick(view1.j);
                break;
            case 3:
                b.a.a.a.a.a view2 = (b.a.a.a.a.a) this.target;
                view2.o.onClick(view2.g);
                break;
            // Any other type throws a NullPointerException.
            default:throw null;
        }
    }
}
