/*
 * Draws one bar per goal for a month, its length proportional to the days marked "O". onCreate
 * names the bars from the month's setup row and posts a runnable that, once the layout has a
 * width, counts marks in the month's day rows and sizes each bar. The month key comes from the
 * static ym, which must be set before the activity starts.
 */
package com.myapp.project.p2;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.myapp.project.p2.common.ChallengeCalendar;
import com.myapp.project.p2.db.DatabaseHandler;

import java.util.Calendar;

public class CCGraph extends Activity {
	Activity act;
	DatabaseHandler dh;
	Cursor cursor;
	
	/**
	 * Month key read as digits: characters 0-3 the year, 4-5 the month.
	 */
	public static String ym;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		act = this;
		//orientation
		if(!ChallengeCalendar.screenType(act))
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					
		setContentView(R.layout.ccgraph);
		dh = DatabaseHandler.open(act);
		
		LinearLayout graphLin = findViewById(R.id.graphLin);
		final TextView graph1 = findViewById(R.id.graph1);
		final TextView graph2 = findViewById(R.id.graph2);
		final TextView graph3 = findViewById(R.id.graph3);
		final TextView graph4 = findViewById(R.id.graph4);
		
		TextView graphT1 = findViewById(R.id.graphT1);
		TextView graphT2 = findViewById(R.id.graphT2);
		TextView graphT3 = findViewById(R.id.graphT3);
		TextView graphT4 = findViewById(R.id.graphT4);
		
		// bar widths depend on the laid-out width, so compute them after layout
		graphLin.post(new Runnable() {
			
			@Override
			public void run() {
				Log.e("width", graphLin.getWidth()+"");
				
				Calendar c = Calendar.getInstance();
				int year, month;
				year =  Integer.parseInt(ym.substring(0, 4));
				month = Integer.parseInt(ym.substring(4, 6))-1;
				
				c.set(year, month, 1);
				// Each day gets the layout width divided by the days in that month, with integer
				// division: 930 px over 31 days gives 30 px, so 12 marked days draw a 360 px bar
				// and any remainder goes unused.
				graphWidth = graphLin.getWidth()/c.getActualMaximum(Calendar.DAY_OF_MONTH);
				cursor = dh.selectCALENDAR(ym);
				// Only "O" counts; the totals gather in the c1 to c4 fields, which start at 0 for
				// each new activity instance.
				while(cursor.moveToNext())
				{					
					if(cursor.getString(0).equals("O"))
						c1++;
					if(cursor.getString(1).equals("O"))
						c2++;
					if(cursor.getString(2).equals("O"))
						c3++;
					if(cursor.getString(3).equals("O"))
						c4++;
				}
				cursor.close();
				
				Log.d("1,2,3,4", "1 : "+c1 + ",c2 : " +c2+ ",c3 : "+ c3 + ",c4 : "+c4);
				graph1.setWidth(graphWidth * c1);
				graph2.setWidth(graphWidth * c2);
				graph3.setWidth(graphWidth * c3);
				graph4.setWidth(graphWidth * c4);
				
				graph1.setText(c1+"");
				graph2.setText(c2+"");
				graph3.setText(c3+"");
				graph4.setText(c4+"");
				
			}
		});

		// The labels are set before the posted runnable runs. Column 6 is the slot count, and the
		// goals are named where CCCheck keeps them: with 2 on slots 1 and 4, with 3 on slots 1, 3
		// and 4. The paired slots left without a name are hidden, label and bar.
		cursor = dh.selectSHAPE(ym);
		if(cursor.moveToFirst())
		{
			graphT1.setText(cursor.getString(0));
			graphT2.setText(cursor.getString(1));
			graphT3.setText(cursor.getString(2));
			graphT4.setText(cursor.getString(3));
			String count = cursor.getString(6);
			if(count.equals("2"))
			{
				graphT2.setVisibility(View.GONE);
				graph2.setVisibility(View.GONE);
				graphT3.setVisibility(View.GONE);
				graph3.setVisibility(View.GONE);
				graphT4.setText(cursor.getString(1));
			}
			else if(count.equals("3"))
			{
				graphT2.setVisibility(View.GONE);
				graph2.setVisibility(View.GONE);
				graphT3.setText(cursor.getString(1));
				graphT4.setText(cursor.getString(2));
			}
		}
		cursor.close();
		
	}
	
	/**
	 * Counters and per-day bar width, filled in by the posted runnable.
	 */
	int c1 = 0, c2 = 0, c3 = 0, c4 = 0, graphWidth = 0;
	
}
