/*
 * Launches the app the way a launcher would and prints what the first screen shows. It asks the
 * package manager for the app's launch intent, loads the activity class named there, builds it
 * with Robolectric, then prints the class name, the gallery's item count and the text of each
 * shown TextView.
 */
package com.prisanex.fishworkwallpaper.wallpaperhd;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start, not a test: launches the app as a phone with network and Play services
 * would, and prints what the gallery screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        Phone.setUp(true);

        // The launch intent comes from the manifest, so the screen printed is the real entry
        // screen rather than one named here.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(main, launch).setup().get();

        Gallery gallery = screen.findViewById(R.id.tend);
        System.out.println("Screen: " + main.getSimpleName());
        System.out.println("Wallpapers in the gallery: " + gallery.getAdapter().getCount());
        printTexts(screen.getWindow().getDecorView());
    }

    /**
     * Depth-first walk of the view tree. isShown also checks the ancestors, so text inside hidden
     * groups is skipped.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println("Text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
