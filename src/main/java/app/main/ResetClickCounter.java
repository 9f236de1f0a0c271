/*
 * Runnable that sets the fragment's tapCount back to 0, posted with a delay to end a tap sequence.
 */
package app.main;

public class ResetClickCounter implements Runnable {
    public final SettingsFragment fragment;

    public ResetClickCounter(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.tapCount = 0;
    }
}
