/*
 * Keeps a home-screen widget showing today's four-slot progress, redrawn from the local database
 * when a screen-on or battery-changed broadcast arrives. onStartCommand registers the inner
 * receiver. Its onReceive reads today's four O/X codes and this month's shape name and count, and
 * maps them to drawables. It then sets a background colour from shared preferences and a tap
 * target that launches the app, and pushes the result to every widget of CCWidgetProvideOneByOne.
 * After one refresh the service stops itself, and onDestroy unregisters the receiver. The two
 * private helpers turn a colour channel value into hex digits.
 */
package com.myapp.project.p2;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;

import com.myapp.project.p2.common.ChallengeCalendar;
import com.myapp.project.p2.db.DatabaseHandler;

/**
 * A started, unbound service whose only state is the receiver field; that same instance must be
 * passed to registerReceiver in onStartCommand and to unregisterReceiver in onDestroy.
 */
public class CCWidgetServiceOneByOne extends Service{

	/**
	 * One receiver instance handles both actions. It is registered without a Handler, so onReceive
	 * runs on the main thread, and so do the database queries and view building below.
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {
		
		// Builds the whole widget from scratch on each matching broadcast. The day codes are read
		// first and the month's shape second, because the shape branches need the codes to pick on
		// or off images. The overlay and face steps then need the shape, count and animal values
		// that those branches leave behind. Any other action is ignored and the service keeps
		// running.
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The action is compared with equals against the two framework constants, the same two
			// actions added to the filter in onStartCommand.
			if(action.equals(Intent.ACTION_SCREEN_ON) || action.equals(Intent.ACTION_BATTERY_CHANGED)){
				// Opened through the outer service rather than the receiver's context argument.
				// This one preferences file supplies the def_count flag and the alpha, red, green
				// and blue channels for the background.
				SharedPreferences share = getSharedPreferences("com.myapp.project.p2", Context.MODE_PRIVATE);
				SharedPreferences.Editor edit = share.edit();
				
				DatabaseHandler dh = DatabaseHandler.open(context);

				// The defaults make a missing row degrade quietly. An empty shape and count match
				// none of the overlay branches, codes of "X" keep the face blank, and the four
				// circle "off" images are shown as the base.
				String shape = "";
				String count = "";
				String code1 = "X";
				String code2 = "X";
				String code3 = "X";
				String code4 = "X";
				boolean animal = false;
				int srcId1 = R.drawable.cir_4_1_off;
				int srcId2 = R.drawable.cir_4_2_off;
				int srcId3 = R.drawable.cir_4_3_off;
				int srcId4 = R.drawable.cir_4_4_off;
				// Looks up today's row by a yyyyMMdd key. Only the first row is read, and columns
				// 0 to 3 hold the codes for slots 1 to 4. With no row, all four codes stay "X".
				Cursor cursor = dh.selectCALENDAR(dh.simpleDateTime("yyyyMMdd"));
				if (cursor.moveToFirst()) {
					// A column value other than "O" or "X" leaves its code at the "X" default, so
					// later steps only tell "O" apart from everything else. Example: columns "O",
					// "X", "", "O" give codes O, X, X, O.
					if(cursor.getString(0).equals("O"))
						code1 = "O";
					else if(cursor.getString(0).equals("X"))
						code1 = "X";
					if(cursor.getString(1).equals("O"))
						code2 = "O";
					else if(cursor.getString(1).equals("X"))
						code2 = "X";
					if(cursor.getString(2).equals("O"))
						code3 = "O";
					else if(cursor.getString(2).equals("X"))
						code3 = "X";
					if(cursor.getString(3).equals("O"))
						code4 = "O";
					else if(cursor.getString(3).equals("X"))
						code4 = "X";
				}
				// Closed before the month query opens a second cursor on the same handler.
				cursor.close();
				
				// Reads this month's row, keyed by yyyyMM. Column 5 names the shape and picks the
				// image family. With no row or an unmatched name, shape stays empty, animal stays
				// false and the four images keep the circle "off" defaults set above.
				Cursor cursor1 = dh.selectSHAPE(dh.simpleDateTime("yyyyMM"));
				if (cursor1.moveToFirst()) {
					// Every branch follows the same rule for its shape. An "O" code picks the
					// slot's _on image and anything else the _off one. shape is recorded so the
					// overlay step below uses the same family. animal is true only for CLOVER, CAT
					// and RABBIT.
					if(cursor1.getString(5).equals(ChallengeCalendar.CIRCLE)){
						animal = false;
						if(code1.equals("O"))
							srcId1 = R.drawable.cir_4_1_on; 
						else if(code1.equals("X"))
							srcId1 = R.drawable.cir_4_1_off; 
						else 
							srcId1 = R.drawable.cir_4_1_off; 
						if(code2.equals("O"))
							srcId2 = R.drawable.cir_4_2_on; 
						else if(code2.equals("X"))
							srcId2 = R.drawable.cir_4_2_off; 
						else 
							srcId2 = R.drawable.cir_4_2_off; 
						if(code3.equals("O"))
							srcId3 = R.drawable.cir_4_3_on; 
						else if(code3.equals("X"))
							srcId3 = R.drawable.cir_4_3_off; 
						else 
							srcId3 = R.drawable.cir_4_3_off; 
						if(code4.equals("O"))
							srcId4 = R.drawable.cir_4_4_on; 
						else if(code4.equals("X"))
							srcId4 = R.drawable.cir_4_4_off; 
						else 
							srcId4 = R.drawable.cir_4_4_off; 
						shape = ChallengeCalendar.CIRCLE;
					}else if(cursor1.getString(5).equals(ChallengeCalendar.HEXA)){
						animal = false;
						if(code1.equals("O"))
							srcId1 = R.drawable.hexa_4_1_on; 
						else if(code1.equals("X"))
							srcId1 = R.drawable.hexa_4_1_off; 
						else 
							srcId1 = R.drawable.hexa_4_1_off; 
						if(code2.equals("O"))
							srcId2 = R.drawable.hexa_4_2_on; 
						else if(code2.equals("X"))
							srcId2 = R.drawable.hexa_4_2_off; 
						else 
							srcId2 = R.drawable.hexa_4_2_off; 
						if(code3.equals("O"))
							srcId3 = R.drawable.hexa_4_3_on; 
						else if(code3.equals("X"))
							srcId3 = R.drawable.hexa_4_3_off; 
						else 
							srcId3 = R.drawable.hexa_4_3_off; 
						if(code4.equals("O"))
							srcId4 = R.drawable.hexa_4_4_on; 
						else if(code4.equals("X"))
							srcId4 = R.drawable.hexa_4_4_off; 
						else 
							srcId4 = R.drawable.hexa_4_4_off; 
						shape = ChallengeCalendar.HEXA;
					}else if(cursor1.getString(5).equals(ChallengeCalendar.PENTA)){
						animal = false;
						if(code1.equals("O"))
							srcId1 = R.drawable.penta_4_1_on; 
						else if(code1.equals("X"))
							srcId1 = R.drawable.penta_4_1_off; 
						else 
							srcId1 = R.drawable.penta_4_1_off; 
						if(code2.equals("O"))
							srcId2 = R.drawable.penta_4_2_on; 
						else if(code2.equals("X"))
							srcId2 = R.drawable.penta_4_2_off; 
						else 
							srcId2 = R.drawable.penta_4_2_off; 
						if(code3.equals("O"))
							srcId3 = R.drawable.penta_4_3_on; 
						else if(code3.equals("X"))
							srcId3 = R.drawable.penta_4_3_off; 
						else 
							srcId3 = R.drawable.penta_4_3_off; 
						if(code4.equals("O"))
							srcId4 = R.drawable.penta_4_4_on; 
						else if(code4.equals("X"))
							srcId4 = R.drawable.penta_4_4_off; 
						else 
							srcId4 = R.drawable.penta_4_4_off; 
						shape = ChallengeCalendar.PENTA;
					}else if(cursor1.getString(5).equals(ChallengeCalendar.STAR)){
						animal = false;
						if(code1.equals("O"))
							srcId1 = R.drawable.star_4_1_on; 
						else if(code1.equals("X"))
							srcId1 = R.drawable.star_4_1_off; 
						else 
							srcId1 = R.drawable.star_4_1_off; 
						if(code2.equals("O"))
							srcId2 = R.drawable.star_4_2_on; 
						else if(code2.equals("X"))
							srcId2 = R.drawable.star_4_2_off; 
						else 
							srcId2 = R.drawable.star_4_2_off; 
						if(code3.equals("O"))
							srcId3 = R.drawable.star_4_3_on; 
						else if(code3.equals("X"))
							srcId3 = R.drawable.star_4_3_off; 
						else 
							srcId3 = R.drawable.star_4_3_off; 
						if(code4.equals("O"))
							srcId4 = R.drawable.star_4_4_on; 
						else if(code4.equals("X"))
							srcId4 = R.drawable.star_4_4_off; 
						else 
							srcId4 = R.drawable.star_4_4_off; 
						shape = ChallengeCalendar.STAR;
					}else if(cursor1.getString(5).equals(ChallengeCalendar.WD)){
						animal = false;
						if(code1.equals("O"))
							srcId1 = R.drawable.wd_4_1_on; 
						else if(code1.equals("X"))
							srcId1 = R.drawable.wd_4_1_off; 
						else 
							srcId1 = R.drawable.wd_4_1_off; 
						if(code2.equals("O"))
							srcId2 = R.drawable.wd_4_2_on; 
						else if(code2.equals("X"))
							srcId2 = R.drawable.wd_4_2_off; 
						else 
							srcId2 = R.drawable.wd_4_2_off; 
						if(code3.equals("O"))
							srcId3 = R.drawable.wd_4_3_on; 
						else if(code3.equals("X"))
							srcId3 = R.drawable.wd_4_3_off; 
						else 
							srcId3 = R.drawable.wd_4_3_off; 
						if(code4.equals("O"))
							srcId4 = R.drawable.wd_4_4_on; 
						else if(code4.equals("X"))
							srcId4 = R.drawable.wd_4_4_off; 
						else 
							srcId4 = R.drawable.wd_4_4_off; 
						shape = ChallengeCalendar.WD;
					}else if(cursor1.getString(5).equals(ChallengeCalendar.SQUARE)){
						animal = false;
						if(code1.equals("O"))
							srcId1 = R.drawable.square_4_1_on; 
						else if(code1.equals("X"))
							srcId1 = R.drawable.square_4_1_off; 
						else 
							srcId1 = R.drawable.square_4_1_off; 
						if(code2.equals("O"))
							srcId2 = R.drawable.square_4_2_on; 
						else if(code2.equals("X"))
							srcId2 = R.drawable.square_4_2_off; 
						else 
							srcId2 = R.drawable.square_4_2_off; 
						if(code3.equals("O"))
							srcId3 = R.drawable.square_4_3_on; 
						else if(code3.equals("X"))
							srcId3 = R.drawable.square_4_3_off; 
						else 
							srcId3 = R.drawable.square_4_3_off; 
						if(code4.equals("O"))
							srcId4 = R.drawable.square_4_4_on; 
						else if(code4.equals("X"))
							srcId4 = R.drawable.square_4_4_off; 
						else 
							srcId4 = R.drawable.square_4_4_off; 
						shape = ChallengeCalendar.SQUARE;
					}else if(cursor1.getString(5).equals(ChallengeCalendar.CLOVER)){
						// animal marks the shapes whose completed face is the animal image instead of
						// the smile.
						animal = true;
						if(code1.equals("O"))
							srcId1 = R.drawable.clover_4_1_on; 
						else if(code1.equals("X"))
							srcId1 = R.drawable.clover_4_1_off; 
						else 
							srcId1 = R.drawable.clover_4_1_off; 
						if(code2.equals("O"))
							srcId2 = R.drawable.clover_4_2_on; 
						else if(code2.equals("X"))
							srcId2 = R.drawable.clover_4_2_off; 
						else 
							srcId2 = R.drawable.clover_4_2_off; 
						if(code3.equals("O"))
							srcId3 = R.drawable.clover_4_3_on; 
						else if(code3.equals("X"))
							srcId3 = R.drawable.clover_4_3_off; 
						else 
							srcId3 = R.drawable.clover_4_3_off; 
						if(code4.equals("O"))
							srcId4 = R.drawable.clover_4_4_on; 
						else if(code4.equals("X"))
							srcId4 = R.drawable.clover_4_4_off; 
						else 
							srcId4 = R.drawable.clover_4_4_off; 
						shape = ChallengeCalendar.CLOVER;
					}else if(cursor1.getString(5).equals(ChallengeCalendar.HEART)){
						animal = false;
						if(code1.equals("O"))
							srcId1 = R.drawable.heart_4_1_on; 
						else if(code1.equals("X"))
							srcId1 = R.drawable.heart_4_1_off; 
						else 
							srcId1 = R.drawable.heart_4_1_off; 
						if(code2.equals("O"))
							srcId2 = R.drawable.heart_4_2_on; 
						else if(code2.equals("X"))
							srcId2 = R.drawable.heart_4_2_off; 
						else 
							srcId2 = R.drawable.heart_4_2_off; 
						if(code3.equals("O"))
							srcId3 = R.drawable.heart_4_3_on; 
						else if(code3.equals("X"))
							srcId3 = R.drawable.heart_4_3_off; 
						else 
							srcId3 = R.drawable.heart_4_3_off; 
						if(code4.equals("O"))
							srcId4 = R.drawable.heart_4_4_on; 
						else if(code4.equals("X"))
							srcId4 = R.drawable.heart_4_4_off; 
						else 
							srcId4 = R.drawable.heart_4_4_off; 
						shape = ChallengeCalendar.HEART;
					}else if(cursor1.getString(5).equals(ChallengeCalendar.SUN)){
						animal = false;
						if(code1.equals("O"))
							srcId1 = R.drawable.sun_4_1_on; 
						else if(code1.equals("X"))
							srcId1 = R.drawable.sun_4_1_off; 
						else 
							srcId1 = R.drawable.sun_4_1_off; 
						if(code2.equals("O"))
							srcId2 = R.drawable.sun_4_2_on; 
						else if(code2.equals("X"))
							srcId2 = R.drawable.sun_4_2_off; 
						else 
							srcId2 = R.drawable.sun_4_2_off; 
						if(code3.equals("O"))
							srcId3 = R.drawable.sun_4_3_on; 
						else if(code3.equals("X"))
							srcId3 = R.drawable.sun_4_3_off; 
						else 
							srcId3 = R.drawable.sun_4_3_off; 
						if(code4.equals("O"))
							srcId4 = R.drawable.sun_4_4_on; 
						else if(code4.equals("X"))
							srcId4 = R.drawable.sun_4_4_off; 
						else 
							srcId4 = R.drawable.sun_4_4_off; 
						shape = ChallengeCalendar.SUN;
					}else if(cursor1.getString(5).equals(ChallengeCalendar.FLOWER)){
						animal = false;
						if(code1.equals("O"))
							srcId1 = R.drawable.flower_4_1_on; 
						else if(code1.equals("X"))
							srcId1 = R.drawable.flower_4_1_off; 
						else 
							srcId1 = R.drawable.flower_4_1_off; 
						if(code2.equals("O"))
							srcId2 = R.drawable.flower_4_2_on; 
						else if(code2.equals("X"))
							srcId2 = R.drawable.flower_4_2_off; 
						else 
							srcId2 = R.drawable.flower_4_2_off; 
						if(code3.equals("O"))
							srcId3 = R.drawable.flower_4_3_on; 
						else if(code3.equals("X"))
							srcId3 = R.drawable.flower_4_3_off; 
						else 
							srcId3 = R.drawable.flower_4_3_off; 
						if(code4.equals("O"))
							srcId4 = R.drawable.flower_4_4_on; 
						else if(code4.equals("X"))
							srcId4 = R.drawable.flower_4_4_off; 
						else 
							srcId4 = R.drawable.flower_4_4_off; 
						shape = ChallengeCalendar.FLOWER;
					}else if(cursor1.getString(5).equals(ChallengeCalendar.CLOUD)){
						animal = false;
						if(code1.equals("O"))
							srcId1 = R.drawable.cloud_4_1_on; 
						else if(code1.equals("X"))
							srcId1 = R.drawable.cloud_4_1_off; 
						else 
							srcId1 = R.drawable.cloud_4_1_off; 
						if(code2.equals("O"))
							srcId2 = R.drawable.cloud_4_2_on; 
						else if(code2.equals("X"))
							srcId2 = R.drawable.cloud_4_2_off; 
						else 
							srcId2 = R.drawable.cloud_4_2_off; 
						if(code3.equals("O"))
							srcId3 = R.drawable.cloud_4_3_on; 
						else if(code3.equals("X"))
							srcId3 = R.drawable.cloud_4_3_off; 
						else 
							srcId3 = R.drawable.cloud_4_3_off; 
						if(code4.equals("O"))
							srcId4 = R.drawable.cloud_4_4_on; 
						else if(code4.equals("X"))
							srcId4 = R.drawable.cloud_4_4_off; 
						else 
							srcId4 = R.drawable.cloud_4_4_off; 
						shape = ChallengeCalendar.CLOUD;
					}else if(cursor1.getString(5).equals(ChallengeCalendar.CAT)){
						animal = true;
						if(code1.equals("O"))
							srcId1 = R.drawable.cat_4_1_on; 
						else if(code1.equals("X"))
							srcId1 = R.drawable.cat_4_1_off; 
						else 
							srcId1 = R.drawable.cat_4_1_off; 
						if(code2.equals("O"))
							srcId2 = R.drawable.cat_4_2_on; 
						else if(code2.equals("X"))
							srcId2 = R.drawable.cat_4_2_off; 
						else 
							srcId2 = R.drawable.cat_4_2_off; 
						if(code3.equals("O"))
							srcId3 = R.drawable.cat_4_3_on; 
						else if(code3.equals("X"))
							srcId3 = R.drawable.cat_4_3_off; 
						else 
							srcId3 = R.drawable.cat_4_3_off; 
						if(code4.equals("O"))
							srcId4 = R.drawable.cat_4_4_on; 
						else if(code4.equals("X"))
							srcId4 = R.drawable.cat_4_4_off; 
						else 
							srcId4 = R.drawable.cat_4_4_off; 
						shape = ChallengeCalendar.CAT;
					}else if(cursor1.getString(5).equals(ChallengeCalendar.RABBIT)){
						animal = true;
						if(code1.equals("O"))
							srcId1 = R.drawable.rabbit_4_1_on; 
						else if(code1.equals("X"))
							srcId1 = R.drawable.rabbit_4_1_off; 
						else 
							srcId1 = R.drawable.rabbit_4_1_off; 
						if(code2.equals("O"))
							srcId2 = R.drawable.rabbit_4_2_on; 
						else if(code2.equals("X"))
							srcId2 = R.drawable.rabbit_4_2_off; 
						else 
							srcId2 = R.drawable.rabbit_4_2_off; 
						if(code3.equals("O"))
							srcId3 = R.drawable.rabbit_4_3_on; 
						else if(code3.equals("X"))
							srcId3 = R.drawable.rabbit_4_3_off; 
						else 
							srcId3 = R.drawable.rabbit_4_3_off; 
						if(code4.equals("O"))
							srcId4 = R.drawable.rabbit_4_4_on; 
						else if(code4.equals("X"))
							srcId4 = R.drawable.rabbit_4_4_off; 
						else 
							srcId4 = R.drawable.rabbit_4_4_off; 
						shape = ChallengeCalendar.RABBIT;
					}
					// Read after the shape branches but still inside moveToFirst, so an unmatched
					// shape name still sets count. Because shape then stays empty, none of the
					// overlay branches below fire for it.
					count = cursor1.getString(6);
				}
				cursor1.close();
				
				// A new RemoteViews is built on each refresh, so the pushed update carries only
				// what is set on this object below.
				RemoteViews viewsObO = new RemoteViews(context.getPackageName(), R.layout.ccwidgetonebyone);
				
				// def_count works as a one-shot flag. The first refresh that sees it true sets it
				// back to false and commits synchronously. It also gives the four overlay views
				// resource 0, which removes their images. Later refreshes skip this step until
				// something sets the flag again.
				if(share.getBoolean("def_count", false)){
					edit.putBoolean("def_count", false);
					edit.commit();
					viewsObO.setImageViewResource(R.id.cwidgets1, 0);
					viewsObO.setImageViewResource(R.id.cwidgets2, 0);
					viewsObO.setImageViewResource(R.id.cwidgets3, 0);
					viewsObO.setImageViewResource(R.id.cwidgets4, 0);
				}
				
				
				// The base images are set on every refresh, from the matched shape family or from
				// the circle "off" defaults when no month row was found.
				viewsObO.setImageViewResource(R.id.cwidget1, srcId1);
				viewsObO.setImageViewResource(R.id.cwidget2, srcId2);
				viewsObO.setImageViewResource(R.id.cwidget3, srcId3);
				viewsObO.setImageViewResource(R.id.cwidget4, srcId4);
				
				// count is compared as a string and chooses how many overlay slots are drawn. "2"
				// uses cwidgets1 and cwidgets3, "3" uses cwidgets1 to 3, and "4" uses all four;
				// any other value draws none. Example: count "3" with STAR sets star_3_1_s,
				// star_3_2_s and star_3_3_s, leaving cwidgets4 untouched.
				if (count.equals("2")) {
					// Each branch tests against the same ChallengeCalendar constant that shape was
					// assigned from above, so the overlays always belong to the family of the base
					// images.
					if (shape.equals(ChallengeCalendar.CIRCLE)) {
						viewsObO.setImageViewResource(R.id.cwidgets1, R.drawable.cir_2_1_s);
						viewsObO.setImageViewResource(R.id.cwidgets3, R.drawable.cir_2_2_s);
					} else if (shape.equals(ChallengeCalendar.HEXA)) {
						viewsObO.setImageViewResource(R.id.cwidgets1, R.drawable.hexa_2_1_s);
						viewsObO.setImageViewResource(R.id.cwidgets3, R.drawable.hexa_2_2_s);
					} else if (shape.equals(ChallengeCalendar.PENTA)) {
						viewsObO.setImageViewResource(R.id.cwidgets1, R.drawable.penta_2_1_s);
						viewsObO.setImageViewResource(R.id.cwidgets3, R.drawable.penta_2_2_s);
					} else if (shape.equals(ChallengeCalendar.STAR)) {
						viewsObO.setImageViewResource(R.id.cwidgets1, R.drawable.star_2_1_s);
						viewsObO.setImageViewResource(R.id.cwidgets3, R.drawable.star_2_2_s);
					} else if (shape.equals(ChallengeCalendar.WD)) {
						viewsObO.setImageViewResource(R.id.cwidgets1, R.drawable.wd_2_1_s);
						viewsObO.setImageViewResource(R.id.cwidgets3, R.drawable.wd_2_2_s);
					} else if (shape.equals(ChallengeCalendar.SQUARE)) {
						viewsObO.setImageViewResource(R.id.cwidgets1, R.drawable.square_2_1_s);
						viewsObO.setImageViewResource(R.id.cwidgets3, R.drawable.square_2_2_s);
					} else if (shape.equals(ChallengeCalendar.CLOVER)) {
						viewsObO.setImageViewResource(R.id.cwidgets1, R.drawable.clover_2_1_s);
						viewsObO.setImageViewResource(R.id.cwidgets3, R.drawable.clover_2_2_s);
					} else if (shape.equals(ChallengeCalendar.HEART)) {
						viewsObO.setImageViewResource(R.id.cwidgets1, R.drawable.heart_2_1_s);
						viewsObO.setImageViewResource(R.id.cwidgets3, R.drawable.heart_2_2_s);
					} else if (shape.equals(ChallengeCalendar.SUN)) {
						viewsObO.setImageViewResource(R.id.cwidgets1, R.drawable.sun_2_1_s);
						viewsObO.setImageViewResource(R.id.cwidgets3, R.drawable.sun_2_2_s);
					} else if (shape.equals(ChallengeCalendar.FLOWER)) {
						viewsObO.setImageViewResource(R.id.cwidgets1, R.drawable.flower_2_1_s);
						viewsObO.setImageViewResource(R.id.cwidgets3, R.drawable.flower_2_2_s);
					} else if (shape.equals(ChallengeCalendar.CLOUD)) {
						viewsObO.setImageViewResource(R.id.cwidgets1, R.drawable.cloud_2_1_s);
						viewsObO.setImageViewResource(R.id.cwidgets3, R.drawable.cloud_2_2_s);
					} else if (shape.equals(ChallengeCalendar.CAT)) {
						viewsObO.setImageViewResource(R.id.cwidgets1, R.drawable.cat_2_1_s);
						viewsObO.setImageViewResource(R.id.cwidgets3, R.drawable.cat_2_2_s);
					} else if (shape.equals(ChallengeCalendar.RABBIT)) {
						viewsObO.setImageViewResource(R.id.cwidgets1, R.drawable.rabbit_2_1_s);
						viewsObO.setImageViewResource(R.id.cwidgets3, R.drawable.rabbit_2_2_s);
					} 
				}else if (count.equals("3")) {
					// Three overlays fill the first three slots in order, unlike the two-overlay
					// case, which skips cwidgets2.
					if (shape.equals(ChallengeCalendar.CIRCLE)) {
						viewsObO.setImageViewResource(R.id.cwidgets1, R.drawable.cir_3_1_s);
						viewsObO.setImageViewResource(R.id.cwidgets2, R.drawable.cir_3_2_s);
						viewsObO.setImageViewResource(R.id.cwidgets3, R.drawable.cir_3_3_s);
					} else if (shape.equals(ChallengeCalendar.HEXA)) {
						viewsObO.setImageViewResource(R.id.cwidgets1, R.drawable.hexa_3_1_s);
						viewsObO.setImageViewResource(R.id.cwidgets2, R.drawable.hexa_3_2_s);
						viewsObO.setImageViewResource(R.id.cwidgets3, R.drawable.hexa_3_3_s);
					} else if (shape.equals(ChallengeCalendar.PENTA)) {
						viewsObO.setImageViewResource(R.id.cwidgets1, R.drawable.penta_3_1_s);
						viewsObO.setImageViewResource(R.id.cwidgets2, R.drawable.penta_3_2_s);
						viewsObO.setImageViewResource(R.id.cwidgets3, R.drawable.penta_3_3_s);
					} else if (shape.equals(ChallengeCalendar.STAR)) {
						viewsObO.setImageViewResource(R.id.cwidgets1, R.drawable.star_3_1_s);
						viewsObO.setImageViewResource(R.id.cwidgets2, R.drawable.star_3_2_s);
						viewsObO.setImageViewResource(R.id.cwidgets3, R.drawable.star_3_3_s);
					} else if (shape.equals(ChallengeCalendar.WD)) {
						viewsObO.setImageViewResource(R.id.cwidgets1, R.drawable.wd_3_1_s);
						viewsObO.setImageViewResource(R.id.cwidgets2, R.drawable.wd_3_2_s);
						viewsObO.setImageViewResource(R.id.cwidgets3, R.drawable.wd_3_3_s);
					} else if (shape.equals(ChallengeCalendar.SQUARE)) {
						viewsObO.setImageViewResource(R.id.cwidgets1, R.drawable.square_3_1_s);
						viewsObO.setImageViewResource(R.id.cwidgets2, R.drawable.square_3_2_s);
						viewsObO.setImageViewResource(R.id.cwidgets3, R.drawable.square_3_3_s);
					} else if (shape.equals(ChallengeCalendar.CLOVER)) {
						viewsObO.setImageViewResource(R.id.cwidgets1, R.drawable.clover_3_1_s);
						viewsObO.setImageViewResource(R.id.cwidgets2, R.drawable.clover_3_2_s);
						viewsObO.setImageViewResource(R.id.cwidgets3, R.drawable.clover_3_3_s);
					} else if (shape.equals(ChallengeCalendar.HEART)) {
						viewsObO.setImageViewResource(R.id.cwidgets1, R.drawable.heart_3_1_s);
						viewsObO.setImageViewResource(R.id.cwidgets2, R.drawable.heart_3_2_s);
						viewsObO.setImageViewResource(R.id.cwidgets3, R.drawable.heart_3_3_s);
					} else if (shape.equals(ChallengeCalendar.SUN)) {
						viewsObO.setImageViewResource(R.id.cwidgets1, R.drawable.sun_3_1_s);
						viewsObO.setImageViewResource(R.id.cwidgets2, R.drawable.sun_3_2_s);
						viewsObO.setImageViewResource(R.id.cwidgets3, R.drawable.sun_3_3_s);
					} else if (shape.equals(ChallengeCalendar.FLOWER)) {
						viewsObO.setImageViewResource(R.id.cwidgets1, R.drawable.flower_3_1_s);
						viewsObO.setImageViewResource(R.id.cwidgets2, R.drawable.flower_3_2_s);
						viewsObO.setImageViewResource(R.id.cwidgets3, R.drawable.flower_3_3_s);
					} else if (shape.equals(ChallengeCalendar.CLOUD)) {
						viewsObO.setImageViewResource(R.id.cwidgets1, R.drawable.cloud_3_1_s);
						viewsObO.setImageViewResource(R.id.cwidgets2, R.drawable.cloud_3_2_s);
						viewsObO.setImageViewResource(R.id.cwidgets3, R.drawable.cloud_3_3_s);
					} else if (shape.equals(ChallengeCalendar.CAT)) {
						viewsObO.setImageViewResource(R.id.cwidgets1, R.drawable.cat_3_1_s);
						viewsObO.setImageViewResource(R.id.cwidgets2, R.drawable.cat_3_2_s);
						viewsObO.setImageViewResource(R.id.cwidgets3, R.drawable.cat_3_3_s);
					} else if (shape.equals(ChallengeCalendar.RABBIT)) {
						viewsObO.setImageViewResource(R.id.cwidgets1, R.drawable.rabbit_3_1_s);
						viewsObO.setImageViewResource(R.id.cwidgets2, R.drawable.rabbit_3_2_s);
						viewsObO.setImageViewResource(R.id.cwidgets3, R.drawable.rabbit_3_3_s);
					}
				}else if(count.equals("4")){
					// With four overlays every slot is drawn, using the _4_N_s images that line up
					// with the _4_N_on and _4_N_off base images set earlier.
					if (shape.equals(ChallengeCalendar.CIRCLE)) {
						viewsObO.setImageViewResource(R.id.cwidgets1, R.drawable.cir_4_1_s);
						viewsObO.setImageViewResource(R.id.cwidgets2, R.drawable.cir_4_2_s);
						viewsObO.setImageViewResource(R.id.cwidgets3, R.drawable.cir_4_3_s);
						viewsObO.setImageViewResource(R.id.cwidgets4, R.drawable.cir_4_4_s);
					} else if (shape.equals(ChallengeCalendar.HEXA)) {
						viewsObO.setImageViewResource(R.id.cwidgets1, R.drawable.hexa_4_1_s);
						viewsObO.setImageViewResource(R.id.cwidgets2, R.drawable.hexa_4_2_s);
						viewsObO.setImageViewResource(R.id.cwidgets3, R.drawable.hexa_4_3_s);
						viewsObO.setImageViewResource(R.id.cwidgets4, R.drawable.hexa_4_4_s);
					} else if (shape.equals(ChallengeCalendar.PENTA)) {
						viewsObO.setImageViewResource(R.id.cwidgets1, R.drawable.penta_4_1_s);
						viewsObO.setImageViewResource(R.id.cwidgets2, R.drawable.penta_4_2_s);
						viewsObO.setImageViewResource(R.id.cwidgets3, R.drawable.penta_4_3_s);
						viewsObO.setImageViewResource(R.id.cwidgets4, R.drawable.penta_4_4_s);
					} else if (shape.equals(ChallengeCalendar.STAR)) {
						viewsObO.setImageViewResource(R.id.cwidgets1, R.drawable.star_4_1_s);
						viewsObO.setImageViewResource(R.id.cwidgets2, R.drawable.star_4_2_s);
						viewsObO.setImageViewResource(R.id.cwidgets3, R.drawable.star_4_3_s);
						viewsObO.setImageViewResource(R.id.cwidgets4, R.drawable.star_4_4_s);
					} else if (shape.equals(ChallengeCalendar.WD)) {
						viewsObO.setImageViewResource(R.id.cwidgets1, R.drawable.wd_4_1_s);
						viewsObO.setImageViewResource(R.id.cwidgets2, R.drawable.wd_4_2_s);
						viewsObO.setImageViewResource(R.id.cwidgets3, R.drawable.wd_4_3_s);
						viewsObO.setImageViewResource(R.id.cwidgets4, R.drawable.wd_4_4_s);
					} else if (shape.equals(ChallengeCalendar.SQUARE)) {
						viewsObO.setImageViewResource(R.id.cwidgets1, R.drawable.square_4_1_s);
						viewsObO.setImageViewResource(R.id.cwidgets2, R.drawable.square_4_2_s);
						viewsObO.setImageViewResource(R.id.cwidgets3, R.drawable.square_4_3_s);
						viewsObO.setImageViewResource(R.id.cwidgets4, R.drawable.square_4_4_s);
					} else if (shape.equals(ChallengeCalendar.CLOVER)) {
						viewsObO.setImageViewResource(R.id.cwidgets1, R.drawable.clover_4_1_s);
						viewsObO.setImageViewResource(R.id.cwidgets2, R.drawable.clover_4_2_s);
						viewsObO.setImageViewResource(R.id.cwidgets3, R.drawable.clover_4_3_s);
						viewsObO.setImageViewResource(R.id.cwidgets4, R.drawable.clover_4_4_s);
					} else if (shape.equals(ChallengeCalendar.HEART)) {
						viewsObO.setImageViewResource(R.id.cwidgets1, R.drawable.heart_4_1_s);
						viewsObO.setImageViewResource(R.id.cwidgets2, R.drawable.heart_4_2_s);
						viewsObO.setImageViewResource(R.id.cwidgets3, R.drawable.heart_4_3_s);
						viewsObO.setImageViewResource(R.id.cwidgets4, R.drawable.heart_4_4_s);
					} else if (shape.equals(ChallengeCalendar.SUN)) {
						viewsObO.setImageViewResource(R.id.cwidgets1, R.drawable.sun_4_1_s);
						viewsObO.setImageViewResource(R.id.cwidgets2, R.drawable.sun_4_2_s);
						viewsObO.setImageViewResource(R.id.cwidgets3, R.drawable.sun_4_3_s);
						viewsObO.setImageViewResource(R.id.cwidgets4, R.drawable.sun_4_4_s);
					} else if (shape.equals(ChallengeCalendar.FLOWER)) {
						viewsObO.setImageViewResource(R.id.cwidgets1, R.drawable.flower_4_1_s);
						viewsObO.setImageViewResource(R.id.cwidgets2, R.drawable.flower_4_2_s);
						viewsObO.setImageViewResource(R.id.cwidgets3, R.drawable.flower_4_3_s);
						viewsObO.setImageViewResource(R.id.cwidgets4, R.drawable.flower_4_4_s);
					} else if (shape.equals(ChallengeCalendar.CLOUD)) {
						viewsObO.setImageViewResource(R.id.cwidgets1, R.drawable.cloud_4_1_s);
						viewsObO.setImageViewResource(R.id.cwidgets2, R.drawable.cloud_4_2_s);
						viewsObO.setImageViewResource(R.id.cwidgets3, R.drawable.cloud_4_3_s);
						viewsObO.setImageViewResource(R.id.cwidgets4, R.drawable.cloud_4_4_s);
					} else if (shape.equals(ChallengeCalendar.CAT)) {
						viewsObO.setImageViewResource(R.id.cwidgets1, R.drawable.cat_4_1_s);
						viewsObO.setImageViewResource(R.id.cwidgets2, R.drawable.cat_4_2_s);
						viewsObO.setImageViewResource(R.id.cwidgets3, R.drawable.cat_4_3_s);
						viewsObO.setImageViewResource(R.id.cwidgets4, R.drawable.cat_4_4_s);
					} else if (shape.equals(ChallengeCalendar.RABBIT)) {
						viewsObO.setImageViewResource(R.id.cwidgets1, R.drawable.rabbit_4_1_s);
						viewsObO.setImageViewResource(R.id.cwidgets2, R.drawable.rabbit_4_2_s);
						viewsObO.setImageViewResource(R.id.cwidgets3, R.drawable.rabbit_4_3_s);
						viewsObO.setImageViewResource(R.id.cwidgets4, R.drawable.rabbit_4_4_s);
					}
				}
				
				// The face appears only when all four codes are "O". Otherwise resource 0 clears
				// the face view. Example: codes O, O, O, X, or a day with no row at all, leave the
				// face empty.
				if(code1.equals("O") && code2.equals("O") && code3.equals("O") && code4.equals("O")){
					// animal was set by the matching month branch. It stays false when no branch
					// matched, but that case cannot reach here with all codes "O" unless a day row
					// exists.
					if(!animal){
						viewsObO.setImageViewResource(R.id.cwidgetface, R.drawable.smile);
					}else if(animal){
						viewsObO.setImageViewResource(R.id.cwidgetface, R.drawable.animal);
					}
				}else{
					viewsObO.setImageViewResource(R.id.cwidgetface, 0);
				}
				// Packs the stored channels with Color.argb. Unset keys give alpha 90 and black,
				// that is argb(90, 0, 0, 0), a black at about 35 percent opacity since 90 of 255
				// is roughly that.
				viewsObO.setInt(R.id.cwidgetLin, "setBackgroundColor", Color.argb(share.getInt("alpha", 90), share.getInt("red", 0), share.getInt("green", 0), share.getInt("blue", 0)));
				// The launch intent for CCIntro carries an extra keyed "widget" with the same
				// string as its value.
				Intent launchIntent = new Intent(context, CCIntro.class);
				launchIntent.putExtra("widget", "widget");
				// Not one-shot: every tap on the widget opens the app.
				PendingIntent pi = PendingIntent.getActivity(context, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				// The tap target is cwidgetLin, the same view that gets the background colour.
				// Request code 0 with FLAG_UPDATE_CURRENT keeps a single matching PendingIntent
				// across refreshes and refreshes its extras, rather than piling up distinct ones.
				viewsObO.setOnClickPendingIntent(R.id.cwidgetLin, pi);
				// The service itself serves as the context for the widget manager.
				AppWidgetManager wm = AppWidgetManager.getInstance(CCWidgetServiceOneByOne.this);
				// Updating by ComponentName applies the same views to every placed instance of
				// this provider, so all copies show identical content.
				ComponentName widget = new ComponentName(context, CCWidgetProvideOneByOne.class);
	
				// A failed update is only logged at debug level. Control still falls through to
				// stopSelf below.
				try {
					wm.updateAppWidget(widget, viewsObO);
				} catch (Exception e) {
					Log.d("ddddd", "dddddd");
				}
				// Ends the service after this refresh. onDestroy then unregisters the receiver, so
				// later screen-on or battery broadcasts redraw nothing until the service is
				// started again.
				CCWidgetServiceOneByOne.this.stopSelf();
			}
		}
	};
	
	/**
	 * Registration happens here, so it follows each start command. ACTION_BATTERY_CHANGED is a
	 * sticky broadcast, so registering for it delivers the current battery intent to onReceive
	 * right away, giving an immediate refresh. START_STICKY asks the system to recreate the
	 * service if its process is killed while it is still started.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_BATTERY_CHANGED);
		registerReceiver(receiver, filter);
		return START_STICKY;
	}
	
	/**
	 * Binding is not supported; callers can only start the service.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	/**
	 * Undoes the registration made in onStartCommand, so the receiver is not left registered once
	 * the service is gone.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}
	
	/**
	 * Builds hex text for a colour channel by splitting it into a sixteens digit, value / 16, and
	 * a units digit, value % 16. Digits 10 to 15 come from getHex. Example: 200 gives high 12 and
	 * low 8, so "C8". Zero or a negative value gives "00".
	 */
	private String rgbToHex(int value){
		String hex = "";
		if(value > 0){
			if(value > 16){
				int high = value/16;
				String highDigit = "";
				if(high > 9){
					highDigit = getHex(high);
				}else{
					highDigit = high+"";
				}
				// A zero units digit is written as "0" so the result keeps two characters.
				// Example: 32 gives high 2 and low 0, so "20".
				int low = value%16;
				String lowDigit = "";
				if(low > 0){
					if(low > 9){
						lowDigit = getHex(low);
					}else{
						lowDigit = low+"";
					}
				}else{
					lowDigit = "0";
				}
				hex = highDigit+lowDigit;
			}else{
				//value 가 16이하일때
			}
		}else{
			hex = "00";
		}
		
		return hex;
	}
	
	/**
	 * Maps 10 to 15 onto "A" to "F". Any other input falls through the switch and returns the
	 * empty string; rgbToHex passes it only digits above 9.
	 */
	private String getHex(int digit){
		String hex = "";
		switch (digit) {
		case 10:
			hex = "A";
			break;
		case 11:
			hex = "B";
			break;
		case 12:
			hex = "C";
			break;
		case 13:
			hex = "D";
			break;
		case 14:
			hex = "E";
			break;
		case 15:
			hex = "F";
			break;
		}
		
		return hex;
	}

}
