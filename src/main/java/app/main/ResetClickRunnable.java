/*
 * Zeroes the fragment's tap counter, so only quick series of taps reach the settings dialog.
 */
package app.main;

public class ResetClickRunnable implements Runnable {

    public final RestrictionFragment fragment;

    public ResetClickRunnable(RestrictionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.clickCount = 0;
    }
}
