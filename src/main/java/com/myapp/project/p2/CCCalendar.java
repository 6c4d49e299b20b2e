/*
 * Shows a month calendar in a ViewPager and lets the user page between months, pick a background
 * colour, and reach the check, configuration and challenge screens. onCreate builds a
 * CalendarPager adapter and hands it the header views, preferences, database handle and challenge
 * widgets. Swiping changes the adapter's static CalendarPager.year and month, then the pager jumps
 * back to its middle page so swiping can go on in either direction. onResume forwards a pending
 * widget date to CCCheck and sends the user to CCChallenge when the current month has no shape
 * row. onActivityResult reloads challenge data into the adapter or opens another screen, depending
 * on the request code.
 */
package com.myapp.project.p2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crash.FirebaseCrash;
import com.myapp.project.p2.common.ChallengeCalendar;
import com.myapp.project.p2.db.DatabaseHandler;

import java.util.Calendar;

/**
 * Implements View.OnClickListener itself, so one onClick serves the colour-panel toggle button and
 * all fourteen colour swatches through the clicker field.
 */
public class CCCalendar extends Activity implements View.OnClickListener {
	TextView cccalendarmonth;
	TextView cccalendaryear;
	GridView cccalendargrid;
	TextView t1;
	TextView t2;
	TextView t3;
	TextView t4;
	LinearLayout cal_1;
	LinearLayout cal_2;
	LinearLayout cal_3;
	LinearLayout cal_4;
	LinearLayout pagerLin;
	LinearLayout challin3;
	LinearLayout challin4;
	DatabaseHandler dh;
	ViewPager pager;
	CalendarPager cPager;
	/**
	 * Start date read once in onCreate, with month 1-based, and passed to CalendarPager; later
	 * month navigation changes CalendarPager's static fields, never these.
	 */
	int year, month;
	/**
	 * Set in onCreate and cleared in onDestroy and before the "refresh" finish; while set it is
	 * the context for the pager, the database and the intents started here.
	 */
	public static Activity act = null;

	LinearLayout lin3;

	ImageView imageback1;
	ImageView imageback2;
	ImageView imageback3;
	ImageView imageback4;
	ImageView imageback5;
	ImageView imageback6;
	ImageView imageback7;
	ImageView imageback8;
	ImageView imageback9;
	ImageView imageback10;
	ImageView imageback11;
	ImageView imageback12;
	ImageView imageback13;
	ImageView imageback14;
	ImageView imagebackbtn;

	LinearLayout main_back_lin;

	SharedPreferences share;
	SharedPreferences.Editor edit;

	/**
	 * Index of the last page passed to onPageSelected, -1 until the first selection; the listener
	 * compares each new index with it to decide whether to go back or forward a month.
	 */
	int pos = -1;

	/**
	 * True only while the listener itself snaps the pager back to page 4, so that the
	 * onPageSelected fired by the snap changes no month.
	 */
	boolean scrollB = false;

	LinearLayout ad_lay_cal;

	AdView ad;

	View.OnClickListener clicker;

	int adTime = 0;
	Handler adTimeHan = new Handler();

