/*
 * Shows a screen of eight tiles and opens a store page for the tile the user taps. The titles,
 * subtitles and package names all come from the private "notion" preferences. onCreate reads the
 * URI prefixes, targetPackage and shareType into fields once, and openStorePage and the share menu
 * depend on those fields later. onCreate also parses the "resolution" JSON into a fill object and
 * hands its impact41 string to winters. An interstitial is loaded under the climbedKey placement
 * only when AdManager's counts and two preference values agree.
 */
package com.prisanex.fishworkwallpaper.wallpaperhd;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

public class expenses extends Activity {

    SharedPreferences.Editor editor;
    /**
     * Set in onCreate and read again inside each tile listener, so a tap uses the preference
     * values current at tap time.
     */
    SharedPreferences prefs;

    String sundayValue;
    /**
     * Read from "tous"; openStorePage appends a package name to it to build the first URI it
     * tries.
     */
    String marketPrefix;
    /**
     * Read from "inherent"; it is the fallback URI prefix in openStorePage and also the start of
     * the shared text.
     */
    String linkPrefix;
    String empty;
    /**
     * openStorePage launches a resolved activity explicitly only when that activity's application
     * package equals this string.
     */
    String targetPackage;
    /**
     * Read from "chandan" and copied into "snow" during onCreate.
     */
    String snapshot;
    String garageValue;
    /**
     * Used as the MIME type of the share intent; an empty value comes from a missing "ajaatshatru"
     * key.
     */
    String shareType;
    String blanksValue;
    String climbedKey;

