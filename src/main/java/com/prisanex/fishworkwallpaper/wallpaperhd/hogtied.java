/*
 * Shows a horizontal gallery of bundled wallpaper images with a full-size preview, and lets the
 * user set the selected image as wallpaper, save it to the Downloads folder or share it. At
 * startup, loadPreferencesFromRaw fills the "notion" preferences from an encoded raw resource, and
 * onCreate copies many of those values into string fields that later serve as keys, path pieces
 * and column names. A config object of type fill is then chosen by version: the JSON stored under
 * "resolution" with its version under "vyomakesh", defaults built from preferences, or a node read
 * from Firebase. applyConfig uses that config to decide whether interstitial ads are loaded, and
 * ImageAdapter, launchPreloadedAd and onResume reuse it as the user browses and returns.
 * BitmapLoadTask decodes the preview off the main thread, and prefs is reopened after each
 * editor.apply in this class.
 */
package com.prisanex.fishworkwallpaper.wallpaperhd;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

/**
 * One instance acts as both the gallery's selection listener and the click listener for all three
 * buttons.
 */
public class hogtied extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    private Gallery gallery;
    /**
     * The preview decode in flight, or null. onItemSelected cancels it before starting another,
     * and onPostExecute clears it when it finishes.
     */
    private BitmapLoadTask loadTask;

    /**
     * Not assigned in this class, so it keeps its default false and onItemSelected starts a decode
     * on each selection.
     */
    private boolean saratoga;
    private ImageView previewView;

    /**
     * Version read from the remote "serious" child. It is null until the listener fires and
     * becomes defaultVersion when the remote value is absent.
     */
    Long remoteVersion;
    String satin;
    String military;
    String leaflet;
    String mans;
    String principles;
    /**
     * Set false before the remote version read and set true in both callbacks of that read.
     */
    boolean exim;
    String astoria;
    boolean hvac;
    String resistant;
    String dat;
    String morgan;
    String coco;
    String endure;
    String sander;
    String melanie;
    String basavaraj;
    String bulletin;
    String failures;
    String akhilesh;

    String raped;
    String ayush;
    String viet;
    String above;


    /**
     * Counts ads launched from ImageAdapter. While it is 0 the first, larger threshold applies.
     */
    long opteron;
    /**
     * Counts onResume calls since onCreate reset it to 0.
     */
    long precision;
    long residents;
    /**
     * Drawn once per onCreate in the range 1 to accession. applyConfig compares it with the
     * config's overstock.
     */
    long referal;

    /**
     * Request code passed to requestPermissions. Not assigned here, so it is 0.
     */
    int noise;

    /**
     * Parsed from the same "valentino" string as defaultVersion. It bounds every random draw in
     * onCreate and is the quality argument in shareImage.
     */
    int accession;

    /**
     * Version given to defaults. The stored config is applied offline only when its version is at
     * least this value.
     */
    long defaultVersion;
    String fifa;

    String governor;

    String weiss;

    String pugalendhi;
    String raghupati;

    String jeux;

    String agrim;
    String cheryl;
    String novelty;

    String forward;
    String warned;

    /**
     * Pairs the stored config (sexe) with its version (serious). It is filled only when JSON is
     * already stored.
     */
    santiago localNode;

    /**
     * Thumbnail ids from R.array.corpse. getCount returns their number, so the gallery shows one
     * item per resolved thumbnail.
     */
    private ArrayList<Integer> thumbIds;
    /**
     * Full-size ids from R.array.surgery, indexed by gallery position for preview, set, save and
     * share.
     */
    private ArrayList<Integer> resourceIds;

    /**
     * Bitmap currently shown in previewView. It is recycled before a newer decode replaces it.
     */
    private Bitmap previewBitmap;

    String edge;

    String leon;

    String systematic;
    String dynamite;
    SharedPreferences prefs;

    /**
     * Edits made through this editor all go to the "notion" file. Several methods replace it with
     * a fresh prefs.edit() before writing.
     */
    SharedPreferences.Editor editor;
    /**
     * Built from preferences by pushDefaults and saveDefaults.
     */
    fill config;

    santiago remoteNode;

    int viewCount;

    fill mLocalConfig;

    /**
     * Last config parsed from "resolution". applyConfig, getView and launchPreloadedAd reparse it.
     * onResume reads it as last parsed, so one of those must have run first.
     */
    fill storedConfig;
    /**
     * A value of 0 means no config is stored yet.
     */
    Long localVersion;
    /**
     * 1 for save and 2 for share. It records which button asked for storage permission so
     * onRequestPermissionsResult can finish that action.
     */
    int pendingAction;

    /**
     * Runs startup in a fixed order: raw preferences, fields, counters, views, then the versioned
     * config choice. Each later step reads values that earlier steps stored.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        precision = 0;
        opteron = 0;
        // prefs must exist before loadPreferencesFromRaw, which writes through a new editor and
        // then reopens prefs.
        prefs = getSharedPreferences("notion", MODE_PRIVATE);
        editor = prefs.edit();

        // Must run before the reads below, because they read keys this step writes.
        loadPreferencesFromRaw();

        // Default for every lookup below. A key the raw resource did not provide comes back as
        // this value.
        resistant = "";
        dat = prefs.getString("really", resistant);
        leaflet = prefs.getString("atheist", resistant);
        satin = prefs.getString("cucumber", resistant);
        morgan = prefs.getString("analog", resistant);
        coco = prefs.getString("evyavan", resistant);
        basavaraj = prefs.getString("lighting", resistant);
        leon = prefs.getString("clever", resistant);
        astoria = prefs.getString("chronic", resistant);
        fifa = prefs.getString("victims", resistant);
        governor = prefs.getString("epoch", resistant);
        sander = prefs.getString("shakti", resistant);
        military = prefs.getString("chandan", resistant);
        novelty = prefs.getString("climbed", resistant);
        cheryl = prefs.getString("compares", resistant);
        systematic = prefs.getString("tuesday", resistant);
        forward = prefs.getString("create", resistant);
        failures = prefs.getString("whom", resistant);
        jeux = prefs.getString("ironing", resistant);
        weiss = prefs.getString("systems", resistant);
        raghupati = prefs.getString("toxicity", resistant);
        mans = prefs.getString("roma", resistant);
        pugalendhi = prefs.getString("brakes", resistant);
        agrim = prefs.getString("indicating", resistant);
        endure = prefs.getString("garage", resistant);
        akhilesh = prefs.getString("surfers", resistant);
        melanie = prefs.getString("meyer", resistant);
        raped = prefs.getString("saatvik", resistant);
        viet = prefs.getString("swords", resistant);
        above = prefs.getString("plaque", resistant);
        ayush = prefs.getString("ethiopian", resistant);
        bulletin = prefs.getString("past", resistant);
        leaflet = prefs.getString("atheist", resistant);
        edge = prefs.getString("emphasis", resistant);
        warned = prefs.getString("ghetto", resistant);
        principles = prefs.getString("ionamin", resistant);

        // A missing "valentino" or "rays" falls back to the value of "really", so the value used
        // must be a decimal number or parseLong throws NumberFormatException and onCreate stops.
        defaultVersion = Long.parseLong(prefs.getString("valentino", dat));
        residents = Long.parseLong(prefs.getString("rays", dat));

        // Shares the "valentino" string with defaultVersion, so the two are equal whenever that
        // number fits in an int.
        accession = Integer.parseInt(prefs.getString("valentino", dat));

        PackageManager manager = this.getPackageManager();
        try {
            int versionCode = manager.getPackageInfo(
                    this.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        viewCount = 0;

        // AdManager is initialised before any ad call, including those reached from applyConfig
        // later in this method.
        AdManager.init(this);
        // nextInt(accession) returns 0 to accession-1, so referal is 1 to accession. accession
        // must be positive, or nextInt throws IllegalArgumentException.
        referal = new Random().nextInt(accession) + 1;

        editor = prefs.edit();
        editor.putString("snow", basavaraj);
        // "tailor" counts launches by reading the old value, adding one and writing it back.
        editor.putLong("tailor", prefs.getLong("tailor", 0) + 1);
        // "thyroid" and "apis" restart at 0 each launch. afterWallpaperSet and afterImageSaved
        // increase them.
        editor.putLong("thyroid", 0);
        editor.putLong("apis", 0);

        editor.putLong("investor", 0);

        // Each key is "sixteen" followed by a placement string read above, and each gets its own
        // draw in 1 to accession. If two placement strings are equal, the later put wins.
        int randomKey = new Random().nextInt(accession) + 1;
        editor.putLong("sixteen" + morgan, randomKey);

        randomKey = new Random().nextInt(accession) + 1;
        editor.putLong("sixteen" + coco, randomKey);

        randomKey = new Random().nextInt(accession) + 1;
        editor.putLong("sixteen" + leon, randomKey);

        randomKey = new Random().nextInt(accession) + 1;
        editor.putLong("sixteen" + astoria, randomKey);

        randomKey = new Random().nextInt(accession) + 1;
        editor.putLong("sixteen" + governor, randomKey);

        randomKey = new Random().nextInt(accession) + 1;
        editor.putLong("sixteen" + sander, randomKey);

        randomKey = new Random().nextInt(accession) + 1;
        editor.putLong("sixteen" + novelty, randomKey);

        randomKey = new Random().nextInt(accession) + 1;
        editor.putLong("sixteen" + cheryl, randomKey);


        // "postings" starts true each launch and applyConfig may clear it. "suvs" starts false and
        // is set only when the config's yatin equals jeux. It enables the error toasts below.
        editor.putBoolean("postings", true);
        editor.putBoolean("suvs", false);


        editor.putString("shelves", prefs.getString("lynch", resistant));

        // commit changes
        editor.apply();

        // refresh Pref properties
        prefs = getSharedPreferences("notion", MODE_PRIVATE);

        // Builds the layout and the gallery adapter before the config is chosen. The adapter reads
        // "resolution" only when it builds item views.
        setupViews();

        Gson gson = new Gson();
        // An empty string means no config has been saved yet. In that case localVersion stays 0 and
        // defaults are written below.
        String json_event = prefs.getString("resolution", resistant);
        // Receives the stored config and its version only when a JSON string exists.
        localNode = new santiago();

        localVersion = 0L;

        if (!json_event.equals(resistant)) {

            localNode.sexe = gson.fromJson(json_event, fill.class);

            localVersion = prefs.getLong("vyomakesh", 0L);

            localNode.serious = localVersion;


        }

        // A local version of 0 is treated as "nothing stored". The defaults are saved and the
        // version becomes defaultVersion.
        if (localVersion == 0L) {

            saveDefaults();
            // Matches the version saveDefaults just wrote under "vyomakesh".
            localVersion = defaultVersion;
        }


        // With no network, or on any failure below, the local config is applied only when its
        // version is at least defaultVersion.
        if (isNetworkAvailable()) {

            try {

                // Firebase is used only when Play services report SUCCESS. Otherwise the local
                // fallback in the else branch applies.
                if (isPlayServicesAvailable(this)) {

                    remoteVersion = null;
                    database = FirebaseDatabase.getInstance();


                    // The node path is systematic followed by the "wsop" preference. pushDefaults
                    // and fetchRemoteConfig build the same path. davies and myRef point at the
                    // same "serious" child, and the read goes through myRef.
                    davies = database.getReference(systematic + prefs.getString("wsop", resistant)).child("serious");
                    exim = false;


                    DatabaseReference myRef = database.getReference(systematic + prefs.getString("wsop", resistant)).child("serious");


                    // A single read of the remote "serious" version. If it is absent, the defaults
                    // are pushed and defaultVersion is assumed. If it equals the local version, the local
                    // config is applied. The value 999 keeps the local config when that config is
                    // at least defaultVersion. Any other value fetches the whole remote node.
                    ValueEventListener postListener = new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {

                            exim = true;
                            // getValue(Long.class) yields null when the child is missing.
                            remoteVersion = dataSnapshot.getValue(Long.class);

                            if (remoteVersion == null) {
                                pushDefaults();
                                remoteVersion = defaultVersion;
                            }

                            // equals compares Long values. Example: local 5 and remote 5 applies
                            // the stored config. Remote 7 fetches the node. Remote 999 with local
                            // 5 and defaultVersion 3 applies the stored config.
                            if (remoteVersion.equals(localVersion)) {
                                applyConfig();
                            } else if (remoteVersion == 999L) {
                                if (localVersion >= defaultVersion) {
                                    applyConfig();
                                } else {
                                    fetchRemoteConfig();
                                }
                            } else {
                                fetchRemoteConfig();
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                            exim = true;

                            // The database error text is shown only when "suvs" is true.
                            if (prefs.getBoolean("suvs", false)) {
                                Toast toast = Toast.makeText(hogtied.this, databaseError.getMessage(), Toast.LENGTH_LONG);
                                toast.show();
                            }
                            if (localVersion >= defaultVersion) {
                                applyConfig();
                            }


                        }
                    };
                    // Reads the value once and does not keep listening for later changes.
                    myRef.addListenerForSingleValueEvent(postListener);
                } else {
                    if (prefs.getBoolean("suvs", false)) {

                        Toast toast = Toast.makeText(this, "attracted", Toast.LENGTH_LONG);
                        toast.show();
                    }
                    // Without Play services, the stored config is used only under the same version
                    // rule as the offline case.
                    if (localVersion >= defaultVersion) {
                        applyConfig();
                    }
                }
            } catch (Exception e) {
                // Covers exceptions thrown while setting up the read. Exceptions inside the
                // listener callbacks happen later and are not caught here.
                if (prefs.getBoolean("suvs", false)) {

                    Toast toast = Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG);
                    toast.show();
                }
                if (localVersion >= defaultVersion) {
                    applyConfig();
                }
            }
        } else if (localVersion >= defaultVersion) {
            // No network. Since localVersion was set to defaultVersion after saveDefaults, a first
            // launch always meets this rule.
            applyConfig();
        }
    }

    /**
     * Assigned in onCreate before the listener is registered. pushDefaults and fetchRemoteConfig
     * use it from inside listener callbacks.
     */
    FirebaseDatabase database;

    DatabaseReference davies;


    /**
     * Asks for storage access with request code noise. The answer arrives in
     * onRequestPermissionsResult.
     */
    private void requestStoragePermission() {

        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        ActivityCompat.requestPermissions(this, permissions, noise);

    }


    /**
     * This builds the same defaults as saveDefaults, so the two must be kept in step. It writes
     * them to Firebase with serious = defaultVersion. It is called only from the listener, after database has
     * been assigned. Each parsed key must hold a decimal number.
     */
    private void pushDefaults() {

        config = new fill();

        config.overstock = Long.parseLong(prefs.getString("humboldt", resistant));
        config.ignorant = 0L;
        config.allied = Long.parseLong(prefs.getString("herbs", resistant));
        config.corrupt = Long.parseLong(prefs.getString("random", resistant));

        config.cruiser = Long.parseLong(prefs.getString("seafood", resistant));
        config.econo = prefs.getString("billing", resistant);
        config.refugees = prefs.getString("utilizing", resistant);
        config.stylesheet = prefs.getString("dewey", resistant);


        // yatin is weiss, so the default config sends applyConfig down the "suvs" branch exactly
        // when the "systems" and "ironing" preferences hold the same string.
        config.yatin = weiss;
        // All eight impact strings start empty. applyConfig and the other ad paths build winters
        // from impact21 and impact22, so the defaults give those constructors empty strings.
        config.impact11 = resistant;
        config.impact12 = resistant;
        config.impact21 = resistant;
        config.impact22 = resistant;
        config.impact31 = resistant;
        config.impact32 = resistant;
        config.impact41 = resistant;
        config.impact42 = resistant;

        santiago defaultNode = new santiago();
        defaultNode.serious = defaultVersion;
        defaultNode.sexe = config;

        DatabaseReference configRef = database.getReference(systematic + prefs.getString("wsop", resistant));
        // setValue replaces everything at this node with the serious and sexe children.
        configRef.setValue(defaultNode);

    }

    /**
     * Stores the default config as JSON together with version defaultVersion. Later launches then find a
     * non-zero "vyomakesh" and skip this method.
     */
    private void saveDefaults() {


        config = new fill();

        config.overstock = Long.parseLong(prefs.getString("humboldt", resistant));
        config.ignorant = 0L;
        config.allied = Long.parseLong(prefs.getString("herbs", resistant));
        config.corrupt = Long.parseLong(prefs.getString("random", resistant));

        config.cruiser = Long.parseLong(prefs.getString("seafood", resistant));
        config.econo = prefs.getString("billing", resistant);
        config.refugees = prefs.getString("utilizing", resistant);
        config.stylesheet = prefs.getString("dewey", resistant);


        config.yatin = weiss;
        config.impact11 = resistant;
        config.impact12 = resistant;
        config.impact21 = resistant;
        config.impact22 = resistant;
        config.impact31 = resistant;
        config.impact32 = resistant;
        config.impact41 = resistant;
        config.impact42 = resistant;


        Gson gson = new Gson();

        String json_events = gson.toJson(config);

        // The version and its JSON are written in one apply call.
        editor.putLong("vyomakesh", defaultVersion);

        editor.putString("resolution", json_events);

        editor.apply();

        prefs = getSharedPreferences("notion", MODE_PRIVATE);
    }

    /**
     * Reads the whole remote node once, stores its sexe as JSON and its serious as the local
     * version, then applies it. If the node is missing, nothing is stored or applied.
     */
    private void fetchRemoteConfig() {

        DatabaseReference configRef = database.getReference(systematic + prefs.getString("wsop", resistant));
        ValueEventListener configListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                remoteNode = null;
                remoteNode = dataSnapshot.getValue(santiago.class);
                if (remoteNode != null) {

                    editor = prefs.edit();
                    Gson gson = new Gson();

                    String json_events = gson.toJson(remoteNode.sexe);


                    editor.putString("resolution", json_events);

                    editor.putLong("vyomakesh", remoteNode.serious);
                    editor.apply();
                    prefs = getSharedPreferences("notion",
                            MODE_PRIVATE);
                    // applyConfig reads "resolution" back, so it sees the config just stored.
                    applyConfig();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

                // On cancel only a toast is shown, and no config is applied from this path.
                Toast toast = Toast.makeText(hogtied.this, "fiction", Toast.LENGTH_LONG);
                toast.show();

            }
        };

        configRef.addListenerForSingleValueEvent(configListener);

    }

    /**
     * Parses the stored config, then either enables error toasts or sets up interstitials for two
     * placements, leon and astoria.
     */
    private void applyConfig() {


        Gson myGson = new Gson();
        // Precondition: "resolution" holds JSON. Every caller in this class runs after
        // saveDefaults or after a stored or fetched config has written it.
        storedConfig = myGson.fromJson(prefs.getString("resolution", resistant), fill.class);

        // Clears "postings", which turns off every gated call below and in launchPreloadedAd() and
        // onResume().
        if (referal > storedConfig.overstock) {
            // Example: with accession 100 and overstock 30, referal lands in 31 to 100 for 70 of
            // the 100 possible draws, so about 70% of launches turn the gated ads off.
            editor.putBoolean("postings", false);
            editor.apply();
            prefs = getSharedPreferences("notion", MODE_PRIVATE);
        }

        // When yatin equals jeux, only "suvs" is set and neither placement is loaded.
        if (storedConfig.yatin.equals(jeux)) {

            editor.putBoolean("suvs", true);
            editor.apply();
            prefs = getSharedPreferences("notion", MODE_PRIVATE);

        } else {

            // A null impact string becomes empty before the winters constructor sees it.
            if (storedConfig.impact21 == null) {
                storedConfig.impact21 = "";
            }

            winters extra21 = new winters(storedConfig.impact21);

            // Each nested check must pass in this order: the AdManager.getDailyCount count below
            // dailyShowLimit, then the AdManager.getDailyRewardCount count below dailyClickLimit, then "rican"
            // below 1, then "postings" true.
            if (AdManager.getDailyCount(this, leon) < extra21.dailyShowLimit) {

                if (AdManager.getDailyRewardCount(this, leon) < extra21.dailyClickLimit) {

                    if (prefs.getLong("rican", 0L) < 1L) {

                        if (prefs.getBoolean("postings", false)) {

                            // For leon, shouldShowAd also gates the load and loadInterstitialAd
                            // receives countdownMs.
                            if (AdManager.shouldShowAd(this, leon, extra21.startingCount, extra21.afterNosTimes, extra21.maxLimit)) {
                                AdManager.setAdType(extra21.adType);
                                AdManager.loadInterstitialAd(extra21.adId, this, extra21.countdownMs, leon);
                            }
                        }
                    }
                }
            }


            if (storedConfig.impact22 == null) {
                storedConfig.impact22 = "";
            }

            winters extra22 = new winters(storedConfig.impact22);

            if (AdManager.getDailyCount(this, astoria) < extra22.dailyShowLimit) {

                if (AdManager.getDailyRewardCount(this, astoria) < extra22.dailyClickLimit) {

                    if (prefs.getLong("rican", 0L) < 1L) {

                        if (prefs.getBoolean("postings", false)) {

                            // astoria is loaded here without shouldShowAd. launchPreloadedAd
                            // applies that check before it launches the ad.
                            AdManager.setAdType(extra22.adType);
                            AdManager.loadInterstitial(extra22.adId, this, astoria);
                        }
                    }
                }
            }


        }


    }

    /**
     * Only the write permission decides the result.
     */
    public boolean hasStoragePermission() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
            return true;
        else
            return false;
    }


    /**
     * Returns true when the directory already exists or mkdirs creates it. Otherwise it logs and
     * returns false.
     */
    public static boolean makeDirectories(String property) {
        File directory = new File(property);
        if (directory.exists() || directory.mkdirs()) {
            return true;
        }
        Log.e("aviv :: ","carts");
        return false;
    }

    /**
     * Any status other than SUCCESS counts as unavailable, including statuses the user could
     * resolve.
     */
    public boolean isPlayServicesAvailable(Context context) {

        int result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);

        if (result != ConnectionResult.SUCCESS)
            return false;
        else
            return true;
    }

    // Decodes the raw resource and stores each quoted "key" "value" pair in the preferences.
    private String loadPreferencesFromRaw() {
        InputStream inputStream = null;
        BufferedReader reader = null;
        try {


            // The resource is read whole into one string before decoding.
            inputStream = getResources().openRawResource(R.raw.sitakanta);
            reader = new BufferedReader(
                    new InputStreamReader(inputStream));

            // The buffer size comes from available(), a byte count, and it is filled by a single
            // read call.
            char[] chars = new char[inputStream.available()];
            reader.read(chars);
            reader.close();
            String raw = new String(chars);

            // The key is the hex XOR of the two literal strings. xorDecode repeats it until it
            // covers the resource.
            raw = xorDecode(raw, xorKey("com.prisanex.fishworkwallpaper.wallpaperhdgoogle", "dhrepapllaw.repapllawkrowhsif.repapllaw.moc"));

            editor = prefs.edit();

            // Each line is split on double quotes. For a line "a" "b" the parts are empty, a,
            // space and b, so parts[1] is the key and parts[3] the value. Lines with fewer than
            // four parts are skipped, and a repeated key keeps its last value.
            String[] lines = raw.split("\n");

            for (int x = 0; x < lines.length; ++x) {
                String[] parts = lines[x].split("\"");
                if (parts.length > 3) {
                    String preference = parts[1];
                    String value = parts[3];
                    editor.putString(preference, value);
                }
            }

            editor.apply();

            prefs = getSharedPreferences("notion", MODE_PRIVATE);

        } catch (IOException ioe) {
            // On IOException nothing is applied, and onCreate continues with whatever was stored
            // before.
            Log.e("ContentValues", ioe.getMessage());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ioe) {
                    Log.e("ContentValues", ioe.getMessage());
                }
            }
        }
        // Returns an empty string in every case. The caller ignores it.
        return "";
    }

    // Reads the message as hex byte pairs and XORs each with the repeated key.
    private static String xorDecode(String message, String key) {

        StringBuilder sb = new StringBuilder();
        // The key is doubled until it has at least one char per hex pair. Example: 6 hex digits
        // are 3 pairs, so a 2-char key grows to 4.
        while (key.length() < message.length() / 2) {
            key += key;
        }

        for (int i = 0; i < message.length(); i += 2) {
            // The message length must be even, or substring past the end throws at the last pair.
            String substr = message.substring(i, i + 2);
            int x = Integer.parseInt(substr, 16);
            // Hex pair i is combined with key char i/2. For example, the pair at i=4 uses key char
            // 2.
            int y = key.charAt(i / 2);
            int z = x ^ y;
            sb.append(Character.toString((char) z));
        }

        String message1 = sb.toString();

        return message1;
    }

    // XORs both strings character by character and returns the result as hex.
    private static String xorKey(String msg1, String msg2) {
        String encryptionKey = msg2;
        String msg = msg1;
        String key = encryptionKey;
        String output = "";
        //expand the key (repeat if necessary)
        while (key.length() < msg.length()) {
            key += key;
        }
        for (int i = 0; i < msg.length(); ++i) {
            Integer K = (int) msg.charAt(i);
            Integer S = (int) key.charAt(i);
            Integer x = K ^ S;
            // A value below 16 gives one hex digit, so a 0 is prefixed. Example: 10 becomes "a",
            // then "0a". Each char yields two digits while the XOR stays below 256.
            String val = Integer.toHexString(x);
            if (val.length() < 2) {
                val = "0" + val;
            }
            if (i == 0) {
                output = val;
            } else {
                output += val;
            }
        }
        return output;
    }

    private void setupViews() {

        viewCount = 0;

        // initResources fills both id lists before the adapter reads their sizes.
        setContentView(R.layout.thereof);
        initResources();

        setContentView(R.layout.thereof);

        gallery = (Gallery)findViewById(R.id.tend);
        // ImageAdapter reads thumbIds through this activity, so the lists must already be filled.
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);
        // Delays onItemSelected until a fling stops, so a preview decode does not start for each
        // item passed.
        gallery.setCallbackDuringFling(false);

        // All three buttons route to onClick, which switches on the view id.
        findViewById(R.id.left).setOnClickListener(this);
        findViewById(R.id.grim).setOnClickListener(this);
        findViewById(R.id.usher).setOnClickListener(this);

        previewView = (ImageView) findViewById(R.id.snakes);

    }

    /**
     * A connected active network counts. A null active network means none.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Counts the views it builds and calls launchPreloadedAd() at configured thresholds. On the first
     * trigger the threshold is viewCount - 5 > allied; with allied 10 that is the 16th view. After
     * that it is viewCount > corrupt, and viewCount restarts at 0 each time.
     */
    private class ImageAdapter extends BaseAdapter {
        /**
         * The enclosing activity, passed in by setupViews. viewCount and thumbIds are read through
         * it, and they are the same fields the unqualified names refer to.
         */
        hogtied street;
        private LayoutInflater alton;

        ImageAdapter(hogtied street) {
            this.street = street;
            alton = street.getLayoutInflater();
        }

        public int getCount() {
            return this.street.thumbIds.size();
        }

        /**
         * Items are identified by their position, and no data object backs them.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            viewCount++;

            // Reparsed on every view built, so a config stored by fetchRemoteConfig takes effect
            // at once. A null parse skips the ad check.
            storedConfig = new Gson().fromJson(prefs.getString("resolution", resistant), fill.class);

            if (storedConfig != null) {
                if (opteron == 0) {
                    if (street.viewCount - 5 > storedConfig.allied) {

                        street.launchPreloadedAd();
                        street.viewCount = 0;
                        opteron++;
                    }
                } else {
                    // Example: with corrupt 4, viewCount restarts at 0 and passes 4 on the fifth
                    // view built, which launches the ad.
                    if (street.viewCount > storedConfig.corrupt) {

                        street.launchPreloadedAd();
                        street.viewCount = 0;
                        opteron++;
                    }
                }
            }
            ImageView picturesView;
            // convertView is reused when given. Otherwise a new ImageView is inflated from
            // R.layout.pillar.
            if (convertView == null) {
                picturesView = (ImageView) alton.inflate(
                        R.layout.pillar, parent, false);
            } else {
                picturesView = (ImageView)convertView;
            }

            int thumbRes = street.thumbIds.get(position);
            picturesView.setImageResource(thumbRes);
            Drawable thumbDrawable = picturesView.getDrawable();
            // Dithering is set only when a drawable was produced. Otherwise the case is logged.
            if (thumbDrawable!=null) {
                thumbDrawable.setDither(true);
            } else {
                Log.e("businesses", String.format("sect", thumbRes, position));
            }
            return picturesView;
        }

    }


    /**
     * The same gates as the second block of applyConfig, plus AdManager.shouldShowAd and
     * AdManager.isAdReady.
     */
    private void launchPreloadedAd() {

        // Reparsed so the latest stored impact22 is used.
        storedConfig = new Gson().fromJson(prefs.getString("resolution", resistant), fill.class);

        if (storedConfig.impact22 == null) {
            storedConfig.impact22 = "";
        }

        winters extra22 = new winters(storedConfig.impact22);

        if (AdManager.getDailyCount(this, astoria) < extra22.dailyShowLimit) {

            if (AdManager.getDailyRewardCount(this, astoria) < extra22.dailyClickLimit) {

                if (prefs.getLong("rican", 0L) < 1L) {

                    if (prefs.getBoolean("postings", false)) {

                        if (AdManager.shouldShowAd(this, astoria, extra22.startingCount, extra22.afterNosTimes, extra22.maxLimit)) {
                            // Launches only an ad that is already loaded. Nothing is loaded here.
                            if (AdManager.isAdReady(this)) {
                                AdManager.launchAd(this, extra22.countdownMs, astoria);
                            }
                        }
                    }
                }
            }
        }

    }


    /**
     * Resolves each name in both arrays to a resource id of type warned. Names that do not resolve
     * give 0 and are skipped, so positions in resourceIds and thumbIds line up only when every
     * name in both arrays resolves.
     */
    private void loadResourceIds(Resources res, String packageName,
                                 int bigList, int smallList) {
        String[] extras = res.getStringArray(bigList);
        for (String extra : extras) {
            int resId = res.getIdentifier(extra, warned, packageName);
            if (resId != 0) {
                resourceIds.add(resId);
            }
        }
        extras = res.getStringArray(smallList);
        for (String extra : extras) {
            int thumbId = res.getIdentifier(extra, warned, packageName);
            if (thumbId != 0) {
                thumbIds.add(thumbId);
            }
        }
    }

    private void initResources() {
        // 24 is only the starting capacity, and both lists grow as ids are added.
        thumbIds = new ArrayList<Integer>(24);
        resourceIds = new ArrayList<Integer>(24);
        loadResourceIds(getResources(), getApplication().getPackageName(),
                R.array.surgery, R.array.corpse);
    }

    private void showWallpaper(int position) {

        try {

            Resources res = getResources();

            // On IOException the wallpaper is not set, and afterWallpaperSet() does not run either.
            setWallpaper(res.openRawResource(resourceIds.get(position)));

            // setResult matters only when this activity was started for a result.
            setResult(RESULT_OK);

            afterWallpaperSet();

        } catch (IOException e) {
            Log.e("kaustubh", e.getMessage());
        }
    }


    public void afterWallpaperSet() {

        editor = prefs.edit();
        // "whether" gets the "underoath" string. "thyroid" counts wallpapers set this launch,
        // since onCreate resets it. "baankebihaari" is not reset in this class.
        editor.putString("whether", prefs.getString("underoath", resistant));
        editor.putLong("thyroid", prefs.getLong("thyroid", 0) + 1);
        editor.putLong("baankebihaari", prefs.getLong("baankebihaari", 0) + 1);
        editor.apply();
        prefs = getSharedPreferences("notion", MODE_PRIVATE);

        // reveal is started only after the counters are stored.
        Intent intent = new Intent(hogtied.this, reveal.class);
        startActivity(intent);
    }

    public void afterImageSaved() {

        editor = prefs.edit();
        // dynamite is set by saveImage, so afterImageSaved() must follow saveImage, as it does at both call
        // sites.
        editor.putString("whether", prefs.getString("listening", resistant) + prefs.getString("adityavardhana", resistant) + endure + dynamite + agrim + viet);
        // "apis" counts saves this launch, since onCreate resets it. "rapidly" is not reset in
        // this class.
        editor.putLong("apis", prefs.getLong("apis", 0) + 1);
        editor.putLong("rapidly", prefs.getLong("rapidly", 0) + 1);
        editor.apply();
        prefs = getSharedPreferences("notion", MODE_PRIVATE);

        Intent intent = new Intent(hogtied.this, reveal.class);
        startActivity(intent);
    }

    /**
     * Sets, saves or shares the selected gallery item. Save and share first need write permission
     * on API 23 and later.
     */
    public void onClick(View v) {

        switch (v.getId()) {


            case R.id.left:

                showWallpaper(gallery.getSelectedItemPosition());

                break;

            case R.id.grim:


                // Below API 23 storage permission is granted at install, so no runtime check is
                // made.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (hasStoragePermission()) {
                        // afterImageSaved runs only when saveImage returns true.
                        if (saveImage(gallery.getSelectedItemPosition()))
                            afterImageSaved();

                    } else {
                        // Records the save so onRequestPermissionsResult can resume it once
                        // permission is granted.
                        pendingAction = 1;
                        requestStoragePermission();
                    }
                } else {
                    if (saveImage(gallery.getSelectedItemPosition()))
                        afterImageSaved();
                }
                break;

            case R.id.usher:
                if (Build.VERSION.SDK_INT >= 23) {
                    if (hasStoragePermission()) {
                        shareImage(gallery.getSelectedItemPosition());

                    } else {
                        pendingAction = 2;
                        requestStoragePermission();
                    }
                } else {
                    shareImage(gallery.getSelectedItemPosition());
                }
                break;

            default:
                break;
        }
    }

    /**
     * Writes the selected full image as a PNG into a cache subfolder and offers it to other apps
     * through a FileProvider content URI.
     */
    private void shareImage(int position) {

        Resources res = getResources();
        Bitmap adkumar = BitmapFactory.decodeStream(res.openRawResource(resourceIds.get(position)));

        try {
            File cachePath = new File(getCacheDir(), pugalendhi);
            cachePath.mkdirs();
            // The file path is cachePath followed directly by melanie, mans, agrim and raped. The
            // URI below uses imagePath with mans+agrim+raped, so both name the same file only when
            // melanie supplies the path separator.
            FileOutputStream stream = new FileOutputStream(cachePath + melanie + mans + agrim + raped);

            // PNG is lossless, so the quality argument accession is ignored by the encoder.
            adkumar.compress(Bitmap.CompressFormat.PNG, accession, stream);
            stream.close();
        } catch (IOException e) {
            // Nothing is shared when the file could not be written.
            e.printStackTrace();
            return;
        }


        File imagePath = new File(getCacheDir(), pugalendhi);
        // The authority must match a provider declared for this package, or getUriForFile throws
        // IllegalArgumentException.
        Uri contentUri = FileProvider.getUriForFile(this, "com.prisanex.fishworkwallpaper.wallpaperhd", new File(imagePath, mans + agrim + raped));
        if (contentUri != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // temp permission for receiving app to read this file
            shareIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            // principles is the chooser title.
            startActivity(Intent.createChooser(shareIntent, principles));
        }

    }


    @Override
    protected void onDestroy() {
        // AdManager.destroyAds runs before super.onDestroy while the activity is still fully usable.
        AdManager.destroyAds(this);
        super.onDestroy();
        // Cancelling means onPostExecute is not called for a decode that outlives the activity.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    /**
     * Each selection cancels the previous unfinished decode and starts one for the new position,
     * so only the latest selection can reach the preview.
     */
    public void onItemSelected(AdapterView parent, View v, int position, long id) {
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancelDecode();
        }
        if (!saratoga) {
            loadTask = (BitmapLoadTask) new BitmapLoadTask(this).execute(position);
        }
    }

    public void onNothingSelected(AdapterView parent) {
    }

    protected void onResume() {
        super.onResume();

        prefs = getSharedPreferences("notion", MODE_PRIVATE);

        // onCreate sets precision to 0 and the resume that follows makes it 1, so the ad block
        // runs only from the second resume on.
        precision++;


        if (precision > 1) {

            boolean showRate = precision > 1 || (precision == 2 && prefs.getString("snow", resistant).equals(failures)) || (precision == 2 && !prefs.getString("snow", resistant).equals(failures)) || precision > 2;

            if (showRate) {

                // storedConfig is not reread here. It holds the last parse by applyConfig, getView
                // or launchPreloadedAd.
                if (storedConfig.impact22 == null) {
                    storedConfig.impact22 = "";
                }

                winters extra22 = new winters(storedConfig.impact22);

                if (AdManager.getDailyCount(this, astoria) < extra22.dailyShowLimit) {

                    if (AdManager.getDailyRewardCount(this, astoria) < extra22.dailyClickLimit) {

                        if (prefs.getLong("rican", 0L) < 1L) {

                            if (prefs.getBoolean("postings", false)) {
                                // A loaded ad for another placement is destroyed and astoria is
                                // loaded in its place. With no ad loaded, astoria is simply
                                // loaded.
                                if (AdManager.isAdReady(this)) {

                                    // If AdManager.preloadPlacement already equals astoria, nothing is called.
                                    if (!AdManager.preloadPlacement.equals(astoria)) {
                                        AdManager.destroyAds(this);
                                        AdManager.setAdType(extra22.adType);
                                        AdManager.loadInterstitial(extra22.adId, this, astoria);
                                    }
                                } else {
                                    AdManager.setAdType(extra22.adType);
                                    AdManager.loadInterstitial(extra22.adId, this, astoria);
                                }
                            }
                        }
                    }
                }
            }

            if (!showRate) {
                finish();
            }


        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only the first result is checked. A denial drops the pending action, and pendingAction
        // keeps its value until the next click that needs permission.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (pendingAction == 1) {
                if (saveImage(gallery.getSelectedItemPosition()))
                    afterImageSaved();
            }
            if (pendingAction == 2) {
                shareImage(gallery.getSelectedItemPosition());
            }
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is passed to AdManager, and no request code is handled here.
        AdManager.handleResult(requestCode, resultCode, data);
    }

    /**
     * Decodes the full-size wallpaper off the main thread as ARGB_8888. cancelDecode() cancels both the
     * native decode and the task.
     */
    class BitmapLoadTask extends AsyncTask<Integer, Void, Bitmap> {
        hogtied street;

        BitmapLoadTask(hogtied street) {
            this.street = street;
            temp = new BitmapFactory.Options();
            // Asks for full 32-bit colour with no dithering during decode.
            temp.inDither = false;
            temp.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }
        BitmapFactory.Options temp;
        void cancelDecode() {
            temp.requestCancelDecode();
            // Marks the task cancelled, so AsyncTask skips onPostExecute for it.
            super.cancel(true);

        }

        protected Bitmap doInBackground(Integer... params) {
            // Checked once before decoding. A cancel during the decode is handled by
            // requestCancelDecode.
            if (isCancelled()) return null;
            try {
                return BitmapFactory.decodeResource(street.getResources(),
                        street.resourceIds.get(params[0]), this.temp);

            } catch (OutOfMemoryError e) {
                return null;
            }
        }

        protected void onPostExecute(Bitmap b) {
            // null covers cancelled, failed and out-of-memory decodes.
            if (b == null) return;

            // temp.mCancel is set by requestCancelDecode, so a decode cancelled through cancelDecode() is
            // discarded even if it finished.
            if (!isCancelled() && !temp.mCancel) {
                // The previous bitmap is recycled before the new one is shown, so only one
                // full-size preview is held.
                if (street.previewBitmap != null) {
                    street.previewBitmap.recycle();
                }
                ImageView cc = street.previewView;
                cc.setImageBitmap(b);


                // Kept so the next result can recycle it.
                setPreviewBitmap(street, b);

                Drawable mf = cc.getDrawable();
                mf.setFilterBitmap(true);
                mf.setDither(true);
                cc.postInvalidate();
                // Clearing loadTask leaves onItemSelected nothing to cancel.
                setLoadTask(street, null);
            } else {
                // A discarded result is recycled at once, because no view holds it.
                b.recycle();
            }
        }
    }
    /**
     * BitmapLoadTask uses these static setters to update fields of its activity.
     */
    static void setPreviewBitmap(hogtied activity, Bitmap bitmap) {
        activity.previewBitmap = bitmap;
    }
    static void setLoadTask(hogtied activity, BitmapLoadTask task) {
        activity.loadTask = task;
    }
    /**
     * Copies the selected wallpaper's raw bytes unchanged into the public Downloads folder and
     * returns whether the copy succeeded.
     */
    private boolean saveImage(int position) {
        BitmapFactory.decodeStream(getResources().openRawResource(resourceIds.get(position)));


        String[] wallpapers_new = getResources().getStringArray(R.array.surgery);
        // dynamite is indexed directly from R.array.surgery by gallery position. afterImageSaved() reuses
        // it to build the same path.
        dynamite = wallpapers_new[position];

        // The path is the Downloads directory followed directly by melanie, the "adityavardhana"
        // preference, endure, dynamite, agrim and viet. afterImageSaved stores a string with the
        // same pieces from "adityavardhana" onward.
        String path2 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + melanie + prefs.getString("adityavardhana", resistant) + endure + dynamite + agrim + viet;
        File file2 = new File(path2);

        // The source id is looked up again from dynamite with type warned, so it matches
        // resourceIds at this position only when the list positions line up.
        InputStream in = getResources().openRawResource(this.getResources().getIdentifier(dynamite, warned, getPackageName()));

        try {
            copyToFile(in, file2);
            return true;
        } catch (IOException e) {
            // A failed copy returns false, so afterImageSaved is skipped.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Creates missing parent folders, copies the stream in 1024-byte chunks, closes both streams,
     * then registers the file with MediaStore.
     */
    public void copyToFile(InputStream ins, File outs) throws IOException {
        // The mkdirs result is not checked. A failure surfaces as an IOException when the output
        // file is created or opened.
        outs.getParentFile().mkdirs();
        {
            outs.createNewFile();
            int size = 1024;
            byte[] buf = new byte[size];

            // An existing file is overwritten, so saving the same wallpaper again replaces it.
            FileOutputStream fOut = new FileOutputStream(outs);
            int read_data = 0;
            // read returns -1 at end of stream, which ends the loop. Both streams are closed even
            // if read or write throws.
            try {
                while ((read_data = ins.read(buf)) > 0) {
                    fOut.write(buf, 0, read_data);
                }
            } finally {
                ins.close();
                fOut.close();
            }

            // Reached only after a copy with no exception, since any IOException leaves before
            // this call.
            registerImage(outs);
        }
    }

    private void registerImage(File outs) {

        final ContentValues values = new ContentValues();
        values.put(endure + above, outs.getAbsolutePath());
        values.put(bulletin, mans + "/*");
        values.put(ayush, System.currentTimeMillis());
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
}