	/**
	 * When non-null on resume, the whole value is sent to CCCheck as "yearmonday" and its first
	 * six characters as "yearmon", then cleared so it is handled once only.
	 */
	public static String widgetDate = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) 	{
		super.onCreate(savedInstanceState);
		act = CCCalendar.this;
		// When ChallengeCalendar.screenType returns false the activity is locked to portrait;
		// otherwise orientation is left to the system.
		if (!ChallengeCalendar.screenType(act)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		setContentView(R.layout.cccalendar);
		clicker = this;
		
		Log.e("onCreate cccalendar", "cccalendarcccalendarcccalendarcccalendarcccalendarcccalendarcccalendar");
		
		// The same preferences and editor are handed to CalendarPager and reused by selectVisible
		// to store "main_back_color".
		share = getSharedPreferences("com.myapp.project.p2", Activity.MODE_PRIVATE);
		edit = share.edit();
		
		//구글 분석기 초기화
		FirebaseAnalytics.getInstance(CCCalendar.this);
		
		//예외 리포트 전송
		FirebaseCrash.report(new Exception("Challenge Calendar App Crash Report"));

		// Database handle shared by the pager, the month check in onResume and the reload in
		// onActivityResult.
		dh = DatabaseHandler.open(act);
		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so adding 1 gives January as 1 and December as 12, the
		// range the page listener wraps on.
		month = c.get(Calendar.MONTH) + 1;

		// The configuration screen is started with request code 2000; its "return" extra is routed
		// in onActivityResult.
		findViewById(R.id.configB).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CCCalendar.act, CCCalendarConfig.class);
				startActivityForResult(intent, 2000);
			}
		});

		main_back_lin = findViewById(R.id.main_back_lin);
		// Restores the saved background colour; with no saved key the default is bgColor14,
		// "#D0D0D0", the same value swatch 14 stores.
		main_back_lin.setBackgroundColor(Color.parseColor(share.getString("main_back_color", bgColor14)));

		cccalendargrid = findViewById(R.id.cccalendargrid);
		cccalendarmonth = findViewById(R.id.cccalendarmonth);
		cccalendaryear = findViewById(R.id.cccalendaryear);
		lin3 = findViewById(R.id.lin3);
		imagebackbtn = findViewById(R.id.imagebackbtn);
		imageback1 = findViewById(R.id.imageback1);
		imageback2 = findViewById(R.id.imageback2);
		imageback3 = findViewById(R.id.imageback3);
		imageback4 = findViewById(R.id.imageback4);
		imageback5 = findViewById(R.id.imageback5);
		imageback6 = findViewById(R.id.imageback6);
		imageback7 = findViewById(R.id.imageback7);
		imageback8 = findViewById(R.id.imageback8);
		imageback9 = findViewById(R.id.imageback9);
		imageback10 = findViewById(R.id.imageback10);
		imageback11 = findViewById(R.id.imageback11);
		imageback12 = findViewById(R.id.imageback12);
		imageback13 = findViewById(R.id.imageback13);
		imageback14 = findViewById(R.id.imageback14);

		// All fourteen swatches and the toggle button share this activity as listener and are told
		// apart by view id in onClick.
		imagebackbtn.setOnClickListener(clicker);
		imageback1.setOnClickListener(clicker);
		imageback2.setOnClickListener(clicker);
		imageback3.setOnClickListener(clicker);
		imageback4.setOnClickListener(clicker);
		imageback5.setOnClickListener(clicker);
		imageback6.setOnClickListener(clicker);
		imageback7.setOnClickListener(clicker);
		imageback8.setOnClickListener(clicker);
		imageback9.setOnClickListener(clicker);
		imageback10.setOnClickListener(clicker);
		imageback11.setOnClickListener(clicker);
		imageback12.setOnClickListener(clicker);
		imageback13.setOnClickListener(clicker);
		imageback14.setOnClickListener(clicker);

		ad_lay_cal = findViewById(R.id.ad_lay_cal);

		t1 = findViewById(R.id.t1);
		t2 = findViewById(R.id.t2);
		t3 = findViewById(R.id.t3);
		t4 = findViewById(R.id.t4);
		cal_1 = findViewById(R.id.cal_1);
		cal_2 = findViewById(R.id.cal_2);
		cal_3 = findViewById(R.id.cal_3);
		cal_4 = findViewById(R.id.cal_4);
		challin3 = findViewById(R.id.challin3);
		challin4 = findViewById(R.id.challin4);

		pagerLin = findViewById(R.id.pagerLin);

		Button b = findViewById(R.id.graphB);
		
		// The pager is created in code and added to pagerLin, with layout params set to fill that
		// container in both directions.
		pager = new ViewPager(act);
		pagerLin.addView(pager);
		pager.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));

		cPager = new CalendarPager(act, year, month, cccalendarmonth, cccalendaryear, share, edit, dh, t1, t2, t3, t4, cal_1, cal_2, cal_3, cal_4, challin3, challin4, b);
		pager.setAdapter(cPager);
		// Starting at page 4 puts one page on each side, so a single swipe lands on 3 or 5.
		// ViewPager raises an offscreen limit below 1 to 1.
		pager.setCurrentItem(4, false);
		pager.setOffscreenPageLimit(0);
		
		// ViewPager 페이지 변경 리스너: 선택된 페이지에 따라 월을 이동하고 가운데 페이지로 되돌림
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int pos) {
				// Month steps are skipped while scrollB is true. On the first selection (pos still
				// -1) only pages 3 and 5 count: 3 steps back and 5 steps forward. After that the
				// direction comes from comparing the new index with the stored one, for example 4
				// to 3 steps back.
				if (scrollB == false) {
					if (CCCalendar.this.pos == -1) {
						if (pos == 3) {
							// Back from January wraps: month 1 becomes month 12 of the previous
							// year; any other month just decreases by one.
							if (CalendarPager.month != 1) {
								CalendarPager.month--;
							} else {
								CalendarPager.year--;
								CalendarPager.month = 12;
							}
						} else if (pos == 5) {
							// Forward from December wraps: month 12 becomes month 1 of the next
							// year.
							if (CalendarPager.month != 12) {
								CalendarPager.month++;
							} else {
								CalendarPager.year++;
								CalendarPager.month = 1;
							}
						}
					} else {
						// After each snap-back the stored index is 4, so a swipe to 3 gives 4 > 3
						// and a step back, and a swipe to 5 gives a step forward. Equal indices
						// change nothing.
						if (CCCalendar.this.pos > pos) {
							Log.e("position", pos+"");
							Log.e("pos", CCCalendar.this.pos+"");
							if (CalendarPager.month != 1) {
								CalendarPager.month--;
							} else {
								CalendarPager.year--;
								CalendarPager.month = 12;
							}
						} else if (CCCalendar.this.pos < pos) {
							if (CalendarPager.month != 12) {
								CalendarPager.month++;
							} else {
								CalendarPager.year++;
								CalendarPager.month = 1;
							}
						}
					}
				}
				// Reset on every call, so only the one selection caused by the snap-back is
				// ignored.
				scrollB = false;
				CCCalendar.this.pos = pos;
				// Once the selected page is 3 or lower, or 5 or higher, that is after every month
				// change, the adapter is reattached and the pager jumps back to page 4 without
				// animation, so the pages, header and graph button are rebuilt for the new month and
				// swiping can go on in either direction. scrollB is set first because this jump
				// fires onPageSelected again.
				if (CCCalendar.this.pos < 4)
				{
					scrollB = true;
					cPager.notifyDataSetChanged();
					pager.setAdapter(cPager);
					pager.setCurrentItem(4, false);
					pager.setOffscreenPageLimit(0);
				}
				else if (CCCalendar.this.pos >= 5)
				{
					scrollB = true;
					cPager.notifyDataSetChanged();
					pager.setAdapter(cPager);
					pager.setCurrentItem(4, false);
					pager.setOffscreenPageLimit(0);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// state가 전환되거나 제스쳐가 끝나 페이지로 셋될때 호출
				Log.d("state", state + "");
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
		});
		
		// A banner ad is added to ad_lay_cal only when Play services report SUCCESS. The three
		// listed failure codes show the Play services error dialog instead, and any other code
		// shows neither.
		int statusCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(act);
		if (statusCode == ConnectionResult.SUCCESS) {
		    Log.v("ConnectionFailed", statusCode+"");
			ad = new AdView(act);
			ad.setAdSize(AdSize.BANNER);
			ad.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
			ad_lay_cal.addView(ad);
			AdRequest adRequest = new AdRequest.Builder().build();
			ad.loadAd(adRequest); // ad에 적용
		} else if (statusCode == ConnectionResult.SERVICE_MISSING || statusCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED || statusCode == ConnectionResult.SERVICE_DISABLED) {
			Log.v("ConnectionFailed", statusCode+"");
			Dialog dialog = GooglePlayServicesUtil.getErrorDialog(statusCode, act, 1);
			dialog.show();
		} 
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The pending widget date opens CCCheck with request code 1000, so its result reloads the
		// pager's challenge data in onActivityResult.
		if (widgetDate != null) {
			Log.d("widgetDate", widgetDate + ",,,,,");
			Intent intent = new Intent(act, CCCheck.class);
			intent.putExtra("yearmonday", widgetDate);
			intent.putExtra("yearmon", widgetDate.substring(0, 6));
			widgetDate = null;
			act.startActivityForResult(intent, 1000);
		}
		
		// Looks for a shape row for the current year and month, formatted "yyyyMM". With none, the
		// user goes to CCChallenge and this activity finishes. The cursor is closed in both cases.
		Cursor cursor = dh.selectSHAPE(dh.simpleDateTime("yyyyMM"));
		if (!cursor.moveToFirst()) {
			Intent intent = new Intent(act, CCChallenge.class);
			startActivity(intent);
			finish();
		}
		cursor.close();
	}
	
	/**
	 * State for the two-press exit: oldTime is when the first-press toast was shown, and backBool
	 * records whether that toast is the latest one shown.
	 */
	long oldTime = 0;
	boolean backBool = false;
	@Override
	public void onBackPressed() {
		// First press: oldTime is 0, so the else branch runs, shows back_b1, stores the time and
		// sets backBool. A second press within 2000 ms exits. A press after that shows back_b_re
		// and clears backBool without touching oldTime, so the press after that starts a fresh
		// window.
		long currentTime = System.currentTimeMillis();
		if (oldTime + 2000 >= currentTime) {
			super.onBackPressed();
		} else if (oldTime + 2000 < currentTime) {
			if(!backBool){
				Toast.makeText(CCCalendar.this, getString(R.string.back_b1), Toast.LENGTH_SHORT).show();
				oldTime = currentTime;
				backBool = true;
			}else{
				Toast.makeText(CCCalendar.this, getString(R.string.back_b_re), Toast.LENGTH_SHORT).show();
				backBool = false;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are handled; cancelled results leave the pager and screen as they
		// are.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 1000) {
				Log.d("onActivityRe", "onActivityRe");
				// Request 1000: every calendar row for the returned month is copied into
				// cPager.hm. Column 4 is the key prefix, and columns 0 to 3 are stored under the
				// suffixes chal1 to chal4. Keys that already exist are overwritten before the
				// adapter is told to redraw.
				String yearMon = data.getStringExtra("return");
				Cursor c = dh.selectCALENDAR(yearMon);
				while (c.moveToNext()) {
					Log.d("dd", c.getString(4));
					cPager.hm.put(c.getString(4) + "chal1", c.getString(0));
					cPager.hm.put(c.getString(4) + "chal2", c.getString(1));
					cPager.hm.put(c.getString(4) + "chal3", c.getString(2));
					cPager.hm.put(c.getString(4) + "chal4", c.getString(3));
				}
				c.close();
				cPager.notifySetDataChanged();
			} else if (requestCode == 2000) {
				// Request 2000: "cas" and "widget" open another screen and keep this one.
				// "refresh" opens CCIntro, clears act and finishes. Any other string does nothing.
				String returnString = data.getStringExtra("return");
				if (returnString.equals("cas")) {
					Intent intent = new Intent(act, CCChallenge.class);
					startActivity(intent);
				} else if (returnString.equals("widget")) {
					Intent intent = new Intent(act, CCCalendarWidgetEdit.class);
					startActivity(intent);
				} else if (returnString.equals("refresh")) {
					Intent intent = new Intent(act, CCIntro.class);
					startActivity(intent);
					act = null;
					finish();
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// ad is null when Play services were not available in onCreate, so destroy is only called
		// on a banner that was created.
		if (ad != null) {
			ad.destroy();
		}
		act = null;

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imagebackbtn:
			// Toggles the colour panel lin3. Hiding it also clears the selected state of all
			// fourteen swatches, but the saved colour stays. A visibility of INVISIBLE matches
			// neither branch.
			if (lin3.getVisibility() == View.VISIBLE) {
				lin3.setVisibility(View.GONE);
				imageback1.setSelected(false);
				imageback2.setSelected(false);
				imageback3.setSelected(false);
				imageback4.setSelected(false);
				imageback5.setSelected(false);
				imageback6.setSelected(false);
				imageback7.setSelected(false);
				imageback8.setSelected(false);
				imageback9.setSelected(false);
				imageback10.setSelected(false);
				imageback11.setSelected(false);
				imageback12.setSelected(false);
				imageback13.setSelected(false);
				imageback14.setSelected(false);
			} else if (lin3.getVisibility() == View.GONE) {
				lin3.setVisibility(View.VISIBLE);
			}
			break;
		// Each swatch id maps to the number of its matching bgColor field, which selectVisible
		// uses both for the selection state and for the colour.
		case R.id.imageback1:
			selectVisible(1);
			break;
		case R.id.imageback2:
			selectVisible(2);
			break;
		case R.id.imageback3:
			selectVisible(3);
			break;
		case R.id.imageback4:
			selectVisible(4);
			break;
		case R.id.imageback5:
			selectVisible(5);
			break;
		case R.id.imageback6:
			selectVisible(6);
			break;
		case R.id.imageback7:
			selectVisible(7);
			break;
		case R.id.imageback8:
			selectVisible(8);
			break;
		case R.id.imageback9:
			selectVisible(9);
			break;
		case R.id.imageback10:
			selectVisible(10);
			break;
		case R.id.imageback11:
			selectVisible(11);
			break;
		case R.id.imageback12:
			selectVisible(12);
			break;
		case R.id.imageback13:
			selectVisible(13);
			break;
		case R.id.imageback14:
			selectVisible(14);
			break;
		}
	}
	
	/**
	 * Palette indexed by swatch number; a colour is stored in preferences as one of these strings
	 * and parsed again in onCreate.
	 */
	final String bgColor1 = "#FFC5B9";
	final String bgColor2 = "#D4B8C6";
	final String bgColor3 = "#EBBFBE";
	final String bgColor4 = "#BFB9A1";
	final String bgColor5 = "#D6DB9B";
	final String bgColor6 = "#EFBE9D";
	final String bgColor7 = "#C2CFD5";
	final String bgColor8 = "#C4C8B0";
	final String bgColor9 = "#D1BDB2";
	final String bgColor10 = "#F0CF9A";
	final String bgColor11 = "#B4B8D2";
	final String bgColor12 = "#B0D3C7";
	final String bgColor13 = "#DAA1A1";
	final String bgColor14 = "#D0D0D0";

	/**
	 * Marks swatch no as selected and every other swatch as not, then saves and applies its
	 * colour. onClick only calls it with 1 to 14, so one case always runs.
	 */
	private void selectVisible(int no) {
		String color = "";
		switch (no) {
		case 1:
			imageback1.setSelected(true);
			imageback2.setSelected(false);
			imageback3.setSelected(false);
			imageback4.setSelected(false);
			imageback5.setSelected(false);
			imageback6.setSelected(false);
			imageback7.setSelected(false);
			imageback8.setSelected(false);
			imageback9.setSelected(false);
			imageback10.setSelected(false);
			imageback11.setSelected(false);
			imageback12.setSelected(false);
			imageback13.setSelected(false);
			imageback14.setSelected(false);
			color = bgColor1;
			break;
		case 2:
			imageback2.setSelected(true);
			imageback1.setSelected(false);
			imageback3.setSelected(false);
			imageback4.setSelected(false);
			imageback5.setSelected(false);
			imageback6.setSelected(false);
			imageback7.setSelected(false);
			imageback8.setSelected(false);
			imageback9.setSelected(false);
			imageback10.setSelected(false);
			imageback11.setSelected(false);
			imageback12.setSelected(false);
			imageback13.setSelected(false);
			imageback14.setSelected(false);
			color = bgColor2;
			break;
		case 3:
			imageback3.setSelected(true);
			imageback1.setSelected(false);
			imageback2.setSelected(false);
			imageback4.setSelected(false);
			imageback5.setSelected(false);
			imageback6.setSelected(false);
			imageback7.setSelected(false);
			imageback8.setSelected(false);
			imageback9.setSelected(false);
			imageback10.setSelected(false);
			imageback11.setSelected(false);
			imageback12.setSelected(false);
			imageback13.setSelected(false);
			imageback14.setSelected(false);
			color = bgColor3;
			break;
		case 4:
			imageback4.setSelected(true);
			imageback1.setSelected(false);
			imageback2.setSelected(false);
			imageback3.setSelected(false);
			imageback5.setSelected(false);
			imageback6.setSelected(false);
			imageback7.setSelected(false);
			imageback8.setSelected(false);
			imageback9.setSelected(false);
			imageback10.setSelected(false);
			imageback11.setSelected(false);
			imageback12.setSelected(false);
			imageback13.setSelected(false);
			imageback14.setSelected(false);
			color = bgColor4;
			break;
		case 5:
			imageback5.setSelected(true);
			imageback1.setSelected(false);
			imageback2.setSelected(false);
			imageback3.setSelected(false);
			imageback4.setSelected(false);
			imageback6.setSelected(false);
			imageback7.setSelected(false);
			imageback8.setSelected(false);
			imageback9.setSelected(false);
			imageback10.setSelected(false);
			imageback11.setSelected(false);
			imageback12.setSelected(false);
			imageback13.setSelected(false);
			imageback14.setSelected(false);
			color = bgColor5;
			break;
		case 6:
			imageback6.setSelected(true);
			imageback1.setSelected(false);
			imageback2.setSelected(false);
			imageback3.setSelected(false);
			imageback4.setSelected(false);
			imageback5.setSelected(false);
			imageback7.setSelected(false);
			imageback8.setSelected(false);
			imageback9.setSelected(false);
			imageback10.setSelected(false);
			imageback11.setSelected(false);
			imageback12.setSelected(false);
			imageback13.setSelected(false);
			imageback14.setSelected(false);
			color = bgColor6;
			break;
		case 7:
			imageback7.setSelected(true);
			imageback1.setSelected(false);
			imageback2.setSelected(false);
			imageback3.setSelected(false);
			imageback4.setSelected(false);
			imageback5.setSelected(false);
			imageback6.setSelected(false);
			imageback8.setSelected(false);
			imageback9.setSelected(false);
			imageback10.setSelected(false);
			imageback11.setSelected(false);
			imageback12.setSelected(false);
			imageback13.setSelected(false);
			imageback14.setSelected(false);
			color = bgColor7;
			break;
		case 8:
			imageback8.setSelected(true);
			imageback1.setSelected(false);
			imageback2.setSelected(false);
			imageback3.setSelected(false);
			imageback4.setSelected(false);
			imageback5.setSelected(false);
			imageback6.setSelected(false);
			imageback7.setSelected(false);
			imageback9.setSelected(false);
			imageback10.setSelected(false);
			imageback11.setSelected(false);
			imageback12.setSelected(false);
			imageback13.setSelected(false);
			imageback14.setSelected(false);
			color = bgColor8;
			break;
		case 9:
			imageback9.setSelected(true);
			imageback1.setSelected(false);
			imageback2.setSelected(false);
			imageback3.setSelected(false);
			imageback4.setSelected(false);
			imageback5.setSelected(false);
			imageback6.setSelected(false);
			imageback7.setSelected(false);
			imageback8.setSelected(false);
			imageback10.setSelected(false);
			imageback11.setSelected(false);
			imageback12.setSelected(false);
			imageback13.setSelected(false);
			imageback14.setSelected(false);
			color = bgColor9;
			break;
		case 10:
			imageback10.setSelected(true);
			imageback1.setSelected(false);
			imageback2.setSelected(false);
			imageback3.setSelected(false);
			imageback4.setSelected(false);
			imageback5.setSelected(false);
			imageback6.setSelected(false);
			imageback7.setSelected(false);
			imageback8.setSelected(false);
			imageback9.setSelected(false);
			imageback11.setSelected(false);
			imageback12.setSelected(false);
			imageback13.setSelected(false);
			imageback14.setSelected(false);
			color = bgColor10;
			break;
		case 11:
			imageback11.setSelected(true);
			imageback1.setSelected(false);
			imageback2.setSelected(false);
			imageback3.setSelected(false);
			imageback4.setSelected(false);
			imageback5.setSelected(false);
			imageback6.setSelected(false);
			imageback7.setSelected(false);
			imageback8.setSelected(false);
			imageback9.setSelected(false);
			imageback10.setSelected(false);
			imageback12.setSelected(false);
			imageback13.setSelected(false);
			imageback14.setSelected(false);
			color = bgColor11;
			break;
		case 12:
			imageback12.setSelected(true);
			imageback1.setSelected(false);
			imageback2.setSelected(false);
			imageback3.setSelected(false);
			imageback4.setSelected(false);
			imageback5.setSelected(false);
			imageback6.setSelected(false);
			imageback7.setSelected(false);
			imageback8.setSelected(false);
			imageback9.setSelected(false);
			imageback10.setSelected(false);
			imageback11.setSelected(false);
			imageback13.setSelected(false);
			imageback14.setSelected(false);
			color = bgColor12;
			break;
		case 13:
			imageback13.setSelected(true);
			imageback1.setSelected(false);
			imageback2.setSelected(false);
			imageback3.setSelected(false);
			imageback4.setSelected(false);
			imageback5.setSelected(false);
			imageback6.setSelected(false);
			imageback7.setSelected(false);
			imageback8.setSelected(false);
			imageback9.setSelected(false);
			imageback10.setSelected(false);
			imageback11.setSelected(false);
			imageback12.setSelected(false);
			imageback14.setSelected(false);
			color = bgColor13;
			break;
		case 14:
			imageback14.setSelected(true);
			imageback1.setSelected(false);
			imageback2.setSelected(false);
			imageback3.setSelected(false);
			imageback4.setSelected(false);
			imageback5.setSelected(false);
			imageback6.setSelected(false);
			imageback7.setSelected(false);
			imageback8.setSelected(false);
			imageback9.setSelected(false);
			imageback10.setSelected(false);
			imageback11.setSelected(false);
			imageback12.setSelected(false);
			imageback13.setSelected(false);
			color = bgColor14;
			break;
		}
		
		// commit writes synchronously, so the colour is already stored when onCreate next reads
		// "main_back_color" with bgColor14 as fallback.
		edit.putString("main_back_color", color);
		edit.commit();
		main_back_lin.setBackgroundColor(Color.parseColor(color));
	}
}
