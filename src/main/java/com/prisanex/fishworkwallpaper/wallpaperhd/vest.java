/*
 * Shows a full-screen view with one centred line of white text taken from the launching intent,
 * and copies one saved preference value to another key. If the intent gives a positive delay, a
 * timer returns RESULT_OK to the caller after that delay and closes the screen. The result carries
 * an extra whose key comes from preferences. The timer is kept in a field so onDestroy can cancel
 * it.
 */
package com.prisanex.fishworkwallpaper.wallpaperhd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

public class vest extends Activity {

	SharedPreferences prefs ;	
	Bundle extras;
	String extraKey;
	String text00;
	/**
	 * Delay in milliseconds. Zero or less starts no timer, so the screen stays until the user
	 * leaves it.
	 */
	long time;
	CountDownTimer timer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// With no extras the delay is 0 and the text is empty. Bundle.getLong also gives 0 when
		// "swedish" is absent.
		extras = getIntent().getExtras(); 
		if (extras == null) {
			time = 0;
			text00 = "";
		} else {
			time = extras.getLong("swedish");
			text00 = extras.getString("shelves");
		}
		prefs = getSharedPreferences("notion", Context.MODE_PRIVATE);
		// Key used for the returned extra. It falls back to an empty string when "pdas" is unset.
		extraKey = prefs.getString("pdas", "");
		// Each creation copies the "whom" value into "snow". apply() writes to disk in the
		// background, so it does not block onCreate.
		prefs.edit().putString("snow", prefs.getString("whom", "")).apply();
		
		/**
		 *below the code to hide the title and statusbar
		 */
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); 

		// The window features above are set before setContentView, as Android requires.
		RelativeLayout visLayout = new RelativeLayout(this);
		TextView textView = new TextView(this);
		visLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
		textView.setText(text00);
		// Using scaled pixels makes the text follow the user's font-size setting.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP , 20);
		textView.setTextColor(Color.WHITE);
		
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		visLayout.addView(textView, params);		
		setContentView(visLayout);
		
		// After the given delay, return OK with the stored key as an extra
		if (time > 0){
		// Passing the delay as both the length and the interval means the empty onTick does
		// nothing useful. onFinish runs once about time ms after start, for example 3000 gives 3
		// seconds.
		timer = new CountDownTimer(time, time) {
		     public void onTick(long millisUntilFinished) {}
		    public void onFinish() {
		    	 Intent returnIntent = new Intent();
				 // The value is empty, so the caller can only test whether the key is present.
				 returnIntent.putExtra(extraKey,"");
				 setResult(Activity.RESULT_OK,returnIntent);     
				 finish();
		    }
		 }.start();			
		}
	 }
@Override
protected void onDestroy() {
    super.onDestroy();
	// A screen left before the delay ends sets no result and is not kept alive by the timer.
	if (timer != null)
		timer.cancel();
	}
@Override
protected void onResume() {
	super.onResume();
	}
}
