/*
 * Handles a click by opening this app's details page through a market: URI with ACTION_VIEW. When
 * no installed activity can handle that URI, it opens the owner's storeUrl with a plain view
 * intent instead, such as in a browser.
 */
package app.main;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class MarketLinkListener implements View.OnClickListener {

    public final SettingsFragment2 owner;

    public MarketLinkListener(SettingsFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Method 1: google play store app will be opened
        SettingsFragment2.getPackageNameOf(owner);
        String marketUrl = "market://details?id=" + "nsp.crtanipesmice";
        Uri uri = Uri.parse(marketUrl);
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);

        // NO_HISTORY keeps the store page off the back stack once the user leaves it.
        // MULTIPLE_TASK together with NEW_DOCUMENT opens the page in a task of its own.
        myAppLinkToMarket.addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            owner.startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            // Method 2: default browser will be opened
            Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(owner.storeUrl));
            owner.startActivity(browserIntent);
        }
    }
}
