/*
 * Exercises the gallery screen hogtied, the screen a launch opens. A launch decodes the shipped
 * settings into the notion preferences, exchanges the config with the realtime database node, and
 * applies it to ads and toasts. Other tests cover choosing, setting, saving and sharing a
 * wallpaper. Each test starts from Phone.setUp, may publish a remote config, and launches through
 * Robolectric. Launches share the notion preferences and the database node, so a later launch in a
 * test sees what an earlier one stored.
 */
package com.prisanex.fishworkwallpaper.wallpaperhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * impact21 shows an admob ad as the gallery opens: 5 shows and 5 clicks a day, max 1000, no
     * countdown.
     */
    static final String SHOW_ON_LAUNCH = ",\"impact21\":\"5,5,1000,0,1,0,ca-app-pub-1,admob\"";
    /**
     * impact22 preloads the ad for the gallery_next placement.
     */
    static final String PRELOAD = ",\"impact22\":\"5,5,1000,0,1,0,ca-app-pub-2,admob\"";

    @Test
    public void launchDecodesSettingsResetsCountersAndShowsGallery() {
        Phone.setUp(true);
        hogtied screen = Phone.launch();
        // First and last settings of the resource, and a text with spaces.
        assertEquals("1", Phone.notion().getString("really", ""));
        // "really" and "blanks" hold the first and last shipped settings, and "coverage" holds the
        // text with spaces.
        assertEquals("-", Phone.notion().getString("blanks", ""));
        assertEquals("Do you like these wallpapers? Rate us!", Phone.notion().getString("coverage", ""));
        assertEquals(1, Phone.notion().getLong("tailor", 0));
        // "snow" records the last event, here the launch itself.
        assertEquals("launch", Phone.notion().getString("snow", ""));
        // With the shipped config, ads are on ("postings") and toasts are off ("suvs").
        assertTrue(Phone.notion().getBoolean("postings", false));
        assertFalse(Phone.notion().getBoolean("suvs", true));
        // Each launch draws a number from 1 to 100 for each placement and stores it under
        // "sixteen" plus the placement.
        long draw = Phone.notion().getLong("sixteengallery", 0);
        assertTrue(draw >= 1 && draw <= 100);
        // The gallery adapter holds the three shipped wallpapers.
        assertEquals(3, ((Gallery) screen.findViewById(R.id.tend)).getAdapter().getCount());
    }

    @Test
    public void firstLaunchPushesDefaultsThatTheNextLaunchReadsBackWithItsVersion() {
        Phone.setUp(true);
        Phone.launch();
        // With an empty node, the first launch pushes its shipped config to the database as
        // version 100 and stores that version under "vyomakesh".
        santiago pushed = Phone.remote();
        assertEquals(100, pushed.serious);
        assertEquals(100, Phone.notion().getLong("vyomakesh", 0));
        assertEquals("release", pushed.sexe.yatin);

        // Only the version changes. The next launch stores 102, and under "resolution" it stores
        // the config JSON, equal to Gson's form of the pushed fill.
        Phone.NODE.child("serious").setValue(102L);
        Phone.launch();
        assertEquals(102, Phone.notion().getLong("vyomakesh", 0));
        assertEquals(new Gson().toJson(pushed.sexe), Phone.notion().getString("resolution", ""));
    }

    @Test
    public void anotherRemoteVersionIsStoredAndApplied() {
        Phone.setUp(true);
        // Version 101 differs from the local 100, so the launch stores it and shows the launch ad
        // at once.
        Phone.publish(SHOW_ON_LAUNCH);
        Phone.launch();
        assertEquals(101, Phone.notion().getLong("vyomakesh", 0));
        assertEquals(1, Phone.today("endeavor", "gallery"));
        assertEquals("ad_shown", Phone.notion().getString("snow", ""));
    }

    @Test
    public void remoteVersion999KeepsTheLocalConfig() {
        Phone.setUp(true);
        Phone.launch();
        // A remote version of 999 is not taken: the local version 100 stays, and no ad is shown.
        Phone.publish(999, Phone.config(1000, "release", SHOW_ON_LAUNCH));
        Phone.launch();
        assertEquals(100, Phone.notion().getLong("vyomakesh", 0));
        assertEquals(0, Phone.today("endeavor", "gallery"));
    }

    @Test
    public void localConfigAppliesOfflineAndWithoutPlayServices() {
        Phone.setUp(true);
        Phone.publish(SHOW_ON_LAUNCH);
        Phone.launch();
        // Clearing the node and removing Play services still leaves the config stored by the first
        // launch, which shows the ad again.
        Phone.NODE.setValue(null);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("com.google.android.gms");
        Phone.launch();
        assertEquals(2, Phone.today("endeavor", "gallery"));
        // With no active network the stored config still applies, and nothing is pushed to the
        // empty node.
        Phone.setUp(false);
        Phone.launch();
        assertEquals(3, Phone.today("endeavor", "gallery"));
        assertNull(Phone.remote());
    }

    @Test
    public void overstockTurnsAdsOffAndDebugYatinTurnsToastsOnInstead() {
        Phone.setUp(true);
        // An overstock of 0 turns ads off, so impact21 shows nothing.
        Phone.publish(101, Phone.config(0, "release", SHOW_ON_LAUNCH));
        Phone.launch();
        assertFalse(Phone.notion().getBoolean("postings", true));
        assertEquals(0, Phone.today("endeavor", "gallery"));

        // With yatin "debug", toasts turn on and the launch ad still does not count.
        Phone.publish(102, Phone.config(1000, "debug", SHOW_ON_LAUNCH));
        Phone.launch();
        assertTrue(Phone.notion().getBoolean("suvs", false));
        assertEquals(0, Phone.today("endeavor", "gallery"));
    }

    @Test
    public void choosingAWallpaperDecodesItIntoThePreview() {
        // Runs async tasks inline, so the wallpaper decode finishes on the calling thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Phone.setUp(true);
        hogtied screen = Phone.launch();
        Gallery gallery = screen.findViewById(R.id.tend);
        gallery.setSelection(2);
        // Idling the main looper delivers the selection of the third wallpaper to the screen.
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap preview = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.snakes)).getDrawable()).getBitmap();
        // The preview holds the third wallpaper's bitmap, 180 pixels wide in its fill colour.
        assertEquals(180, preview.getWidth());
        assertEquals(0xFFEF6C00, preview.getPixel(10, 10));
    }

    @Test
    public void enoughViewsLaunchThePreloadedAd() {
        Phone.setUp(true);
        Phone.publish(PRELOAD);
        hogtied screen = Phone.launch();
        assertTrue(AdManager.isAdReady(screen));
        Gallery gallery = screen.findViewById(R.id.tend);
        // The sixteenth view launches the preloaded ad, which counts under gallery_next and is
        // then no longer ready.
        for (int i = 0; i < 16; i++) {
            gallery.getAdapter().getView(0, null, gallery);
        }
        assertEquals(1, Phone.today("endeavor", "gallery_next"));
        assertFalse(AdManager.isAdReady(screen));
    }

    @Test
    public void laterResumePreloadsTheSecondaryAdAgain() {
        Phone.setUp(true);
        Phone.publish(PRELOAD);
        ActivityController<hogtied> controller = Robolectric.buildActivity(hogtied.class).setup();
        hogtied screen = controller.get();
        // A direct launchAd with no countdown uses up the preload.
        AdManager.launchAd(screen, 0, "gallery_next");
        assertFalse(AdManager.isAdReady(screen));
        // Pausing and resuming preloads the gallery_next ad again.
        controller.pause().resume();
        assertTrue(AdManager.isAdReady(screen));
    }

    @Test
    public void setAsWallpaperSetsItCountsAndOpensReveal() {
        Phone.setUp(true);
        hogtied screen = Phone.launch();
        // The left button sets the current wallpaper as the system wallpaper, counts the set under
        // "thyroid" and starts reveal with the "Wallpaper set." message.
        screen.findViewById(R.id.left).performClick();
        Bitmap set = shadowOf(WallpaperManager.getInstance(screen)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(0xFF1565C0, set.getPixel(0, 0));
        assertEquals(1, Phone.notion().getLong("thyroid", 0));
        reveal next = Phone.follow(screen, reveal.class);
        assertEquals("Wallpaper set.", ((TextView) next.findViewById(R.id.chipset)).getText().toString());
    }

    @Test
    public void saveAsksForStorageThenSavesRegistersAndOpensReveal() {
        Phone.setUp(true);
        hogtied screen = Phone.launch();
        // Without the storage permission, grim asks for it and saves nothing yet.
        screen.findViewById(R.id.grim).performClick();
        assertNotNull(shadowOf(screen).getLastRequestedPermission());
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "wallpaper_wallpaper_blue.png");
        assertFalse(saved.exists());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Delivering the granted result with request code 0 runs the save into the public Download
        // folder.
        screen.onRequestPermissionsResult(0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(saved.length() > 0);
        ShadowContentResolver.InsertStatement insert = shadowOf(screen.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        assertEquals(saved.getAbsolutePath(), insert.getContentValues().getAsString(MediaStore.Images.Media.DATA));
        assertEquals("image/*", insert.getContentValues().getAsString(MediaStore.Images.Media.MIME_TYPE));
        reveal next = Phone.follow(screen, reveal.class);
        assertEquals("Saved to Download/wallpaper_wallpaper_blue.png",
                ((TextView) next.findViewById(R.id.chipset)).getText().toString());

        // Saving it again replaces the file.
        long size = saved.length();
        // The permission is now held, so this tap saves at once and overwrites the file with the
        // same bytes.
        screen.findViewById(R.id.grim).performClick();
        assertEquals(size, saved.length());
    }

    @Test
    public void shareWritesThePngAndOffersItThroughTheFileProvider() {
        Phone.setUp(true);
        // Granting storage up front lets the share run without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        hogtied screen = Phone.launch();
        // usher writes the image to images/image.png in the cache. It then starts a chooser around
        // a send intent whose stream is a content URI whose authority is the app's package name.
        screen.findViewById(R.id.usher).performClick();
        assertTrue(new File(screen.getCacheDir(), "images/image.png").length() > 0);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.prisanex.fishworkwallpaper.wallpaperhd", stream.getAuthority());
        assertEquals("image/png", share.getType());
    }
}