    /**
     * Takes a View parameter, which matches the signature Android needs for a method named by a
     * layout android:onClick attribute; it closes the screen the same way the close button does.
     */
    public void exits(View view){
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before any findViewById call below, or those calls find no
        // views.
        setContentView(R.layout.wallis);
        Button closeButton = (Button)findViewById(R.id.cherokee);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Every key below is read from the same private "notion" file, and a missing key yields
        // the empty string.
        prefs = getSharedPreferences("notion", Context.MODE_PRIVATE);
        empty = "";
        snapshot = prefs.getString("chandan", empty);
        climbedKey = prefs.getString("climbed",empty);
        marketPrefix = prefs.getString("tous", empty);
        linkPrefix = prefs.getString("inherent", empty);
        sundayValue = prefs.getString("sunday", empty);
        blanksValue = prefs.getString("blanks", empty);
        targetPackage = prefs.getString("guadeloupe", empty);
        shareType = prefs.getString("ajaatshatru", empty);
        garageValue = prefs.getString("garage", empty);

        // reveal.onResume compares "snow" with its own stored values to decide whether a resume
        // counts as a return. This write records this screen's snapshot there; apply stores it
        // asynchronously.
        getSharedPreferences("notion", Context.MODE_PRIVATE).edit().
                putString("snow", snapshot).apply();




        ((TextView)findViewById(R.id.ciara)).setText(prefs.getString("polski", empty));
        ((TextView)findViewById(R.id.pictured)).setText(prefs.getString("mare", empty));
        // The eight tile blocks follow one pattern. Each has a title from its own key and a
        // subtitle from "chicago", which is the same for every tile. A tap passes a package name
        // from its own key to openStorePage.
        ImageView ImageView_0 = (ImageView) findViewById(R.id.souvenirs);
        ((TextView)findViewById(R.id.pronounced)).setText(prefs.getString("chicago", empty));
        ImageView_0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key is looked up inside onClick, so the package name is read when the tile
                // is tapped, not when the screen was built.
                openStorePage(expenses.this ,
                        prefs.getString("cookers", empty));
            }
         });

        ((TextView)findViewById(R.id.ladder)).setText(prefs.getString("saquib", empty));
        ImageView ImageView_1 = (ImageView) findViewById(R.id.creditor);
        ((TextView)findViewById(R.id.nand)).setText(prefs.getString("chicago", empty));
        ImageView_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStorePage(expenses.this ,
                        prefs.getString("kriday", empty));
            }
         });

        ((TextView)findViewById(R.id.raider)).setText(prefs.getString("attempt", empty));
        ImageView ImageView_2 = (ImageView) findViewById(R.id.societies);
        ((TextView)findViewById(R.id.locate)).setText(prefs.getString("chicago", empty));
        ImageView_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStorePage(expenses.this ,
                        prefs.getString("hammond", empty));
            }
         });

        ((TextView)findViewById(R.id.mosque)).setText(prefs.getString("marrow", empty));
        ImageView ImageView_3 = (ImageView) findViewById(R.id.foundry);
        ((TextView)findViewById(R.id.freezing)).setText(prefs.getString("chicago", empty));
        ImageView_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStorePage(expenses.this ,
                        prefs.getString("union", empty));
            }
         });

        ((TextView)findViewById(R.id.citations)).setText(prefs.getString("kingston", empty));
        ImageView ImageView_4 = (ImageView) findViewById(R.id.novel);
        ((TextView)findViewById(R.id.tube)).setText(prefs.getString("chicago", empty));
        ImageView_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStorePage(expenses.this ,
                        prefs.getString("knowingly", empty));
            }
         });

        ((TextView)findViewById(R.id.alps)).setText(prefs.getString("prithviraj", empty));
        ImageView ImageView_5 = (ImageView) findViewById(R.id.brooklyn);
        ((TextView)findViewById(R.id.sabbath)).setText(prefs.getString("chicago", empty));
        ImageView_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStorePage(expenses.this ,
                        prefs.getString("algebra", empty));
            }
         });

        ((TextView)findViewById(R.id.pancreatic)).setText(prefs.getString("tenders", empty));
        ImageView ImageView_6 = (ImageView) findViewById(R.id.growing);
        ((TextView)findViewById(R.id.fisheries)).setText(prefs.getString("chicago", empty));
        ImageView_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStorePage(expenses.this ,
                        prefs.getString("mummy", empty));
            }
         });

        ((TextView)findViewById(R.id.russell)).setText(prefs.getString("benefits", empty));
        ImageView ImageView_7 = (ImageView) findViewById(R.id.timberland);
        ((TextView)findViewById(R.id.tolerant)).setText(prefs.getString("chicago", empty));
        ImageView_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStorePage(expenses.this ,
                        prefs.getString("britain", empty));
            }
         });

        // The root layout is forced to black here, whatever background the layout file gives it.
        RelativeLayout mainLL = (RelativeLayout) findViewById(R.id.mainLL);
        mainLL.setBackgroundColor(Color.BLACK);

        Gson gson = new Gson();
        String jsonInString = prefs.getString("resolution", empty);
        fill appConfig = gson.fromJson(jsonInString, fill.class);
        // Gson gives null for an absent or blank "resolution"; then no ad setting is stored.
        if(appConfig==null)
            appConfig=new fill();

        // Some JSON objects have no impact41 member, so winters receives the empty string instead
        // of null.
        if(appConfig.impact41==null)
            appConfig.impact41=empty;

        // Called before winters is built and before any AdManager check below; keep it ahead of them.
        AdManager.init(this);

        // The ad step runs only when all five checks hold: getDailyCount and getDailyRewardCount for climbedKey are below
        // dailyShowLimit and dailyClickLimit, "rican" is still 0, "postings" is true, and shouldShowAd passes.
        winters adConfig = new winters(appConfig.impact41);

        // check state and show
        if (AdManager.getDailyCount(this, climbedKey) < adConfig.dailyShowLimit &&
                AdManager.getDailyRewardCount(this, climbedKey) < adConfig.dailyClickLimit
                && prefs.getLong("rican", 0) < 1
                && prefs.getBoolean("postings", false)
                && AdManager.shouldShowAd(this, climbedKey, adConfig.startingCount, adConfig.afterNosTimes, adConfig.maxLimit)
        ) {

            // setAdType is a static call made just before the load, and both values come from the
            // same winters object built from impact41.
            AdManager.setAdType(adConfig.adType);
            // climbedKey is passed as the placement, the same key the daily count checks above
            // used.
            AdManager.loadInterstitialAd(adConfig.adId, this, adConfig.countdownMs, climbedKey);

        }


    }



    /**
     * R.menu.inns must contain an item with id action_share, because onOptionsItemSelected handles
     * only that id.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.inns, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_share:
                // The shared text is linkPrefix followed by this app's package name. For example,
                // prefix "P/" and package "a.b" give "P/a.b". shareType sets the MIME type, and
                // the intent is started directly without a chooser.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, linkPrefix +getPackageName());
                sendIntent.setType(shareType);
                startActivity(sendIntent);
                return true;
            default:
                // Every other item falls through to the Activity default handling.
                return super.onOptionsItemSelected(item);
        }
    }
    @Override
    protected void onPause() {

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    /**
     * Builds marketPrefix + pkgName and starts the first resolved activity whose package equals
     * targetPackage. If none matches, it opens linkPrefix + pkgName for any handler instead. For
     * example, if the resolved packages are "y.browser" and then "x.store" and targetPackage is
     * "x.store", the loop skips the first entry and starts the second.
     */
    public void openStorePage(Context context,String pkgName){
        Intent target = new Intent(Intent.ACTION_VIEW, Uri.parse(marketPrefix+pkgName));

        final PackageManager packageManager = context.getPackageManager();
        // A flags value of 0 requests no filtering. An empty result leaves flag false, so the
        // fallback URI is opened.
        List<ResolveInfo> infos = packageManager.queryIntentActivities(target, 0);
        boolean flag = false;
        for (final ResolveInfo info : infos) {
            if (info.activityInfo.applicationInfo.packageName.equals(targetPackage)) {
                flag=true;
                final ActivityInfo activityInfo = info.activityInfo;
                // The component is built from the matched entry, so the intent can go only to that
                // activity and no chooser appears.
                final ComponentName componentName = new ComponentName(
                        activityInfo.applicationInfo.packageName,
                        activityInfo.name);
                // Sets the flags for the intent.
                target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // NEW_TASK, RESET_TASK_IF_NEEDED and CLEAR_TOP are added only on the explicit
                // path; the fallback intent carries none of them.
                target.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                target.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Sets an explicit component to be handled by the intent.
                target.setComponent(componentName);
                // Starts the intent.
                context.startActivity(target);
                // The loop stops after the first match, so it starts at most one activity.
                break;

            }
        }
        // flag stays false when no resolved activity belongs to targetPackage, including when
        // nothing resolved at all.
        if(!flag){
            target = new Intent(Intent.ACTION_VIEW, Uri.parse(
                    linkPrefix+pkgName));
            // The fallback intent has no component, so the system chooses which app handles
            // linkPrefix + pkgName.
            context.startActivity(target);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go only to AdManager.handleResult; super is not called.
        AdManager.handleResult(requestCode,  resultCode,  data);
    }

}
