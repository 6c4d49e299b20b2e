/*
 * Edits up to four challenge goals for the current month and hands them to CCShape. The fields are
 * filled from the first row the database returns for the current year-month key. Text watchers
 * mirror each field into a goal string and refuse input in a slot while the one before it is
 * empty. Confirm requires the first two goals, copies all four into CCShape's static slots, opens
 * CCShape and finishes this activity.
 */
package com.myapp.project.p2;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.myapp.project.p2.common.ChallengeCalendar;
import com.myapp.project.p2.db.DatabaseHandler;

public class CCChallenge extends Activity
{
	Activity act;
	
	SharedPreferences share;
	SharedPreferences.Editor edit;
	
	EditText challenge1, challenge2, challenge3, challenge4;
	
	/**
	 * Empty strings rather than null, so the equals checks in the watchers and on confirm work
	 * before anything is loaded or typed.
	 */
	String goal1 = "", goal2 = "", goal3 = "", goal4 = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		act = this;
		
		if(!ChallengeCalendar.screenType(act))
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		
		setContentView(R.layout.ccchallenge);
		
		share = getSharedPreferences("com.myapp.project.p2", MODE_PRIVATE);
		edit = share.edit();
		
		challenge1 = findViewById(R.id.challenge1);
		challenge2 = findViewById(R.id.challenge2);
		challenge3 = findViewById(R.id.challenge3);
		challenge4 = findViewById(R.id.challenge4);

		LinearLayout chal_main_lin = findViewById(R.id.chal_main_lin);
		
		// The background comes from the "main_back_color" string preference, light grey #D0D0D0
		// when unset.
		chal_main_lin.setBackgroundColor(Color.parseColor(share.getString("main_back_color", "#D0D0D0")));
		
		/******** shape setting ******/
		
		DatabaseHandler dh = DatabaseHandler.open(act);
		
		// The key is the current date formatted as yyyyMM, so only the current month's row is
		// read; with no row the fields and goals stay empty.
		Cursor cursor = dh.selectSHAPE(dh.simpleDateTime("yyyyMM"));
		
		if(cursor.moveToFirst())
		{
			// setText runs before the watchers are attached, so the goal strings are copied
			// separately below.
			challenge1.setText(cursor.getString(0));
			challenge2.setText(cursor.getString(1));
			challenge3.setText(cursor.getString(2));
			challenge4.setText(cursor.getString(3));
			
			goal1 = cursor.getString(0);
			goal2 = cursor.getString(1);
			goal3 = cursor.getString(2);
			goal4 = cursor.getString(3);
		}

		// The cursor is closed once its first row has been copied.
		cursor.close();
		
		challenge1.addTextChangedListener(new TextWatcher(){
			
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				goal1 = s.toString();
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after){}
			public void afterTextChanged(Editable s) {}
		});
		
		challenge2.addTextChangedListener(new TextWatcher(){
			
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				goal2 = s.toString();
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after){}
			public void afterTextChanged(Editable s)
			{
				// Clearing the field fires this watcher again: onTextChanged sets goal2 to "" and
				// the condition is then false, so the reset does not loop.
				if(!goal2.equals("") && goal1.equals(""))
				{
					Toast.makeText(act, getResources().getString(R.string.first_goal), Toast.LENGTH_SHORT).show();
					challenge2.setText("");
				}
			}
		});
		
		challenge3.addTextChangedListener(new TextWatcher(){
			
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				goal3 = s.toString();
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after){}
			public void afterTextChanged(Editable s)
			{
				if(!goal3.equals("") && goal2.equals(""))
				{
					Toast.makeText(act, getResources().getString(R.string.second_goal), Toast.LENGTH_SHORT).show();
					challenge3.setText("");
				}
			}
		});
		
		challenge4.addTextChangedListener(new TextWatcher(){
			
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				goal4 = s.toString();
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after){}
			public void afterTextChanged(Editable s)
			{
				if(!goal4.equals("") && goal3.equals(""))
				{
					Toast.makeText(act, getResources().getString(R.string.third_goal), Toast.LENGTH_SHORT).show();
					challenge4.setText("");
				}
			}
		});
		
		findViewById(R.id.ccchallenge_confirm).setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{

				// Goals 3 and 4 are optional; only the first two must be non-empty before
				// continuing.
				if(goal1.equals("")||goal2.equals(""))
				{
					Toast.makeText(act, getResources().getString(R.string.two_goal), Toast.LENGTH_SHORT).show();
					return;
				}
				
				CCShape.shapeSlot1 = goal1;
				CCShape.shapeSlot2 = goal2;
				
				// Slots 3 and 4 are static, so a blank goal must clear what an earlier visit left.
				CCShape.shapeSlot3 = goal3;
				CCShape.shapeSlot4 = goal4;
				
				Intent intent = new Intent(act, CCShape.class);
				startActivity(intent);
				// finish removes this screen from the back stack, so going back from CCShape does
				// not return here.
				finish();
			}
		});
		
	}
}
