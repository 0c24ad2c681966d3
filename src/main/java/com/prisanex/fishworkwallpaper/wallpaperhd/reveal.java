/*
 * Shows a two-button prompt screen whose texts come from the "notion" preferences. On each
 * creation it decides whether to load a primary interstitial, show a rating bar with prompt text,
 * and load a secondary interstitial. Each of these checks combines AdManager counts, stored long
 * counters and a winters config built from the "resolution" JSON. The primary button either opens
 * this app's store page and raises "rican", or opens a configured link or the expenses screen. The
 * secondary button launches a ready ad or closes the screen. "snow" is shared with expenses and
 * the primary button: onResume compares it with stored values to decide whether to reload the
 * secondary ad or finish, and resets it to snapshot.
 */
package com.prisanex.fishworkwallpaper.wallpaperhd;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.List;

public class reveal extends Activity {


    private InterstitialAd interstitialAd;

    /**
     * Read from "investor". The rating prompt appears only while this is below 5, and the
     * centred-layout path raises both this field and the stored value by one.
     */
    long visitCount;
    /**
     * The sum clickCount + launchCount (from "thyroid" and "apis") is compared with cruiser, and
     * its parity picks the primary button's link rule. rateCount mirrors "rican".
     */
    long clickCount, launchCount,  daysSinceStart, rapidCount, tailorCount, rateCount;
    /**
     * Reset in onCreate and raised in every onResume. The first onResume after creation makes it
     * 1, so only values above 1 mean the screen came back to the foreground.
     */
    long resumeCount;
    /**
     * Parsed in onCreate and added as flags to the link intent the primary button starts.
     */
    int intentFlags;

    /**
     * Placement key whose daily AdManager count must be 0 for the rating prompt and for the
     * store-page path of the primary button.
     */
    String racismValue;
    String estonianValue;
    /**
     * Placement key for the primary interstitial, read from "epoch"; onResume also compares
     * AdManager.adPlacement with it.
     */
    String primaryKey;
    /**
     * Placement key for the secondary interstitial, read from "shakti"; it is used by onCreate,
     * onResume and the secondary button.
     */
    String secondaryKey;
    /**
     * Read from "victims"; onCreate, onResume and onDestroy each write it back into "snow".
     */
    String snapshot;
    String saatvikValue;
    String romaValue;
    /**
     * onResume treats a "snow" value equal to wholeValue as a return.
     */
    String wholeValue;
    String surfersValue;
    String meyerValue;
    String empty;
    String sundayValue, hemamdarValue, blanksValue;
    String emphasisValue;
    String toxicityValue;
    /**
     * A "snow" value equal to this counts as a return only when AdManager.adPlacement equals
     * primaryKey.
     */
    String createValue;
    String indicatingValue;
    String marketPrefix;
    String linkPrefix, swordsValue;
    Button primaryButton;


    SharedPreferences.Editor editor;
    /**
     * The primary button compares the lowercased refugees value with luckilyValue and
     * hemamdarValue; defaultOptimum is the fallback string used when "optimum" is absent.
     */
    String luckilyValue, targetPackage, defaultOptimum;
    SharedPreferences prefs;
    fill config;



