/*
 * Checks rules the ad flow rests on: how winters parses an impact string, the pattern of calls
 * AdManager.shouldShowAd allows, and which stored keys the daily counters read. Phone.setUp(false)
 * leaves no active network, so each launch here applies only the local settings before the rules
 * are probed.
 */
package com.prisanex.fishworkwallpaper.wallpaperhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.sql.Date;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void wintersParsesEightFieldsAndResetsOnBadOnes() {
        // Fields are trimmed, the id is lowercased with its inner spaces removed, and an
        // afterNosTimes of 0 is read as 1.
        winters w = new winters(" 3, 4 ,50,2000,0,2, Ca-App X ,admob");
        assertEquals(3, w.dailyShowLimit);
        assertEquals(4, w.dailyClickLimit);
        assertEquals(50, w.maxLimit);
        assertEquals(2000, w.countdownMs);
        assertEquals(1, w.afterNosTimes);
        assertEquals(2, w.startingCount);
        assertEquals("ca-appx", w.adId);
        assertEquals("admob", w.adType);

        // Too few fields, a letter, a blank, a unit suffix, and the empty string each reset every
        // number to 0 and both strings to "".
        for (String bad : new String[]{"3,4,50,2000,1,2,id", "3,x,50,2000,1,2,id,admob", "3,4,50, ,1,2,id,admob",
                "3,4,50,2s,1,2,id,admob", "3,4,50,2000,x,2,id,admob", "3,4,50,2000,1,x,id,admob", ""}) {
            winters reset = new winters(bad);
            assertEquals(0, reset.dailyShowLimit + reset.dailyClickLimit + reset.countdownMs + reset.afterNosTimes);
            assertEquals("", reset.adId + reset.adType);
        }
    }

    @Test
    public void shouldShowAdAllowsEveryNthCallPastTheStartUnderTheLimit() {
        Phone.setUp(false);
        hogtied screen = Phone.launch();
        StringBuilder calls = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            // Calls three and six return true, a period of three.
            calls.append(AdManager.shouldShowAd(screen, "rules", 2L, 3L, 1L) ? 'y' : 'n');
        }
        assertEquals("nnynnyn", calls.toString());
        // The eighth call returns false and leaves the ninth due.
        AdManager.shouldShowAd(screen, "rules", 2L, 3L, 1L);
        // The ninth call is due, but the launch's draw for the placement has reached the limit.
        Phone.notion().edit().putLong("sixteenrules", 1).commit();
        assertFalse(AdManager.shouldShowAd(screen, "rules", 2L, 3L, 1L));
    }

    @Test
    public void dailyCountsReadTodaysKeysOnly() {
        Phone.setUp(false);
        hogtied screen = Phone.launch();
        String today = new Date(System.currentTimeMillis()).toString().replace("-", "");
        // Only keys for today count. "jogindrajoginder" plus the day and placement holds the
        // reward count, and the key for an earlier day is ignored.
        Phone.notion().edit().putLong("endeavor19990101rules", 4).putLong("endeavor" + today + "rules", 2)
                .putLong("jogindrajoginder" + today + "rules", 3).commit();
        assertEquals(2, AdManager.getDailyCount(screen, "rules"));
        assertEquals(3, AdManager.getDailyRewardCount(screen, "rules"));
    }
}
