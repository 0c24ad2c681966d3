/*
 * Runs the ad flows once for each of the networks admob, facebook and unity. Each run builds
 * impact settings that pair that network's ids with its name. Every test resets the phone with
 * Phone.setUp, publishes a remote config through Phone.publish, then launches screens and reads
 * counts from AdManager and the notion preferences. Between them the tests cover a show on launch,
 * a show of an id preloaded before, a preload that waits for the countdown screen, and a request
 * that has no id.
 */
package com.prisanex.fishworkwallpaper.wallpaperhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Gallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collection;

/** Each ad network, through the stand-ins of stubs/. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class AdNetworksTest {
    /**
     * Network name, written as the last field of every impact entry and checked against "unity"
     * for the reward count.
     */
    private final String network;
    private final String id;
    /**
     * Id that the preload test publishes under impact22.
     */
    private final String preloadId;
    /**
     * Id for the no-id test: empty for admob and facebook, and "#show9" for unity, which has
     * nothing before the '#'.
     */
    private final String noId;

    public AdNetworksTest(String network, String id, String preloadId, String noId) {
        this.network = network;
        this.id = id;
        this.preloadId = preloadId;
        this.noId = noId;
    }

    /**
     * With the name "{0}", each run is labelled by its network.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> networks() {
        // Each row gives the constructor arguments in order: network, id, preloadId, noId.
        return Arrays.asList(new Object[][]{
                {"admob", "ca-app-pub-7", "ca-app-pub-8", ""},
                {"facebook", "fb_7", "fb_8", ""},
                {"unity", "game#show7", "game#preload8", "#show9"}});
    }

    /**
     * Builds one impact entry in winters' field order: show limit, click limit, max limit,
     * countdown ms, after-nos times, starting count, id, network. For example, impact("21", "0",
     * "ca-app-pub-7") on the admob run gives ,"impact21":"5,5,1000,0,1,0,ca-app-pub-7,admob". The
     * leading comma lets the entry append to Phone.config's JSON.
     */
    private String impact(String number, String countdown, String adId) {
        return ",\"impact" + number + "\":\"5,5,1000," + countdown + ",1,0," + adId + "," + network + "\"";
    }

    @Test
    public void loadAndShowShowsAndCountsForItsPlacement() {
        Phone.setUp(true);
        // impact21 drives the gallery placement that shows as the gallery opens.
        Phone.publish(impact("21", "0", id));
        hogtied screen = Phone.launch();
        // One show is counted both under its own placement and under "all".
        assertEquals(1, AdManager.getDailyCount(screen, "gallery"));
        assertEquals(1, AdManager.getDailyCount(screen, "all"));
        assertEquals("ad_shown", Phone.notion().getString("snow", ""));
        // Only a Unity finish counts as a reward.
        assertEquals(network.equals("unity") ? 1 : 0, AdManager.getDailyRewardCount(screen, "gallery"));
    }

    @Test
    public void loadAndShowOfAnAdPreloadedBeforeShowsItToo() {
        Phone.setUp(true);
        // For unity, "game#show7" becomes "game#again7". The admob and facebook ids contain no
        // "show" and stay as they are.
        String adId = id.replace("show", "again");
        // The launch placement and the preload placement share one id.
        Phone.publish(impact("21", "0", adId) + impact("22", "0", adId));
        // Each launch shows the gallery ad, so two launches give a daily gallery count of 2.
        Phone.launch();
        hogtied screen = Phone.launch();
        assertEquals(2, AdManager.getDailyCount(screen, "gallery"));
    }

    @Test
    public void preloadedAdIsReadyAndShownAfterTheCountdown() {
        Phone.setUp(true);
        // A countdown of 1000 ms makes the show go through the countdown screen vest first.
        Phone.publish(impact("22", "1000", preloadId));
        hogtied gallery = Phone.launch();
        assertTrue(AdManager.isAdReady(gallery));
        // Sixteen getView calls on the first item are enough to trigger gallery_next, as the count
        // of 1 below shows.
        Gallery tend = gallery.findViewById(R.id.tend);
        for (int i = 0; i < 16; i++) {
            tend.getAdapter().getView(0, null, tend);
        }
        assertEquals(1, AdManager.getDailyCount(gallery, "gallery_next"));
        ShadowActivity.IntentForResult waiting = shadowOf(gallery).getNextStartedActivityForResult();
        // Builds vest from the intent that the gallery started for a result, as the system would.
        vest countdown = Robolectric.buildActivity(vest.class, waiting.intent).setup().get();
        assertEquals("countdown", Phone.notion().getString("snow", ""));

        // Advancing the main looper by the 1000 ms countdown lets vest finish with RESULT_OK.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(countdown.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(countdown).getResultCode());
        // A cancelled result leaves the preloaded ad ready. Only RESULT_OK with vest's result
        // intent shows it and uses it up.
        shadowOf(gallery).receiveResult(waiting.intent, Activity.RESULT_CANCELED, null);
        assertTrue(AdManager.isAdReady(gallery));
        shadowOf(gallery).receiveResult(waiting.intent, Activity.RESULT_OK, shadowOf(countdown).getResultIntent());
        assertEquals("ad_shown", Phone.notion().getString("snow", ""));
        assertFalse(AdManager.isAdReady(gallery));
    }

    @Test
    public void requestWithoutAnIdFailsWithAToastOnlyWhenToastsAreOn() {
        Phone.setUp(true);
        // With yatin "release", the failing request raises no toast.
        Phone.publish(101, Phone.config(1000, "release", impact("31", "0", noId)));
        RevealTest.open();
        assertNull(ShadowToast.getLatestToast());
        // The debug config goes out under a new version, 102, and this time the failing request
        // shows a toast.
        Phone.publish(102, Phone.config(1000, "debug", impact("31", "0", noId)));
        RevealTest.open();
        assertNotNull(ShadowToast.getLatestToast());
        // Neither failed request counts as a show for the result placement.
        assertEquals(0, Phone.today("endeavor", "result"));
    }
}
