/*
 * Shape-picker screen with 13 buttons. Each tap maps the button to a ChallengeCalendar shape
 * constant and derives a count from the static slots. It then updates the current month's shape
 * row, or inserts one if none exists. Other code must fill the static slots before this screen
 * opens. After a successful save, the slots are cleared and CCCalendar is opened.
 */
package com.myapp.project.p2;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.myapp.project.p2.common.ChallengeCalendar;
import com.myapp.project.p2.db.DatabaseHandler;

public class CCShape extends Activity implements View.OnClickListener
{
	Activity act;
	SharedPreferences share;
	SharedPreferences.Editor edit;
	View.OnClickListener clicker;
	
	/**
	 * Shared static state, read as written by other screens; an empty string marks a slot as
	 * unused, and all four are reset only after a successful save.
	 */
	public static String shapeSlot1 = "";
	public static String shapeSlot2 = "";
	public static String shapeSlot3 = "";
	public static String shapeSlot4 = "";
	
	/**
	 * Stays CIRCLE if a click comes from a view whose id matches no case below.
	 */
	String shape = ChallengeCalendar.CIRCLE;
	String count = "";
	
	DatabaseHandler dh;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		act=this;
		if(!ChallengeCalendar.screenType(act))
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		setContentView(R.layout.ccshape);
		
		clicker=this;
		
		share=getSharedPreferences("com.myapp.project.p2", MODE_PRIVATE);
		edit=share.edit();
		
		dh = DatabaseHandler.open(act);
		
		LinearLayout shape_main_lin = findViewById(R.id.shape_main_lin);
		// Color.parseColor throws IllegalArgumentException if the stored "main_back_color" value
		// is not a parsable color.
		shape_main_lin.setBackgroundColor(Color.parseColor(share.getString("main_back_color", "#D0D0D0")));
		
		findViewById(R.id.shape1).setOnClickListener(clicker);
		findViewById(R.id.shape2).setOnClickListener(clicker);
		findViewById(R.id.shape3).setOnClickListener(clicker);
		findViewById(R.id.shape4).setOnClickListener(clicker);
		findViewById(R.id.shape5).setOnClickListener(clicker);
		findViewById(R.id.shape6).setOnClickListener(clicker);
		findViewById(R.id.shape7).setOnClickListener(clicker);
		findViewById(R.id.shape8).setOnClickListener(clicker);
		findViewById(R.id.shape9).setOnClickListener(clicker);
		findViewById(R.id.shape10).setOnClickListener(clicker);
		findViewById(R.id.shape11).setOnClickListener(clicker);
		findViewById(R.id.shape12).setOnClickListener(clicker);
		findViewById(R.id.shape13).setOnClickListener(clicker);
	}
	
	@Override
	public void onClick(View v) 
	{
		switch(v.getId())
		{
			case R.id.shape1:
				shape = ChallengeCalendar.CIRCLE;
				break;
			case R.id.shape2:
				shape = ChallengeCalendar.HEXA;
				break;
			case R.id.shape3:
				shape = ChallengeCalendar.PENTA;
				break;
			case R.id.shape4:
				shape = ChallengeCalendar.STAR;
				break;
			case R.id.shape5:
				shape = ChallengeCalendar.WD;
				break;
			case R.id.shape6:
				shape = ChallengeCalendar.SQUARE;
				break;
			case R.id.shape7:
				shape = ChallengeCalendar.CLOVER;
				break;
			case R.id.shape8:
				shape = ChallengeCalendar.HEART;
				break;
			case R.id.shape9:
				shape = ChallengeCalendar.SUN;
				break;
			case R.id.shape10:
				shape = ChallengeCalendar.FLOWER;
				break;
			case R.id.shape11:
				shape = ChallengeCalendar.CLOUD;
				break;
			case R.id.shape12:
				shape = ChallengeCalendar.CAT;
				break;
			case R.id.shape13:
				shape = ChallengeCalendar.RABBIT;
				break;
		}
		
		// Only slots 3 and 4 are checked. Slot 3 empty gives "2" even if slot 4 is set. Slot 3 set
		// and slot 4 empty gives "3", and both set gives "4".
		if(shapeSlot3.equals(""))
		{
			count = "2";
		} else if(shapeSlot4.equals("")){
			count = "3";
		} else {
			count = "4";
		}
		
		// Whether a row exists for this yyyyMM decides between updating the row and inserting a
		// new one.
		Cursor checker = dh.selectSHAPE(dh.simpleDateTime("yyyyMM"));
		
		if(checker.moveToFirst())
		{
			// Zero rows updated leaves the slots, the flag and the screen unchanged.
			if(dh.updateSHAPE(shapeSlot1, shapeSlot2, shapeSlot3, shapeSlot4, shape, count, dh.simpleDateTime("yyyyMM")) > 0){
				
				//기존 형태수 기준 작동
				if(count.equals(checker.getString(6)))
				{
					edit.putBoolean("def_count", false);
				} else {
					edit.putBoolean("def_count", true);
				}
				// commit() writes synchronously, so the flag is stored before the widget services
				// start below.
				edit.commit();
				
				startService(new Intent(act, CCWidgetServiceFourByOne.class));
				startService(new Intent(act, CCWidgetServiceOneByOne.class));
				
				shapeSlot1 = "";
				shapeSlot2 = "";
				shapeSlot3 = "";
				shapeSlot4 = "";
				count = "";
				
				// An open calendar is closed so the new one opens with the saved shape.
				if(CCCalendar.act != null) CCCalendar.act.finish();
				
				Intent intent = new Intent(act, CCCalendar.class);
				startActivity(intent);
				finish();
			}
		} else {
			// A -1 result is treated as failure and leaves slots, count and screen as they were.
			// Unlike the update path, this path does not touch "def_count", start the widget
			// services or close an open calendar.
			if(dh.insertSHAPE(shapeSlot1, shapeSlot2, shapeSlot3, shapeSlot4, shape, count) != -1)
			{
				shapeSlot1 = "";
				shapeSlot2 = "";
				shapeSlot3 = "";
				shapeSlot4 = "";
				count = "";
				
				Intent intent = new Intent(act, CCCalendar.class);
				startActivity(intent);
				finish();
			}
		}
		
		// Runs even after finish(), since finish() does not return from this method.
		checker.close();
	}
}
