/*
 * Lets the user mark each of up to four daily goals as done or not for one day, add a memo, and
 * save that day's row. onCreate reads the month and day keys from the launching intent and wires
 * the views. onResume loads the month's goal names, slot count and icon shape, then the day's
 * stored marks and memo; finding that row decides whether confirm inserts or updates. onClick
 * toggles marks, keeping paired buttons in step when fewer than four goals are set. On confirm it
 * writes the row, hands the month key back to the caller and starts the widget services.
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
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.myapp.project.p2.common.ChallengeCalendar;
import com.myapp.project.p2.db.DatabaseHandler;

import java.util.Calendar;

public class CCCheck extends Activity implements View.OnClickListener{

	Activity act;
	View.OnClickListener clicker;

	SharedPreferences share;
	SharedPreferences.Editor edit;
	
	DatabaseHandler dh;
	Cursor cursor;
	
	/**
	 * yearMon keys the month's goal setup row and is handed back as the result; yearMonDay keys
	 * the day's row and is split into year, month and day in onCreate.
	 */
	String yearMon, yearMonDay;
	int year, month, day;
	
	Button cccheckb1, cccheckb2, cccheckb3, cccheckb4;
	TextView cccheck1, cccheck2, cccheck3, cccheck4;
	
	EditText cccheck_memo;
	
	/**
	 * Per-slot marks written on save, "O" for marked and "X" for unmarked; the initial lowercase
	 * "x" stays unless onResume loads an "O" or "X" or the slot is toggled.
	 */
	String check1 = "x", check2 = "x", check3 = "x", check4 = "x";
	/**
	 * Goal count from the setup row; the default "4" keeps every button independent when no setup
	 * row is found.
	 */
	String count = "4";
	
	/**
	 * Set by onResume when the day already has a row, which makes confirm update instead of
	 * insert.
	 */
	boolean rowExists = false;
	
	LinearLayout main_back_check_lin;
	
	//Ad
	AdView ad;
	LinearLayout ad_lay_check;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		act = this;
		
		//orientation
		if(!ChallengeCalendar.screenType(act))
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 			
			
		setContentView(R.layout.cccheck);
		
		clicker = this;
		
		share = getSharedPreferences("com.myapp.project.p2", MODE_PRIVATE);
		edit =share.edit();
		
		dh = DatabaseHandler.open(act);		
		
		Intent intent = getIntent();
		yearMon = intent.getStringExtra("yearmon");
		// yearMonDay must be present, since the parsing below calls substring on it.
		yearMonDay = intent.getStringExtra("yearmonday");
		
		Log.d("cc yearMon", yearMon);
		Log.d("cc yearMonDay", yearMonDay);
		
		// Characters 0-3 give the year, 4-5 the month and the rest the day; the month is lowered
		// by one because Calendar months count from 0, so "01" becomes 0.
		year = Integer.parseInt(yearMonDay.substring(0, 4));
		month = Integer.parseInt(yearMonDay.substring(4, 6))-1;
		day = Integer.parseInt(yearMonDay.substring(6,yearMonDay.length()));
		Log.d("yearI", year+",,,");
		Log.d("monthI", month+",,,");
		Log.d("dayI", day+",,,");
		
		
		main_back_check_lin = findViewById(R.id.main_back_check_lin);
		
		// The stored colour string must be one Color.parseColor accepts; the grey default applies
		// when none is stored.
		main_back_check_lin.setBackgroundColor(Color.parseColor(share.getString("main_back_color", "#D0D0D0")));
		
		findViewById(R.id.cccheck_confirm).setOnClickListener(clicker);
		
		cccheckb1 = findViewById(R.id.cccheckb1);
		cccheckb2 = findViewById(R.id.cccheckb2);
		cccheckb3 = findViewById(R.id.cccheckb3);
		cccheckb4 = findViewById(R.id.cccheckb4);
		
		cccheck1 = findViewById(R.id.cccheck1);
		cccheck2 = findViewById(R.id.cccheck2);
		cccheck3 = findViewById(R.id.cccheck3);
		cccheck4 = findViewById(R.id.cccheck4);
		
		cccheck_memo = findViewById(R.id.cccheck_memo);
		
		ad_lay_check = findViewById(R.id.ad_lay_check);
		
		// On SUCCESS a banner ad is created and added to the layout; for missing, outdated or
		// disabled Play services the library's error dialog is shown with request code 1; any
		// other status shows neither.
		int statusCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(act);

		if(statusCode==ConnectionResult.SUCCESS)
		{
			Log.v("ConnectionFailed", ""+statusCode);
			ad = new AdView(act);

			ad.setAdSize(AdSize.BANNER);
			ad.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

			ad_lay_check.addView(ad);
			
			AdRequest adRequest = new AdRequest.Builder().build();
			ad.loadAd(adRequest);
			
		}
		else if(statusCode == ConnectionResult.SERVICE_MISSING || 
				statusCode== ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED ||
				statusCode == ConnectionResult.SERVICE_DISABLED)
		{
			Log.v("ConnectionFailed", ""+statusCode);
			Dialog dialog = GooglePlayServicesUtil.getErrorDialog(statusCode, act, 1);

			dialog.show();
		}
		
		
	
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Column 5 of the setup row names the icon shape and picks four matching background
		// resources, one per button; a name matching no constant leaves the layout's own
		// backgrounds.
		Cursor cursor1 = dh.selectSHAPE(yearMon);
		if(cursor1.moveToFirst())
		{
			if(cursor1.getString(5).equals(ChallengeCalendar.CIRCLE))
			{
				cccheckb1.setBackgroundResource(ChallengeCalendar.CIRCLE_1);
				cccheckb2.setBackgroundResource(ChallengeCalendar.CIRCLE_2);
				cccheckb3.setBackgroundResource(ChallengeCalendar.CIRCLE_3);
				cccheckb4.setBackgroundResource(ChallengeCalendar.CIRCLE_4);
			}
			else if(cursor1.getString(5).equals(ChallengeCalendar.HEXA))
			{
				cccheckb1.setBackgroundResource(ChallengeCalendar.HEXA_1);
				cccheckb2.setBackgroundResource(ChallengeCalendar.HEXA_2);
				cccheckb3.setBackgroundResource(ChallengeCalendar.HEXA_3);
				cccheckb4.setBackgroundResource(ChallengeCalendar.HEXA_4);
			}
			else if(cursor1.getString(5).equals(ChallengeCalendar.PENTA))
			{
				cccheckb1.setBackgroundResource(ChallengeCalendar.PENTA_1);
				cccheckb2.setBackgroundResource(ChallengeCalendar.PENTA_2);
				cccheckb3.setBackgroundResource(ChallengeCalendar.PENTA_3);
				cccheckb4.setBackgroundResource(ChallengeCalendar.PENTA_4);
			}
			else if(cursor1.getString(5).equals(ChallengeCalendar.STAR))
			{
				cccheckb1.setBackgroundResource(ChallengeCalendar.STAR_1);
				cccheckb2.setBackgroundResource(ChallengeCalendar.STAR_2);
				cccheckb3.setBackgroundResource(ChallengeCalendar.STAR_3);
				cccheckb4.setBackgroundResource(ChallengeCalendar.STAR_4);
			}
			else if(cursor1.getString(5).equals(ChallengeCalendar.WD))
			{
				cccheckb1.setBackgroundResource(ChallengeCalendar.WD_1);
				cccheckb2.setBackgroundResource(ChallengeCalendar.WD_2);
				cccheckb3.setBackgroundResource(ChallengeCalendar.WD_3);
				cccheckb4.setBackgroundResource(ChallengeCalendar.WD_4);
			}
			else if(cursor1.getString(5).equals(ChallengeCalendar.SQUARE))
			{
				cccheckb1.setBackgroundResource(ChallengeCalendar.SQUARE_1);
				cccheckb2.setBackgroundResource(ChallengeCalendar.SQUARE_2);
				cccheckb3.setBackgroundResource(ChallengeCalendar.SQUARE_3);
				cccheckb4.setBackgroundResource(ChallengeCalendar.SQUARE_4);
			}
			else if(cursor1.getString(5).equals(ChallengeCalendar.CLOVER))
			{
				cccheckb1.setBackgroundResource(ChallengeCalendar.CLOVER_1);
				cccheckb2.setBackgroundResource(ChallengeCalendar.CLOVER_2);
				cccheckb3.setBackgroundResource(ChallengeCalendar.CLOVER_3);
				cccheckb4.setBackgroundResource(ChallengeCalendar.CLOVER_4);
			}
			else if(cursor1.getString(5).equals(ChallengeCalendar.HEART))
			{
				cccheckb1.setBackgroundResource(ChallengeCalendar.HEART_1);
				cccheckb2.setBackgroundResource(ChallengeCalendar.HEART_2);
				cccheckb3.setBackgroundResource(ChallengeCalendar.HEART_3);
				cccheckb4.setBackgroundResource(ChallengeCalendar.HEART_4);
			}
			else if(cursor1.getString(5).equals(ChallengeCalendar.SUN))
			{
				cccheckb1.setBackgroundResource(ChallengeCalendar.SUN_1);
				cccheckb2.setBackgroundResource(ChallengeCalendar.SUN_2);
				cccheckb3.setBackgroundResource(ChallengeCalendar.SUN_3);
				cccheckb4.setBackgroundResource(ChallengeCalendar.SUN_4);
			}
			else if(cursor1.getString(5).equals(ChallengeCalendar.FLOWER))
			{
				cccheckb1.setBackgroundResource(ChallengeCalendar.FLOWER_1);
				cccheckb2.setBackgroundResource(ChallengeCalendar.FLOWER_2);
				cccheckb3.setBackgroundResource(ChallengeCalendar.FLOWER_3);
				cccheckb4.setBackgroundResource(ChallengeCalendar.FLOWER_4);
			}
			else if(cursor1.getString(5).equals(ChallengeCalendar.CLOUD))
			{
				cccheckb1.setBackgroundResource(ChallengeCalendar.CLOUD_1);
				cccheckb2.setBackgroundResource(ChallengeCalendar.CLOUD_2);
				cccheckb3.setBackgroundResource(ChallengeCalendar.CLOUD_3);
				cccheckb4.setBackgroundResource(ChallengeCalendar.CLOUD_4);
			}
			else if(cursor1.getString(5).equals(ChallengeCalendar.CAT))
			{
				cccheckb1.setBackgroundResource(ChallengeCalendar.CAT_1);
				cccheckb2.setBackgroundResource(ChallengeCalendar.CAT_2);
				cccheckb3.setBackgroundResource(ChallengeCalendar.CAT_3);
				cccheckb4.setBackgroundResource(ChallengeCalendar.CAT_4);
			}
			else if(cursor1.getString(5).equals(ChallengeCalendar.RABBIT))
			{
				cccheckb1.setBackgroundResource(ChallengeCalendar.RABBIT_1);
				cccheckb2.setBackgroundResource(ChallengeCalendar.RABBIT_2);
				cccheckb3.setBackgroundResource(ChallengeCalendar.RABBIT_3);
				cccheckb4.setBackgroundResource(ChallengeCalendar.RABBIT_4);
			}

			// Goal names sit in columns 0 onward. With 2 goals they go on labels 1 and 4 and
			// labels 2 and 3 are made invisible, keeping their space; with 3, label 2 is hidden
			// and names go on 1, 3 and 4. The buttons stay shown, and onClick pairs each hidden
			// slot's button with its neighbour.
			count = cursor1.getString(6);

			if(count.equals("2"))
			{
				cccheck2.setVisibility(View.INVISIBLE);
				cccheck3.setVisibility(View.INVISIBLE);
				cccheck1.setText(cursor1.getString(0));
				cccheck4.setText(cursor1.getString(1));
			}
			else if(count.equals("3"))
			{
				cccheck2.setVisibility(View.INVISIBLE);
				cccheck1.setText(cursor1.getString(0));
				cccheck3.setText(cursor1.getString(1));
				cccheck4.setText(cursor1.getString(2));
			}
			else if(count.equals("4"))
			{
				cccheck1.setText(cursor1.getString(0));
				cccheck2.setText(cursor1.getString(1));
				cccheck3.setText(cursor1.getString(2));
				cccheck4.setText(cursor1.getString(3));
			}
		}
		cursor1.close();
		
		// The day's row holds the four marks in columns 0 to 3 and the memo in column 5; each "O"
		// selects its button, each "X" clears it, and any other value leaves both the button and
		// its check field unchanged.
		cursor = dh.selectCALENDAR(yearMonDay);
		if(cursor.moveToFirst())
		{
			rowExists = true;
			if(cursor.getString(0).equals("O"))
			{
				cccheckb1.setSelected(true);
				check1 = "O";
			}
			else if(cursor.getString(0).equals("X"))
			{
				cccheckb1.setSelected(false);
				check1 = "X";
			}

			if(cursor.getString(1).equals("O"))
			{
				cccheckb2.setSelected(true);
				check2 = "O";
			}
			else if(cursor.getString(1).equals("X"))
			{
				cccheckb2.setSelected(false);
				check2 = "X";
			}

			if(cursor.getString(2).equals("O"))
			{
				cccheckb3.setSelected(true);
				check3 = "O";
			}
			else if(cursor.getString(2).equals("X"))
			{
				cccheckb3.setSelected(false);
				check3 = "X";
			}

			if(cursor.getString(3).equals("O"))
			{
				cccheckb4.setSelected(true);
				check4 = "O";
			}
			else if(cursor.getString(3).equals("X"))
			{
				cccheckb4.setSelected(false);
				check4 = "X";
			}

			// A null memo leaves the edit box as it is; otherwise the text is shown with the caret
			// at its end.
			memo = cursor.getString(5);
			if(memo!=null)
			{
				cccheck_memo.setText(memo);
				cccheck_memo.setSelection(cccheck_memo.length());
			}
			Log.e("memo", memo+",,,,,,,,,");

		}
		cursor.close();
		
		cccheckb1.setOnClickListener(clicker);
		cccheckb2.setOnClickListener(clicker);
		cccheckb3.setOnClickListener(clicker);
		cccheckb4.setOnClickListener(clicker);

	}

	int adTime = 0;
	Handler adTimeHan = new Handler();
	
	@Override
	public void onClick(View v) {
		// The cast runs before the switch, so every view routed here, the confirm view included,
		// must be a Button.
		Button b = (Button)v;
		
		switch (v.getId()) {
		case R.id.cccheckb1:
			if(b.isSelected())
			{				
				b.setSelected(false);
				check1 = "X";
			}
			else
			{			
				b.setSelected(true);
				check1 = "O";
			}
			
			// With fewer than four goals buttons 1 and 2 act as one: after the own toggle, both
			// end opposite to button 2's old state. From both clear, pressing 1 marks 1, finds 2
			// clear and marks both "O"; from both marked, pressing 1 clears 1, finds 2 marked and
			// clears both.
			if(!count.equals("4"))
			{
				if(cccheckb2.isSelected())
				{
					cccheckb2.setSelected(false);
					b.setSelected(false);
					check1 = "X";
					check2 = "X";
				}
				else
				{
					cccheckb2.setSelected(true);
					b.setSelected(true);
					check1 = "O";
					check2 = "O";
				}
			}
			
			
			break;

		case R.id.cccheckb2:
			if(b.isSelected())
			{				
				b.setSelected(false);
				check2 = "X";
			}
			else
			{			
				b.setSelected(true);
				check2 = "O";
			}
			
			// Mirrors the button 1 pairing, reading button 1, which still holds the pair's state
			// from before this press.
			if(!count.equals("4"))
			{
				if(cccheckb1.isSelected())
				{
					cccheckb1.setSelected(false);
					b.setSelected(false);
					check1 = "X";
					check2 = "X";
				}
				else
				{
					cccheckb1.setSelected(true);
					b.setSelected(true);
					check1 = "O";
					check2 = "O";
				}
			}
			
			break;

		case R.id.cccheckb3:
			if(b.isSelected())
			{				
				b.setSelected(false);
				check3 = "X";
			}
			else
			{			
				b.setSelected(true);
				check3 = "O";
			}
			
			// Buttons 3 and 4 pair only with exactly 2 goals; with 3 goals they stay independent.
			if(count.equals("2"))
			{
				if(cccheckb4.isSelected())
				{
					cccheckb4.setSelected(false);
					b.setSelected(false);
					check3 = "X";
					check4 = "X";
				}
				else
				{
					cccheckb4.setSelected(true);
					b.setSelected(true);
					check3 = "O";
					check4 = "O";
				}
			}
			
			break;


		case R.id.cccheckb4:
			if(b.isSelected())
			{				
				b.setSelected(false);
				check4 = "X";
			}
			else
			{			
				b.setSelected(true);
				check4 = "O";
			}
			
			if(count.equals("2"))
			{
			
				if(cccheckb3.isSelected())
				{
					cccheckb3.setSelected(false);
					b.setSelected(false);
					check3 = "X";
					check4 = "X";
				}
				else
				{
					cccheckb3.setSelected(true);
					cccheckb4.setSelected(true);
					check3 = "O";
					check4 = "O";
				}
			}
			
			break;
		
		
		case R.id.cccheck_confirm:
			Log.e("done", "done");
			if(!rowExists)
			{
				// The date is rebuilt from the parsed fields through dh.dateTime in yyyyMMdd form,
				// naming the same day as yearMonDay when that key has this form.
				Calendar c = Calendar.getInstance();
				
				c.set(year, month, day);
				String date = dh.dateTime(c, "yyyyMMdd");
				
				// A result of -1 means no row was written. The screen then stays open and
				// rowExists stays false, so the next confirm tries an insert again.
				if(dh.insertCHALLENGE(check1, check2, check3, check4, date, cccheck_memo.getText().toString()) != -1)
				{
					Intent intent = new Intent();
					intent.putExtra("return", yearMon);
					
					setResult(Activity.RESULT_OK, intent);
					CCCheck.this.finish();
				}
				
					
			}
			else if(rowExists)
			{
				Calendar c = Calendar.getInstance();
				
				c.set(year, month, day);
				String date = dh.dateTime(c, "yyyyMMdd");
				
				// Only an update that changes at least one row closes the screen; otherwise it
				// stays open with the edits kept.
				if(dh.updateCHALLENGE(check1, check2, check3, check4, date, cccheck_memo.getText().toString()) > 0)
				{
					Intent intent = new Intent();
					intent.putExtra("return", yearMon);
					
					setResult(Activity.RESULT_OK, intent); 
					CCCheck.this.finish();
				}
			
			}
			
			
			// Both services start on every confirm press, whether or not the save succeeded, and
			// even after finish(), since finish only schedules the close.
			startService(new Intent(act, CCWidgetServiceFourByOne.class));
			startService(new Intent(act, CCWidgetServiceOneByOne.class));
			
			break;

		default:
			break;
		}
	}

	String memo = "";
	boolean editB = false;
	
	/**
	 * Back closes without setting a result, so the caller receives RESULT_CANCELED and nothing is
	 * saved.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
}
