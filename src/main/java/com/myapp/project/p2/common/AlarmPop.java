/*
 * Reminder screen: vibrates for one second, then shows a dialog asking in Korean whether the goal
 * was met and asking the user to check it off.
 */
package com.myapp.project.p2.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Vibrator;

public class AlarmPop extends Activity
{
	Activity act;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		act = this;
		if(!ChallengeCalendar.screenType(act))
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(1000);
		
		// Because the dialog cannot be cancelled, back presses and outside taps do not dismiss it;
		// only the confirm button closes the activity.
		new AlertDialog.Builder(act).setTitle("ChallengeCalendar").setMessage("목표를 이루셨나요? 체크해주세요")
		.setPositiveButton("확인", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				finish();
			}
		}).setCancelable(false).show();
	}
	
	
}