    /**
     * Results go only to AdManager.handleResult, and super.onActivityResult is not called.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        AdManager.handleResult(requestCode, resultCode, data);

    }

    @Override
    protected void onDestroy() {

        // Writing snapshot into "snow" when the screen is destroyed replaces any marker the
        // primary button wrote earlier.
        getSharedPreferences("notion",Context.MODE_PRIVATE).edit().
                putString("snow", snapshot).apply();

        super.onDestroy();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starting from 0 lets onResume skip its return check on the first resume after creation.
        resumeCount = 0;
        config = new fill();
        prefs = getSharedPreferences("notion", Context.MODE_PRIVATE);
        snapshot = prefs.getString("victims", "");
        primaryKey = prefs.getString("epoch","");
        secondaryKey = prefs.getString("shakti","");
        wholeValue = prefs.getString("whom","");
        createValue = prefs.getString("create","");
        estonianValue = prefs.getString("estonian","");
        racismValue = prefs.getString("racism","");
        luckilyValue = prefs.getString("luckily", "");
        hemamdarValue = prefs.getString("hemamdar", "");
        targetPackage = prefs.getString("guadeloupe", "");
        // empty is assigned only here, so the reads above it pass a literal "" as their default.
        empty = "";
        toxicityValue = prefs.getString("toxicity", empty);
        romaValue = prefs.getString("roma", empty);
        indicatingValue = prefs.getString("indicating", empty);
        surfersValue = prefs.getString("surfers", empty);
        meyerValue = prefs.getString("meyer", empty);
        saatvikValue = prefs.getString("saatvik", empty);
        swordsValue = prefs.getString("swords", empty);
        marketPrefix = prefs.getString("tous", empty);
        linkPrefix = prefs.getString("inherent", empty);
        sundayValue = prefs.getString("sunday", empty);
        blanksValue = prefs.getString("blanks", empty);
        defaultOptimum=prefs.getString("atheist", empty);
        emphasisValue=prefs.getString("emphasis", empty);


        // The "optimum" string, or defaultOptimum when "optimum" is missing, must parse as a
        // decimal int. Otherwise parseInt throws NumberFormatException before the layout is set.
        intentFlags = Integer.parseInt(prefs.getString("optimum",defaultOptimum));
        getSharedPreferences("notion", Context.MODE_PRIVATE).edit().
                putString("snow", snapshot).apply();

        Gson gson = new Gson();
        String jsonInString = prefs.getString("resolution", empty);
        // appConfig is dereferenced below without a null check, so "resolution" must hold a JSON
        // object when this screen opens.
        fill appConfig = gson.fromJson(jsonInString, fill.class);
        clickCount = prefs.getLong("thyroid", 0);
        launchCount = prefs.getLong("apis", 0);

        daysSinceStart = prefs.getLong("baankebihaari", 0);
        rapidCount = prefs.getLong("rapidly", 0);
        tailorCount = prefs.getLong("tailor", 0);
        // rateCount holds "rican"; the ad checks below read "rican" from prefs directly instead of
        // using this field.
        rateCount = prefs.getLong("rican", 0);


        visitCount = prefs.getLong("investor",0);




        // The layout must be set before the findViewById calls that follow.
        setContentView(R.layout.laps);



        primaryButton = (Button) findViewById(R.id.knives);
        primaryButton.setText(prefs.getString("dealtime", empty));
        Button secondaryButton = (Button) findViewById(R.id.nitrogen);
        secondaryButton.setText(prefs.getString("root", empty));



        // Each listener is an inner class that holds this activity and also reads the outer fields
        // prefs, empty and the key strings.
        primaryButton.setOnClickListener(new PrimaryClickListener(this));
        secondaryButton.setOnClickListener(new SecondaryClickListener(this));
        Button closeButton = (Button)findViewById(R.id.ants);
        RatingBar ratingBar_0 = (RatingBar) findViewById(R.id.stuart);
        // The rating bar starts hidden and becomes visible only in the prompt branch below.
        ratingBar_0.setVisibility(View.GONE);
        closeButton.setOnClickListener(new CloseClickListener(this));


        if(appConfig.impact31==null)
            appConfig.impact31=empty;

        AdManager.init(this);

        winters adConfig = new winters(appConfig.impact31);

        // show is decided once, before the prompt branch, and that branch runs only when show is
        // false.
        final boolean show;
        // check state and show
        if (AdManager.getDailyCount(this, primaryKey) < adConfig.dailyShowLimit &&
                AdManager.getDailyRewardCount(this, primaryKey) < adConfig.dailyClickLimit
                && prefs.getLong("rican", 0) < 1
                && prefs.getBoolean("postings", false)
                && AdManager.shouldShowAd(this, primaryKey, adConfig.startingCount, adConfig.afterNosTimes, adConfig.maxLimit)
                ) {

            show = true;

        }
        else
        {
            show = false;
        }


        // The prompt needs show to be false, a daily count of 0 under racismValue, rateCount 0 and
        // visitCount under 5. For example, with visitCount 4, rateCount 0, show false and a count
        // of 0, the rating bar and the "coverage" text appear.
        if (AdManager.getDailyCount(this,racismValue)==0 && show==false && rateCount < 1
                && visitCount < 5

                ){
            TextView TextView_1 = (TextView) findViewById(R.id.damp);
            TextView_1.setText(prefs.getString("coverage", empty));
            ratingBar_0.setVisibility(View.VISIBLE);


            gson = new Gson();
            jsonInString = prefs.getString("resolution", empty);
            // The JSON is parsed again here; this result replaces appConfig for the rest of
            // onCreate.
            appConfig = gson.fromJson(jsonInString, fill.class);

            if(appConfig.impact32==null)
                appConfig.impact32=empty;

            // adConfig now comes from impact32. show is false in this branch, so the primary load
            // below never runs with it.
            adConfig = new winters(appConfig.impact32);



            // The single-button layout is chosen when either of two conditions holds. (a)
            // "postings" is false or racismValue's count is 0, launchCount + clickCount exceeds
            // cruiser, and econo equals emphasisValue; racismValue's count is already 0 inside
            // this branch, so only the last two parts of (a) can fail. (b) daysSinceStart +
            // rapidCount exceeds 15 and launchCount + clickCount exceeds 1. For example, 10 + 6 =
            // 16 and 1 + 1 = 2 satisfy (b).
            if (((!prefs.getBoolean("postings", false)
                    || AdManager.getDailyCount(this,racismValue)==0)
                    && launchCount + clickCount > appConfig.cruiser
                    && appConfig.econo.equals(emphasisValue))
                    || (daysSinceStart + rapidCount > 15 && launchCount + clickCount > 1)) {



                        Button Button_0 = (Button) findViewById(R.id.nitrogen);
                        Button_0.setVisibility(View.GONE);
                        Button Button_2 = (Button) findViewById(R.id.knives);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) Button_2.getLayoutParams();
                        // ALIGN_PARENT_RIGHT is cleared with 0 before CENTER_IN_PARENT is added,
                        // so the primary button is only centred and not also pinned to the right.
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,0);
                        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
                        Button_2.setLayoutParams(layoutParams);

                        editor = prefs.edit();
                        // The new count is the stored value plus one. For example, 4 becomes 5,
                        // and on the next creation visitCount < 5 fails, so the prompt stops
                        // appearing.
                        editor.putLong("investor",
                                prefs.getLong("investor",0)+1);
                        editor.apply();
                        prefs = getSharedPreferences("notion", Context.MODE_PRIVATE);
                        visitCount = visitCount+1;

            }

        }
        else
        {
            TextView TextView_0 = (TextView) findViewById(R.id.damp);
            // Without the prompt, the same TextView shows the "dealers" text and the rating bar
            // stays hidden.
            TextView_0.setText(prefs.getString("dealers", empty));

        }

        TextView TextView_2 = (TextView) findViewById(R.id.flights);
        TextView_2.setText(prefs.getString("worn", empty));
        TextView TextView_3 = (TextView) findViewById(R.id.chipset);
        TextView_3.setText(prefs.getString("whether", empty));
        if(show) {

            // The primary load uses the impact31 config built before the prompt branch, because
            // show is true only when that branch did not run.
            AdManager.setAdType(adConfig.adType);
            AdManager.loadInterstitialAd(adConfig.adId, this, adConfig.countdownMs, primaryKey);

        }


        // If the prompt branch did not run, appConfig is still the first parse, and its impact32
        // has not been checked for null yet.
        if(appConfig.impact32==null)
            appConfig.impact32=empty;

        // The secondary ad step runs whether or not the prompt was shown. Unlike the primary
        // check, it does not call shouldShowAd.
        winters adConfig2 = new winters(appConfig.impact32);

        // This check reads "rican" and "postings" again from prefs, so a rating counted earlier in
        // this screen's life blocks the load.
        if (AdManager.getDailyCount(this, secondaryKey) < adConfig2.dailyShowLimit &&
                AdManager.getDailyRewardCount(this, secondaryKey) < adConfig2.dailyClickLimit
                && prefs.getLong("rican", 0) < 1
                && prefs.getBoolean("postings", false)) {
            AdManager.setAdType(adConfig2.adType);
            // loadInterstitial receives no countdown here, unlike the primary loadInterstitialAd
            // call.
            AdManager.loadInterstitial(adConfig2.adId, this, secondaryKey);
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume after onCreate makes the count 1, and the block below is skipped.
        resumeCount = resumeCount +1;
        if(resumeCount> 1){
            boolean returned = false;

            if(resumeCount > 1)

            {

                // A resume counts as a return when "snow" equals wholeValue or snapshot. It also
                // counts when "snow" equals createValue and AdManager.adPlacement equals primaryKey.
                if(getSharedPreferences("notion",Context.MODE_PRIVATE).getString("snow","").equals(wholeValue))
                {
                    returned = true;

                }
                else if(getSharedPreferences("notion",Context.MODE_PRIVATE).getString("snow","").equals(createValue))
                {
                    // This branch compares AdManager.adPlacement with the placement keys, so it
                    // must hold a non-null string whenever "snow" equals createValue.
                    if(AdManager.adPlacement.equals(primaryKey))
                    {
                        returned = true;
                    }
                    else if(AdManager.adPlacement.equals(secondaryKey))
                    {
                        // the secondary key does not count as a return
                    }


                }
                else if(getSharedPreferences("notion",Context.MODE_PRIVATE).getString("snow","").equals(snapshot))
                {
                    returned = true;
                }


            }


            // On a return, the secondary ad step runs if its limits allow. When AdManager.isAdReady is
            // true and AdManager.preloadPlacement already equals secondaryKey, nothing runs; otherwise
            // AdManager.destroyAds runs first.
            if(returned) {

                Gson gson = new Gson();
                String jsonInString = prefs.getString("resolution", empty);
                // The JSON is parsed again on every return, so a changed "resolution" value
                // affects the next secondary load.
                fill appConfig = gson.fromJson(jsonInString, fill.class);


                if(appConfig.impact32==null)
                    appConfig.impact32=empty;

                // The secondary config is built from impact32 here, the same source onCreate and
                // the secondary button use.
                winters adConfig2 = new winters(appConfig.impact32);

                if (AdManager.getDailyCount(this, secondaryKey) < adConfig2.dailyShowLimit &&
                        AdManager.getDailyRewardCount(this, secondaryKey) < adConfig2.dailyClickLimit
                        && prefs.getLong("rican", 0) < 1
                        && prefs.getBoolean("postings", false)) {

                    if (AdManager.isAdReady(this)) {

                        if (AdManager.preloadPlacement.equals(secondaryKey)) {
                        } else {
                            AdManager.destroyAds(this);
                            AdManager.setAdType(adConfig2.adType);
                            AdManager.loadInterstitial(adConfig2.adId, this, secondaryKey);
                        }
                    } else {
                        AdManager.setAdType(adConfig2.adType);
                        AdManager.loadInterstitial(adConfig2.adId, this, secondaryKey);
                    }
                }
            }

            // Both branches reset "snow" to snapshot, so the next resume compares a fresh value;
            // only the non-return path closes the screen. For example, if "snow" holds
            // estonianValue and that equals none of wholeValue, createValue or snapshot, the
            // screen finishes.
            if(!returned)
            {
                getSharedPreferences("notion",Context.MODE_PRIVATE).edit().
                        putString("snow", snapshot).apply();
                finish();
            }
            else
            {getSharedPreferences("notion",Context.MODE_PRIVATE).edit().
                    putString("snow", snapshot).apply();}

        }


    }

    class PrimaryClickListener implements View.OnClickListener
    {

        final reveal activity;
        /**
         * This initializer runs when onCreate builds the listener, so appConfig reflects
         * "resolution" at that moment. Its refugees field is dereferenced in onClick, so it must
         * be non-null on that path.
         */
        fill appConfig = new Gson().fromJson(prefs.getString("resolution", empty),
                fill.class);
        PrimaryClickListener(reveal activity)
        {
            this.activity = activity;
        }
        @Override
        public void onClick(final View v) {


            // This is the same rating check as in onCreate, without the show term. It reads
            // rateCount and visitCount from the activity, so after a successful rating the next
            // tap sees rateCount 1 and takes the else path.
            if (AdManager.getDailyCount(activity,racismValue) == 0 && activity.rateCount < 1
                    && activity.visitCount < 5
                    ) {
                try {
                    // "rican" is raised only if openStorePage returns without throwing. Once it
                    // reaches 1, every ad check that requires "rican" < 1 fails on later screens.
                    openStorePage(activity, activity.getPackageName());
                    editor = activity.prefs.edit();
                    editor.putLong("rican",
                            activity.prefs.getLong("rican", 0) + 1);
                    editor.apply();
                    prefs = getSharedPreferences("notion", Context.MODE_PRIVATE);
                    activity.rateCount = activity.rateCount + 1;

                } catch (ActivityNotFoundException m) {

                    // Thrown by openStorePage when no activity handles either URL.
                    activity.finish();
                }

            }
            else {

                // For example, clickCount 2 + launchCount 3 = 5 is odd, so the link opens only if
                // the lowercased refugees value equals hemamdarValue. At an even sum, a match with
                // luckilyValue also opens it.
                if (((activity.clickCount + activity.launchCount) % 2 == 0
                        && appConfig.refugees.toLowerCase().equals(luckilyValue))
                        || appConfig.refugees.toLowerCase().equals(hemamdarValue))
                {
                    // The link is sundayValue followed by the "dewey" value, with intentFlags
                    // added before it starts.
                    Intent update = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(sundayValue + activity.prefs.getString("dewey", empty)));
                    update.addFlags(intentFlags);
                    try {
                        // "snow" is set to estonianValue before the link starts, so onResume can
                        // compare it when the user comes back.
                        getSharedPreferences("notion", Context.MODE_PRIVATE).edit().
                                putString("snow", estonianValue).apply();
                        activity.startActivity(update);


                    } catch (ActivityNotFoundException m) {


                        activity.finish();
                    }
                }
                else
                {
                    // Neither link rule matched, so the expenses screen opens and this screen
                    // stays below it.
                    activity.startActivity(new Intent(activity, expenses.class));


                }
            }




        }
    }
    /**
     * Secondary button: if any gate fails, or AdManager.isAdReady is false, the screen closes.
     */
    class SecondaryClickListener implements View.OnClickListener
    {
        final reveal activity;
        SecondaryClickListener(reveal activity)
        {
            this.activity = activity;
        }
        @Override
        public void onClick(final View v) {

            Gson gson = new Gson();
            String jsonInString = prefs.getString("resolution", empty);
            fill appConfig = gson.fromJson(jsonInString, fill.class);

            if(appConfig.impact32==null)
                appConfig.impact32=empty;

            // The config is rebuilt from "resolution" on each tap, so the limits come from the
            // value stored at that moment.
            winters adConfig = new winters(appConfig.impact32);
            // check state and show
            if (AdManager.getDailyCount(activity, secondaryKey) < adConfig.dailyShowLimit &&
                    AdManager.getDailyRewardCount(activity, secondaryKey) < adConfig.dailyClickLimit
                    && prefs.getLong("rican", 0) < 1
                    && prefs.getBoolean("postings", false)
                    && AdManager.shouldShowAd(activity, secondaryKey, adConfig.startingCount, adConfig.afterNosTimes, adConfig.maxLimit)) {


                if(AdManager.isAdReady(activity))
                {
                    // launchAd takes the countdown from the impact32 config together with the
                    // secondary placement key.
                    AdManager.launchAd(activity,adConfig.countdownMs,secondaryKey);
                }
                else
                    activity.finish();

            }
            else
                activity.finish();

        }
    }
    class CloseClickListener implements View.OnClickListener
    {
        final reveal activity;
        CloseClickListener(reveal activity)
        {
            this.activity=activity;
        }
        @Override
        public void onClick(View v) {

            // Only closes the screen; the "snow" reset happens in onDestroy.
            activity.finish();

        }
    }





    /**
     * Same lookup as expenses.openStorePage: an explicit targetPackage component is preferred, with
     * linkPrefix + pkgName as the fallback. ActivityNotFoundException is left to the caller.
     */
    public void openStorePage(Context context, String pkgName) {



            Intent target = new Intent(Intent.ACTION_VIEW, Uri.parse(marketPrefix + pkgName));

            final PackageManager packageManager = context.getPackageManager();
            // Flags 0 return every resolved activity. If targetPackage has several, the order of
            // this list decides which one the loop starts.
            List<ResolveInfo> infos = packageManager.queryIntentActivities(target, 0);
            boolean flag = false;
            for (final ResolveInfo info : infos) {
                if (info.activityInfo.applicationInfo.packageName.equals(targetPackage)) {
                    flag = true;
                    final ActivityInfo activityInfo = info.activityInfo;
                    final ComponentName componentName = new ComponentName(
                            activityInfo.applicationInfo.packageName,
                            activityInfo.name);
                    // Sets the flags for the intent.
                    target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    target.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    target.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Sets an explicit component to be handled by the intent.
                    target.setComponent(componentName);
                    // Starts the intent.
                    context.startActivity(target);
                    break;

                }
            }
            if (!flag) {
                target = new Intent(Intent.ACTION_VIEW, Uri.parse(
                        linkPrefix + pkgName));
                // This fallback also throws ActivityNotFoundException when nothing handles it,
                // which PrimaryClickListener catches by finishing the screen.
                context.startActivity(target);
            }
        }
    }
