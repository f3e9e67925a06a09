/*
 * Opens SneakerDetailsActivity for two releases picked from the Releases list and checks the buy
 * and resell buttons against what each release holds. A release with several buy links shows a
 * bottom sheet of shops and opens the chosen shop in WebActivity with its title and link; a
 * release without links shows "n/a" as its resell value and, when clicked, greys out and disables
 * both buttons without starting anything.
 */
package com.talnora.sneakercrush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The details screen's branches: buy and resell by what the release has (favourites: FavoritesTest). */
@RunWith(RobolectricTestRunner.class)
public class ReleaseDetailsTest {

    @Before
    public void host() {
        TestSupport.startHost();
    }

    /**
     * Runs the details activity through create, start and resume with the given intent and returns
     * it.
     */
    static SneakerDetailsActivity open(Intent intent) {
        return Robolectric.buildActivity(SneakerDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void buyAndResellFollowTheRelease() {
        MainActivity main = ReleasesJobsTest.startMain();
        RecyclerView list = main.findViewById(R.id.recycler_sneakers);
        SneakerDetailsActivity several = open(ReleasesJobsTest.tap(main, list, "Varsity Red"));
        several.findViewById(R.id.button_buy_retail).performClick();
        LinearLayout sheet = ShadowDialog.getLatestDialog().findViewById(R.id.layout_bottom_sheet_dialog);
        // The sheet lists the shops in the release's order with Cancel last, so child index 2 is
        // the third shop, "Main Street Sneakers".
        assertEquals(List.of("Northside Kicks", "Corner Store", "Main Street Sneakers", "Cancel"), TestSupport.texts(sheet));
        sheet.getChildAt(2).performClick();
        Intent web = shadowOf(several).getNextStartedActivity();
        assertEquals("Main Street Sneakers", web.getStringExtra("buy-title"));
        // Only the end of the link is checked, so the host part in front of the shop path does not
        // matter here.
        assertTrue(web.getStringExtra("buy-link").endsWith("/shop/main-street-sneakers/court-classic-high-og-varsity-red"));

        SneakerDetailsActivity none = open(ReleasesJobsTest.tap(main, list, "Ocean Fog"));
        assertEquals("n/a", ((TextView) none.findViewById(R.id.resell_valueTV)).getText().toString());
        // Both buttons are checked the same way: clicked first, then they must be disabled and
        // show the grey round background.
        for (int id : new int[]{R.id.button_buy_retail, R.id.button_buy_resell}) {
            View button = none.findViewById(id);
            button.performClick();
            assertFalse(button.isEnabled());
            assertTrue(ReleasesJobsTest.shows(button, R.drawable.button_round_grey));
        }
        // Neither click may have started an activity, so the queue of started intents is empty.
        assertEquals(null, shadowOf(none).getNextStartedActivity());
    }
}
