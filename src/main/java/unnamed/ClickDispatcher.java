/*
 * Routes player control clicks to one of several actions on a DefaultPlayerUiController held as
 * target, chosen by type, so one listener class serves several buttons.
 */
package unnamed;

import android.view.View;

import b.a.a.a.a.DefaultPlayerUiController;
import b.a.a.a.a.e.FadeViewHelper;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;

public final class ClickDispatcher implements View.OnClickListener {

    /**
     * Selects the action: 0 fades the controls, 1 toggles play, 2 goes full screen, 3 opens the
     * menu.
     */
    public final int type;

    public final Object target;

    public ClickDispatcher(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.type) {
            case 0:
                FadeViewHelper fadeHelper = ((DefaultPlayerUiController) this.target).fadeControlsContainer;
                // Fades to 0 when the controls are visible and to 1 when hidden, toggling them.
                fadeHelper.fade(fadeHelper.isVisible ? 0.0f : 1.0f);
                break;
            case 1:
                DefaultPlayerUiController controller = (DefaultPlayerUiController) this.target;
                YouTubePlayer player = controller.youTubePlayer;
                // Decides from the controller's isPlaying flag, not from the player.
                if(controller.isPlaying) player.pause();
				else player.play();
                break;
            case 2:
                DefaultPlayerUiController fullScreenController = (DefaultPlayerUiController) this.target;
                fullScreenController.onFullScreenButtonListener.onClick(fullScreenController.fullScreenButton);
                break;
            case 3:
                DefaultPlayerUiController menuController = (DefaultPlayerUiController) this.target;
                menuController.onMenuButtonClickListener.onClick(menuController.menuButton);
                break;
            // Any other type throws a NullPointerException, since throw null raises one.
            default:throw null;
        }
    }
}
