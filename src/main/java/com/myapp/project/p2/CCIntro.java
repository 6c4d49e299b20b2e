/*
 * Splash screen that starts loading an interstitial ad and lets the ad's outcome decide what
 * happens next. When no calendar screen is open (CCCalendar.act is null), a closed or failed ad
 * starts both widget services. It then opens CCCalendar if the current month already has a shape
 * row, or CCChallenge if it has none. When a calendar screen is already open, the ad's outcome
 * only finishes this activity. A "widget" launch extra equal to "widget" sets
 * CCCalendar.widgetDate to today.
 */
package com.myapp.project.p2;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.myapp.project.p2.common.ChallengeCalendar;
import com.myapp.project.p2.db.DatabaseHandler;

public class CCIntro extends Activity
{
	SharedPreferences share;
	SharedPreferences.Editor edit;
	String widgetString = "";
	DatabaseHandler dh;
	Activity act;
	int resultCode ;
	private InterstitialAd interstitialAd;
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		act = this;
		// Orientation is locked to portrait only when ChallengeCalendar.screenType returns false.
		if(!ChallengeCalendar.screenType(act))
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		// The handle is kept in a field because the ad listener callbacks below query it after
		// onCreate returns.
		dh = DatabaseHandler.open(act);
		
		Intent launchIntent = getIntent();
		if(launchIntent.getStringExtra("widget") != null)
		{
			Log.d("dddd", launchIntent.getStringExtra("widget") + ",,,,");
		}
		
		MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000/0000000000");
		interstitialAd = new InterstitialAd(getApplicationContext());
		interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
		AdRequest adRequest = new AdRequest.Builder().build();
		
		// Navigation does not happen here: it waits for the listener attached below in whichever
		// branch runs.
		interstitialAd.loadAd(adRequest);
		
		// A null CCCalendar.act is treated as a cold start, so this branch shows the intro layout
		// and routes onward itself.
		if(CCCalendar.act == null)
		{
			//인텐트 받기
			if(launchIntent != null && launchIntent.getStringExtra("widget") != null
					&& launchIntent.getStringExtra("widget").equals("widget"))
			{
				// Today's date, formatted yyyyMMdd, is handed to CCCalendar through a static field
				// rather than through the intent.
				CCCalendar.widgetDate = dh.simpleDateTime("yyyyMMdd");
			}
			
			setContentView(R.layout.ccintro);
			
			share = getSharedPreferences("com.myapp.project.p2", MODE_PRIVATE);
			edit = share.edit();
			
			interstitialAd.setAdListener(new AdListener()
			{
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					Log.d("test", "intro AdLoaded");
					// The ad is shown as soon as it loads, so the intro layout stays visible only
					// until then.
					interstitialAd.show();
				}
				
				@Override
				public void onAdClosed() 
				{
						startService(new Intent(act, CCWidgetServiceFourByOne.class));
						startService(new Intent(act, CCWidgetServiceOneByOne.class));
						
						// The lookup key is the current year and month (yyyyMM), so a row saved in
						// an earlier month does not count.
						Cursor shapeCursor = dh.selectSHAPE(dh.simpleDateTime("yyyyMM"));
						
						if(shapeCursor.moveToFirst())
						{
							Log.i("introcalacl", "introintrointrointrointrointrointrointrointrointro");
							Intent intent = new Intent(act, CCCalendar.class);
							// CLEAR_TOP removes any instance of the target already on the stack
							// above the root, so going back does not return to an older copy.
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
							finish();
						} else {
							Intent intent = new Intent(act, CCChallenge.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
							finish();
						}
						// finish() does not stop this method, so the cursor is still closed after
						// navigation starts.
						shapeCursor.close();
				}
				
				@Override
				public void onAdFailedToLoad(int errorCode)
				{
						// Same routing as onAdClosed, so a failed ad load still moves the user on.
						startService(new Intent(act, CCWidgetServiceFourByOne.class));
						startService(new Intent(act, CCWidgetServiceOneByOne.class));
						
						Cursor shapeCursor = dh.selectSHAPE(dh.simpleDateTime("yyyyMM"));
						
						if(shapeCursor.moveToFirst())
						{
							Log.i("introcalacl", "introintrointrointrointrointrointrointrointrointro");
							Intent intent = new Intent(act, CCCalendar.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
							finish();
						} else {
							Intent intent = new Intent(act, CCChallenge.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
							finish();
						}
						shapeCursor.close();
				}
				
			});
			
		} else {
			//인텐트 받기
			if(launchIntent != null)
			{
				if(launchIntent.getStringExtra("widget") != null)
				{
					if(launchIntent.getStringExtra("widget").equals("widget"))
					{
						Log.d("widget Intent", launchIntent.getStringExtra("widget"));
						CCCalendar.widgetDate = dh.simpleDateTime("yyyyMMdd");
					}
				} else {
					Log.d("widget Intent", "null");
				}
			}
			
			// Here a calendar already exists, so whichever way the ad ends, this activity closes
			// and the user returns to that calendar.
			interstitialAd.setAdListener(new AdListener()
			{
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					Log.d("test", "intro AdLoaded");
					interstitialAd.show();
				}
				
				@Override
				public void onAdClosed() {
					CCIntro.this.finish();
				}
				
				@Override
				public void onAdFailedToLoad(int errorCode) {
					CCIntro.this.finish();
				}
			});
		}
	}
	
}
