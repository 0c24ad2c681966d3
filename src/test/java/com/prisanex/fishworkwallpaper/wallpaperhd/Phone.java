package com.prisanex.fishworkwallpaper.wallpaperhd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.sql.Date;

/** Test helper: the device the app runs on, its remote config and the screens it opens. */
final class Phone {
    /** The config node: "tuesday" + "wsop" of the shipped settings. */
    static final DatabaseReference NODE = FirebaseDatabase.getInstance().getReference("wallpapers/config");

    private Phone() {
    }

    /** A phone with Play services and, unless offline, a network; the remote config is empty. */
    static void setUp(boolean online) {
        NODE.setValue(null);
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(playServices);
        if (!online) {
            ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(cm).setActiveNetworkInfo(null);
        }
    }

    /** The store app (com.android.vending) resolves the given store page. */
    static void storeApp(String page) {
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "StoreActivity";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = "com.android.vending";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), store);
    }

    /** Publishes a remote config: a JSON object of fill's fields, under the given version. */
    static void publish(long version, String json) {
        santiago node = new santiago();
        node.serious = version;
        node.sexe = new Gson().fromJson(json, fill.class);
        NODE.setValue(node);
    }

    /** A config json: the given overstock, toast switch (yatin) and impact settings. */
    static String config(long overstock, String yatin, String impacts) {
        return "{\"overstock\":" + overstock + ",\"allied\":10,\"corrupt\":6,\"cruiser\":2,\"econo\":\"rate\","
                + "\"refugees\":\"tiles\",\"stylesheet\":\"x\",\"yatin\":\"" + yatin + "\"" + impacts + "}";
    }

    /** A remote config (version 101) that shows ads and turns no toasts on. */
    static void publish(String impacts) {
        publish(101, config(1000, "release", impacts));
    }

    static santiago remote() {
        final santiago[] read = new santiago[1];
        NODE.addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot snapshot) {
                read[0] = snapshot.getValue(santiago.class);
            }

            public void onCancelled(DatabaseError error) {
            }
        });
        return read[0];
    }

    static hogtied launch() {
        return Robolectric.buildActivity(hogtied.class).setup().get();
    }

    /** Opens the screen that the given one started last, as the system would. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    static SharedPreferences notion() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("notion", Context.MODE_PRIVATE);
    }

    /** Today's count under a daily key prefix, read the way the app keys it. */
    static long today(String prefix, String placement) {
        return notion().getLong(prefix + new Date(System.currentTimeMillis()).toString().replace("-", "") + placement, 0);
    }
}
