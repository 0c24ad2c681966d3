/*
 * Tests the result screen reveal, which setting a wallpaper opens: its texts and rating prompt,
 * its layout after several uses, its primary and secondary ad steps, where its primary button
 * leads, and whether it stays open when the user returns to it. open() taps the gallery's set
 * button and builds reveal from the intent that tap started. The notion preferences carry counts
 * and the last event ("snow") from one screen to the next.
 */
package com.prisanex.fishworkwallpaper.wallpaperhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RevealTest {
    /**
     * impact31 drives the primary "result" placement, shown as reveal opens.
     */
    static final String PRIMARY = ",\"impact31\":\"5,5,1000,0,1,0,ca-app-pub-3,admob\"";
    /**
     * impact32 drives the secondary "result_next" placement, which reveal preloads.
     */
    static final String SECONDARY = ",\"impact32\":\"5,5,1000,0,1,0,ca-app-pub-4,admob\"";

    /** Launches the gallery and sets a wallpaper, which opens reveal. */
    static ActivityController<reveal> open() {
        hogtied gallery = Phone.launch();
        gallery.findViewById(R.id.left).performClick();
        // Returns the controller rather than the screen, so tests can pause and resume it.
        return Robolectric.buildActivity(reveal.class, shadowOf(gallery).getNextStartedActivity()).setup();
    }

    static String text(reveal screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTextsWithTheRatingPromptUntilAnAdWasShownToday() {
        Phone.setUp(true);
        reveal screen = open().get();
        // With no ad shown today, the rating prompt stuart shows with its rating texts.
        assertEquals("Rate us", text(screen, R.id.knives));
        assertEquals("Continue", text(screen, R.id.nitrogen));
        assertEquals("Thank you!", text(screen, R.id.flights));
        assertEquals("Do you like these wallpapers? Rate us!", text(screen, R.id.damp));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.stuart).getVisibility());

        // After the launch ad shows today, the message changes and the rating prompt is hidden.
        Phone.publish(GalleryTest.SHOW_ON_LAUNCH);
        screen = open().get();
        assertEquals("Enjoy your new wallpaper.", text(screen, R.id.damp));
        assertEquals(View.GONE, screen.findViewById(R.id.stuart).getVisibility());
    }

    @Test
    public void enoughUsesShowTheSingleCentredButton() {
        Phone.setUp(true);
        hogtied gallery = Phone.launch();
        // Setting a wallpaper three times raises the use count ("investor" ends at 1), so reveal
        // shows only knives.
        for (int i = 0; i < 3; i++) {
            gallery.findViewById(R.id.left).performClick();
        }
        reveal third = Phone.follow(gallery, reveal.class);
        assertEquals(View.GONE, third.findViewById(R.id.nitrogen).getVisibility());
        // knives is centred in the parent and no longer aligned right.
        int[] rules = ((RelativeLayout.LayoutParams) third.findViewById(R.id.knives).getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(1, Phone.notion().getLong("investor", 0));
    }

    @Test
    public void runsThePrimaryAdStepAndPreloadsTheSecondary() {
        Phone.setUp(true);
        Phone.publish(PRIMARY + SECONDARY);
        reveal screen = open().get();
        // The primary ad counts once under "result", and the secondary is preloaded under
        // result_next.
        assertEquals(1, Phone.today("endeavor", "result"));
        assertTrue(AdManager.isAdReady(screen));
        assertEquals("result_next", AdManager.preloadPlacement);
    }

    @Test
    public void primaryOpensTheStorePageThenTheTileScreen() {
        Phone.setUp(true);
        String page = "market://details?id=com.prisanex.fishworkwallpaper.wallpaperhd";
        // The store app resolves the app's own page, so the first tap opens it there and counts it
        // under "rican".
        Phone.storeApp(page);
        reveal screen = open().get();
        screen.findViewById(R.id.knives).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(page, opened.getDataString());
        assertEquals("com.android.vending", opened.getComponent().getPackageName());
        assertEquals(1, Phone.notion().getLong("rican", 0));

        // Once the store page has been opened, the primary button opens the tiles.
        screen.findViewById(R.id.knives).performClick();
        assertEquals(expenses.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void primaryOpensTheUpdateLinkWhenTheConfigAsks() {
        Phone.setUp(true);
        // This config has no impacts and sets refugees to "Update". The launch stores it, and
        // "rican" is preset to 1 so the tap skips the store-page step.
        Phone.publish(101, "{\"overstock\":1000,\"econo\":\"x\",\"refugees\":\"Update\",\"yatin\":\"release\"}");
        Phone.launch();
        Phone.notion().edit().putLong("rican", 1).commit();
        reveal screen = open().get();
        // The primary button then opens the app's market link in a new task and logs update_open.
        screen.findViewById(R.id.knives).performClick();
        Intent update = shadowOf(screen).getNextStartedActivity();
        assertEquals("market://details?id=com.prisanex.fishworkwallpaper.wallpaperhd", update.getDataString());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, update.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertEquals("update_open", Phone.notion().getString("snow", ""));
    }

    @Test
    public void secondaryLaunchesThePreloadedAdElseCloses() {
        Phone.setUp(true);
        Phone.publish(SECONDARY);
        reveal screen = open().get();
        // The first tap shows the preloaded result_next ad and reveal stays open.
        screen.findViewById(R.id.nitrogen).performClick();
        assertEquals(1, Phone.today("endeavor", "result_next"));
        assertFalse(screen.isFinishing());
        // With no ad ready, the same button closes the screen.
        screen.findViewById(R.id.nitrogen).performClick();
        assertTrue(screen.isFinishing());

        screen = open().get();
        // The ants button always closes the screen.
        screen.findViewById(R.id.ants).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aReturnFromThePrimaryAdStaysAndOtherReturnsClose() {
        Phone.setUp(true);
        Phone.publish(PRIMARY + SECONDARY);
        ActivityController<reveal> controller = open();
        assertEquals("ad_shown", Phone.notion().getString("snow", ""));
        // The return from the primary ad keeps reveal open and logs result_open.
        controller.pause().resume();
        assertFalse(controller.get().isFinishing());
        assertEquals("result_open", Phone.notion().getString("snow", ""));

        controller.get().findViewById(R.id.knives).performClick();
        // After the tiles open ("tiles_open"), the next resume closes reveal.
        Phone.follow(controller.get(), expenses.class);
        assertEquals("tiles_open", Phone.notion().getString("snow", ""));
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
    }
}
