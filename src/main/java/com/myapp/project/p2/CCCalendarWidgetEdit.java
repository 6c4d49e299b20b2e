/*
 * Lets the user pick the widget's background colour with alpha, red, green and blue seek bars and
 * its text colour with red, green and blue bars, previewing both as they move. On start the seven
 * stored channel values are read from the shared preferences file and used to seed the bars, the
 * number labels, a preview layout and four sample labels. Each bar's listener updates one channel
 * field and rebuilds the colour from all the fields, so the fields are the shared state between
 * listeners. Confirm writes the fields back, commits, starts the two widget services and closes
 * the screen, while cancel closes it without saving.
 */
package com.myapp.project.p2;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.myapp.project.p2.common.ChallengeCalendar;

public class CCCalendarWidgetEdit extends Activity
{
	/**
	 * Holds this activity so the anonymous listeners below can pass it as the Context when
	 * starting the widget services.
	 */
	Activity act;
	
	SharedPreferences share;
	SharedPreferences.Editor edit;
	
	/**
	 * Current background channels; every background listener overwrites one and reads the other
	 * three, so they are loaded from preferences before any listener can run, or an untouched
	 * channel would show as zero.
	 */
	int mProgressA, mProgressR, mProgressG, mProgressB;
	/**
	 * Text colour channels, shared the same way by the three text listeners; there is no text
	 * alpha, so Color.rgb gives an opaque colour.
	 */
	int mProgressRT, mProgressGT, mProgressBT;
	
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
		
		setContentView(R.layout.cccalendar_widget_edit);
		
		// CCChallenge opens the same preferences file.
		share = getSharedPreferences("com.myapp.project.p2", MODE_PRIVATE);
		edit = share.edit();
		
		// Defaults apply when a key was never saved: a background of Color.argb(90, 0, 0, 0),
		// black at about 35% opacity (90/255), and text of Color.rgb(190, 190, 190), a light grey.
		mProgressA = share.getInt("alpha", 90);
		mProgressR = share.getInt("red", 0);
		mProgressG = share.getInt("green", 0);
		mProgressB = share.getInt("blue", 0);
		
		mProgressRT = share.getInt("red_t", 190);
		mProgressGT = share.getInt("green_t", 190);
		mProgressBT = share.getInt("blue_t", 190);
		
		final LinearLayout widget_lin = findViewById(R.id.widget_edit_lin);

		final SeekBar seekA = findViewById(R.id.widget_seek_a);
		final SeekBar seekR = findViewById(R.id.widget_seek_r);
		final SeekBar seekG = findViewById(R.id.widget_seek_g);
		final SeekBar seekB = findViewById(R.id.widget_seek_b);
		
		final SeekBar seekR_t = findViewById(R.id.widget_seek_r_text);
		final SeekBar seekG_t = findViewById(R.id.widget_seek_g_text);
		final SeekBar seekB_t = findViewById(R.id.widget_seek_b_text);
		
		final TextView etA = findViewById(R.id.widget_et_a);
		final TextView etR = findViewById(R.id.widget_et_r);
		final TextView etG = findViewById(R.id.widget_et_g);
		final TextView etB = findViewById(R.id.widget_et_b);
		
		final TextView etR_t = findViewById(R.id.widget_et_r_text);
		final TextView etG_t = findViewById(R.id.widget_et_g_text);
		final TextView etB_t = findViewById(R.id.widget_et_b_text);
		
		final TextView t_1_ = findViewById(R.id.t_1_);
		final TextView t_2_ = findViewById(R.id.t_2_);
		final TextView t_3_ = findViewById(R.id.t_3_);
		final TextView t_4_ = findViewById(R.id.t_4_);
		
		// The bars are set before any listener is attached, so these calls fire no
		// onProgressChanged, and the labels and preview have to be filled explicitly below.
		seekA.setProgress(share.getInt("alpha", 90));
		seekR.setProgress(share.getInt("red", 0));
		seekG.setProgress(share.getInt("green", 0));
		seekB.setProgress(share.getInt("blue", 0));
		seekR_t.setProgress(share.getInt("red_t", 190));
		seekG_t.setProgress(share.getInt("green_t", 190));
		seekB_t.setProgress(share.getInt("blue_t", 190));
		
		etA.setText(""+share.getInt("alpha", 90));
		etR.setText(""+share.getInt("red", 0));
		etG.setText(""+share.getInt("green", 0));
		etB.setText(""+share.getInt("blue", 0));
		etR_t.setText(""+share.getInt("red_t", 190));
		etG_t.setText(""+share.getInt("green_t", 190));
		etB_t.setText(""+share.getInt("blue_t", 190));
		
