package b.a.a.a.a.e;

import android.view.View;

/**
 * Fades a view of the player controls in and out; d tells whether it is shown.
 */
public class b_2 {
    public final View a;
    public boolean d = true;

    public b_2(View target) {
        this.a = target;
    }

    // Fades the view to the given alpha: 0 hides it, 1 shows it.
    public void a(float finalAlpha) {
        this.d = finalAlpha != 0f;
        this.a.animate().alpha(finalAlpha).setDuration(300);
    }
}
