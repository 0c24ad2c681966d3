/*
 * Checks the tile screen expenses: the texts and links of its tiles, its share menu item, its
 * close button and its ad step. Tests reach the screen as the app does. RevealTest.open sets a
 * wallpaper and opens reveal, taps on reveal's primary button start expenses, and Phone.follow
 * builds it from the started intent.
 */
package com.prisanex.fishworkwallpaper.wallpaperhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExpensesTest {

    /** Reaches the tile screen the way the app does: reveal's primary button once no prompt is due. */
    static expenses open(int clicks) {
        // The reveal screen comes from setting a wallpaper on a freshly launched gallery.
        reveal result = RevealTest.open().get();
        for (int i = 0; i < clicks; i++) {
            // While the rating prompt shows, the first tap opens the store page and the second
            // opens the tiles, so most tests pass 2.
            result.findViewById(R.id.knives).performClick();
        }
        // Fails the assertion in follow if the last started screen is not expenses.
        return Phone.follow(result, expenses.class);
    }

    @Test
    public void tilesShowTheirTextsAndOpenTheStoreAppOrTheWebLink() {
        Phone.setUp(true);
        // Only the Puzzles page resolves to the store app, so that tile opens com.android.vending.
        Phone.storeApp("market://details?id=com.example.tiles.puzzles");
        expenses screen = open(2);
        assertEquals("More apps", ((TextView) screen.findViewById(R.id.ciara)).getText().toString());
        assertEquals("Puzzles", ((TextView) screen.findViewById(R.id.ladder)).getText().toString());
        assertEquals("Free", ((TextView) screen.findViewById(R.id.nand)).getText().toString());
        assertEquals("Notes", ((TextView) screen.findViewById(R.id.russell)).getText().toString());

        // The creditor tile carries the Puzzles store link.
        screen.findViewById(R.id.creditor).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.android.vending", opened.getComponent().getPackageName());
        assertEquals("market://details?id=com.example.tiles.puzzles", opened.getDataString());

        // No store app is registered for the Notes page, and the timberland tile opens its web
        // link.
        screen.findViewById(R.id.timberland).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.tiles.notes",
                shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void shareItemSharesThisAppsLinkAndCloseCloses() {
        Phone.setUp(true);
        expenses screen = open(2);
        // The share item sends the app's own store link as plain text.
        shadowOf(screen).clickMenuItem(R.id.action_share);
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("https://play.google.com/store/apps/details?id=com.prisanex.fishworkwallpaper.wallpaperhd",
                share.getStringExtra(Intent.EXTRA_TEXT));
        // The cherokee button finishes the screen.
        screen.findViewById(R.id.cherokee).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void runsItsAdStepAndSkipsItWithoutAStoredConfig() {
        Phone.setUp(true);
        // An ad shown today means no rating prompt, so the first tap opens the tiles with ads still on.
        Phone.publish(GalleryTest.SHOW_ON_LAUNCH + ",\"impact41\":\"5,5,1000,0,1,0,ca-app-pub-5,admob\"");
        // The single tap reaches the tiles, whose ad step, driven by impact41, counts once under
        // "tiles".
        open(1);
        assertEquals(1, Phone.today("endeavor", "tiles"));
        // With the stored config JSON ("resolution") removed, a fresh tile screen skips its ad
        // step and the count stays at 1.
        Phone.notion().edit().remove("resolution").commit();
        Robolectric.buildActivity(expenses.class).setup();
        assertEquals(1, Phone.today("endeavor", "tiles"));
    }
}
