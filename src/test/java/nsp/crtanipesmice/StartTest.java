/*
 * Checks that a first launch of MainActivity shows the progress bar and opens the intro dialog on
 * its Dobrodošli page.
 */
package nsp.crtanipesmice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {
    @Test
    public void firstRunShowsProgressAndFirstIntroPage() {
        MainActivity activity = launch().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar).getVisibility());
        Dialog intro = latestDialog();
        assertTrue(intro.isShowing());
        assertEquals("Dobrodošli", dialogTitle(intro));
    }
}