		// Paints the preview in its saved state so it matches the bars before the user touches
		// anything.
		widget_lin.setBackgroundColor(Color.argb(share.getInt("alpha", 90), share.getInt("red", 0), share.getInt("green", 0), share.getInt("blue", 0)));
		
		t_1_.setTextColor(Color.rgb(share.getInt("red_t", 190), share.getInt("green_t", 190), share.getInt("blue_t", 190)));
		t_2_.setTextColor(Color.rgb(share.getInt("red_t", 190), share.getInt("green_t", 190), share.getInt("blue_t", 190)));
		t_3_.setTextColor(Color.rgb(share.getInt("red_t", 190), share.getInt("green_t", 190), share.getInt("blue_t", 190)));
		t_4_.setTextColor(Color.rgb(share.getInt("red_t", 190), share.getInt("green_t", 190), share.getInt("blue_t", 190)));

		/************ listener ************/
		
		seekA.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
				// The new progress becomes the alpha channel directly and the other three come
				// from the fields, so the preview always shows the combination of all four bars.
				mProgressA = progress;
				etA.setText(""+progress);
				widget_lin.setBackgroundColor(Color.argb(mProgressA, mProgressR, mProgressG, mProgressB));
			}
		});
		
		seekR.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
				mProgressR = progress;
				etR.setText(""+progress);
				widget_lin.setBackgroundColor(Color.argb(mProgressA, mProgressR, mProgressG, mProgressB));
			}
		});
		
		seekG.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{

			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{

			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
				mProgressG = progress;
				etG.setText(""+progress);
				widget_lin.setBackgroundColor(Color.argb(mProgressA, mProgressR, mProgressG, mProgressB));
			}
		});
		
		seekB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{

			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{

			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
				mProgressB = progress;
				etB.setText(""+progress);
				widget_lin.setBackgroundColor(Color.argb(mProgressA, mProgressR, mProgressG, mProgressB));
			}
		});
		
		seekR_t.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{

			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{

			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
				// Each text bar recolours all four sample labels with one colour built from the
				// three text fields, so they stay identical.
				mProgressRT = progress;
				etR_t.setText(""+progress);

				t_1_.setTextColor(Color.rgb(mProgressRT, mProgressGT, mProgressBT));
				t_2_.setTextColor(Color.rgb(mProgressRT, mProgressGT, mProgressBT));
				t_3_.setTextColor(Color.rgb(mProgressRT, mProgressGT, mProgressBT));
				t_4_.setTextColor(Color.rgb(mProgressRT, mProgressGT, mProgressBT));
			}
		});

		seekG_t.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{

			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{

			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
				mProgressGT = progress;
				etG_t.setText(""+progress);

				t_1_.setTextColor(Color.rgb(mProgressRT, mProgressGT, mProgressBT));
				t_2_.setTextColor(Color.rgb(mProgressRT, mProgressGT, mProgressBT));
				t_3_.setTextColor(Color.rgb(mProgressRT, mProgressGT, mProgressBT));
				t_4_.setTextColor(Color.rgb(mProgressRT, mProgressGT, mProgressBT));
			}
		});

		seekB_t.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{

			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{

			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
				mProgressBT = progress;
				etB_t.setText(""+progress);

				t_1_.setTextColor(Color.rgb(mProgressRT, mProgressGT, mProgressBT));
				t_2_.setTextColor(Color.rgb(mProgressRT, mProgressGT, mProgressBT));
				t_3_.setTextColor(Color.rgb(mProgressRT, mProgressGT, mProgressBT));
				t_4_.setTextColor(Color.rgb(mProgressRT, mProgressGT, mProgressBT));
			}
		});
		
		findViewById(R.id.widget_confirm).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The fields are written back only here; the cancel button leaves the preferences
				// file untouched, so dragging the bars alone changes nothing stored.
				edit.putInt("alpha", mProgressA);
				edit.putInt("red", mProgressR);
				edit.putInt("green", mProgressG);
				edit.putInt("blue", mProgressB);
				
				edit.putInt("red_t", mProgressRT);
				edit.putInt("green_t", mProgressGT);
				edit.putInt("blue_t", mProgressBT);
				
				// commit writes synchronously, so the values are stored before the two widget
				// services are started just after it.
				edit.commit();
				
				startService(new Intent(act, CCWidgetServiceFourByOne.class));
				startService(new Intent(act, CCWidgetServiceOneByOne.class));
				
				// Leaves through the same path as cancel, but only after saving and starting the
				// services.
				onBackPressed();
			}
		});
		
		findViewById(R.id.widget_cancel).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onBackPressed();
			}
		});
	}

	/**
	 * Adds nothing to the default behaviour; both buttons call it to close the editor.
	 */
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}
}
