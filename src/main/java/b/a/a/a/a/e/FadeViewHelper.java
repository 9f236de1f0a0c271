package b.a.a.a.a.e;

import android.view.View;

/**
 * Fades a view of the player controls in and out; isVisible tells whether it is shown.
 */
public class FadeViewHelper {
    public final View targetView;
    public boolean isVisible = true;

    public FadeViewHelper(View targetView) {
        this.targetView = targetView;
    }

    // Fades the view to the given alpha: 0 hides it, 1 shows it.
    public void fade(float finalAlpha) {
        this.isVisible = finalAlpha != 0f;
        this.targetView.animate().alpha(finalAlpha).setDuration(300);
    }
}
