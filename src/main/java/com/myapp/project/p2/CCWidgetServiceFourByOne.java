/*
 * Redraws a four-slot home-screen widget from the challenge database and then stops. Starting the
 * service registers an anonymous receiver for screen-on and battery-changed broadcasts. On a
 * matching broadcast the receiver reads today's four O/X marks and this month's shape, label count
 * and labels through DatabaseHandler, maps them to drawables and texts, and applies colours from
 * shared preferences. It then pushes one RemoteViews to every instance of CCWidgetProvideFourByOne
 * and calls stopSelf, and onDestroy unregisters it, so each start yields one redraw. The two
 * private helpers at the end turn a single colour channel into two hex digits.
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

public class CCWidgetServiceFourByOne extends Service{
	
	/**
	 * Kept in a field because onStartCommand and onDestroy must pass this same object to
	 * registerReceiver and unregisterReceiver.
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			
			// Any other action is ignored. ACTION_BATTERY_CHANGED is a sticky broadcast, so
			// registering for it delivers the last battery intent at once; this branch normally
			// runs right after each start without waiting for the screen to turn on.
			if(action.equals(Intent.ACTION_SCREEN_ON) || action.equals(Intent.ACTION_BATTERY_CHANGED)){
				
				// This file holds the text and background colour values and the def_count flag
				// read below.
				SharedPreferences share = getSharedPreferences("com.myapp.project.p2", Context.MODE_PRIVATE);
				// The editor is used only to reset def_count further down.
				SharedPreferences.Editor edit = share.edit();

				// The same handler serves both the day query and the month query below.
				DatabaseHandler dh = DatabaseHandler.open(context);
				// When no month row exists, the empty shape and count make every later shape and
				// count branch fall through. c1 to c4 start at "X", so a missing day row reads as
				// four unmet marks.
				String shape = "", count = "", text1 = "", text2 = "", text3 = "", text4 = "", c1="X", c2="X", c3="X", c4="X";
				// These circle "off" images stay in place if the month row is missing or its shape
				// matches none of the branches below, whatever the marks are.
				int res1 = R.drawable.cir_4_1_off, res2 = R.drawable.cir_4_2_off, res3 = R.drawable.cir_4_3_off, res4 = R.drawable.cir_4_4_off;
				// Set true only for the CLOVER, CAT and RABBIT shapes. It picks the face image
				// when all four marks are "O".
				boolean animal = false;
				// Today's key in yyyyMMdd form selects one day's row; the month query later uses a
				// yyyyMM key from the same handler.
				String datetime = dh.simpleDateTime("yyyyMMdd");

				// Columns 0 to 3 of this cursor are read as the four daily marks, one per widget
				// slot.
				Cursor c = dh.selectCALENDAR(datetime);
				
				// Only the first row is used. With no row, the marks keep their "X" defaults.
				if(c.moveToFirst() == true){					
					// Only an exact "O" sets a mark to "O". "X" or any other text leaves it at
					// "X", so after this block c1 to c4 are each either "O" or "X".
					if(c.getString(0).equals("O"))
						c1 = "O";
					else if(c.getString(0).equals("X"))
						c1 = "X";
					if(c.getString(1).equals("O"))
						c2 = "O";
					else if(c.getString(1).equals("X"))
						c2 = "X";
					if(c.getString(2).equals("O"))
						c3 = "O";
					else if(c.getString(2).equals("X"))
						c3 = "X";
					if(c.getString(3).equals("O"))
						c4 = "O";
					else if(c.getString(3).equals("X"))
						c4 = "X";
				}
				
				// Closed before the month query so that only one cursor is open at a time.
				c.close();
				
				// Reusing datetime for the month key means the day key is no longer available
				// after this point.
				datetime = dh.simpleDateTime("yyyyMM");
				// In the month row, column 5 holds the shape name, column 6 the label count as
				// text, and columns 0 to 3 the labels.
				Cursor cs = dh.selectSHAPE(datetime);
				
				// Without a month row nothing in this block runs, so the circle "off" images,
				// empty shape and empty count carry on to the drawing code.
				if(cs.moveToFirst() == true){
					// Every shape branch has the same form: a mark of "O" picks that slot's _on
					// drawable, and anything else picks its _off drawable. For example, STAR with
					// marks O, X, O, X gives star_4_1_on, star_4_2_off, star_4_3_on and
					// star_4_4_off. Each branch then records the shape name so the overlay choice
					// after the cursor closes can use it.
					if(cs.getString(5).equals(ChallengeCalendar.CIRCLE)){
						animal = false;
						if(c1.equals("O"))
							res1 = R.drawable.cir_4_1_on;
						else if(c1.equals("X"))
							res1 = R.drawable.cir_4_1_off;
						else
							res1 = R.drawable.cir_4_1_off;						
						if(c2.equals("O"))
							res2 = R.drawable.cir_4_2_on;
						else if(c2.equals("X"))
							res2 = R.drawable.cir_4_2_off;
						else
							res2 = R.drawable.cir_4_2_off;			
						if(c3.equals("O"))
							res3 = R.drawable.cir_4_3_on;
						else if(c3.equals("X"))
							res3 = R.drawable.cir_4_3_off;
						else
							res3 = R.drawable.cir_4_3_off;						
						if(c4.equals("O"))
							res4 = R.drawable.cir_4_4_on;
						else if(c4.equals("X"))
							res4 = R.drawable.cir_4_4_off;
						else
							res4 = R.drawable.cir_4_4_off;	
						shape = ChallengeCalendar.CIRCLE;
					}
					else if(cs.getString(5).equals(ChallengeCalendar.HEXA)){
						animal = false;
						if(c1.equals("O"))
							res1 = R.drawable.hexa_4_1_on;
						else if(c1.equals("X"))
							res1 = R.drawable.hexa_4_1_off;
						else
							res1 = R.drawable.hexa_4_1_off;						
						if(c2.equals("O"))
							res2 = R.drawable.hexa_4_2_on;
						else if(c2.equals("X"))
							res2 = R.drawable.hexa_4_2_off;
						else
							res2 = R.drawable.hexa_4_2_off;			
						if(c3.equals("O"))
							res3 = R.drawable.hexa_4_3_on;
						else if(c3.equals("X"))
							res3 = R.drawable.hexa_4_3_off;
						else
							res3 = R.drawable.hexa_4_3_off;						
						if(c4.equals("O"))
							res4 = R.drawable.hexa_4_4_on;
						else if(c4.equals("X"))
							res4 = R.drawable.hexa_4_4_off;
						else
							res4 = R.drawable.hexa_4_4_off;	
						shape = ChallengeCalendar.HEXA;
					}
					else if(cs.getString(5).equals(ChallengeCalendar.PENTA)){
						animal = false;
						if(c1.equals("O"))
							res1 = R.drawable.penta_4_1_on;
						else if(c1.equals("X"))
							res1 = R.drawable.penta_4_1_off;
						else
							res1 = R.drawable.penta_4_1_off;						
						if(c2.equals("O"))
							res2 = R.drawable.penta_4_2_on;
						else if(c2.equals("X"))
							res2 = R.drawable.penta_4_2_off;
						else
							res2 = R.drawable.penta_4_2_off;			
						if(c3.equals("O"))
							res3 = R.drawable.penta_4_3_on;
						else if(c3.equals("X"))
							res3 = R.drawable.penta_4_3_off;
						else
							res3 = R.drawable.penta_4_3_off;						
						if(c4.equals("O"))
							res4 = R.drawable.penta_4_4_on;
						else if(c4.equals("X"))
							res4 = R.drawable.penta_4_4_off;
						else
							res4 = R.drawable.penta_4_4_off;	
						shape = ChallengeCalendar.PENTA;
					}
					else if(cs.getString(5).equals(ChallengeCalendar.STAR)){
						animal = false;
						if(c1.equals("O"))
							res1 = R.drawable.star_4_1_on;
						else if(c1.equals("X"))
							res1 = R.drawable.star_4_1_off;
						else
							res1 = R.drawable.star_4_1_off;						
						if(c2.equals("O"))
							res2 = R.drawable.star_4_2_on;
						else if(c2.equals("X"))
							res2 = R.drawable.star_4_2_off;
						else
							res2 = R.drawable.star_4_2_off;			
						if(c3.equals("O"))
							res3 = R.drawable.star_4_3_on;
						else if(c3.equals("X"))
							res3 = R.drawable.star_4_3_off;
						else
							res3 = R.drawable.star_4_3_off;						
						if(c4.equals("O"))
							res4 = R.drawable.star_4_4_on;
						else if(c4.equals("X"))
							res4 = R.drawable.star_4_4_off;
						else
							res4 = R.drawable.star_4_4_off;	
						shape = ChallengeCalendar.STAR;
					}
					else if(cs.getString(5).equals(ChallengeCalendar.WD)){
						animal = false;
						if(c1.equals("O"))
							res1 = R.drawable.wd_4_1_on;
						else if(c1.equals("X"))
							res1 = R.drawable.wd_4_1_off;
						else
							res1 = R.drawable.wd_4_1_off;						
						if(c2.equals("O"))
							res2 = R.drawable.wd_4_2_on;
						else if(c2.equals("X"))
							res2 = R.drawable.wd_4_2_off;
						else
							res2 = R.drawable.wd_4_2_off;			
						if(c3.equals("O"))
							res3 = R.drawable.wd_4_3_on;
						else if(c3.equals("X"))
							res3 = R.drawable.wd_4_3_off;
						else
							res3 = R.drawable.wd_4_3_off;						
						if(c4.equals("O"))
							res4 = R.drawable.wd_4_4_on;
						else if(c4.equals("X"))
							res4 = R.drawable.wd_4_4_off;
						else
							res4 = R.drawable.wd_4_4_off;	
						shape = ChallengeCalendar.WD;
					}
					else if(cs.getString(5).equals(ChallengeCalendar.SQUARE)){
						animal = false;
						if(c1.equals("O"))
							res1 = R.drawable.square_4_1_on;
						else if(c1.equals("X"))
							res1 = R.drawable.square_4_1_off;
						else
							res1 = R.drawable.square_4_1_off;						
						if(c2.equals("O"))
							res2 = R.drawable.square_4_2_on;
						else if(c2.equals("X"))
							res2 = R.drawable.square_4_2_off;
						else
							res2 = R.drawable.square_4_2_off;			
						if(c3.equals("O"))
							res3 = R.drawable.square_4_3_on;
						else if(c3.equals("X"))
							res3 = R.drawable.square_4_3_off;
						else
							res3 = R.drawable.square_4_3_off;						
						if(c4.equals("O"))
							res4 = R.drawable.square_4_4_on;
						else if(c4.equals("X"))
							res4 = R.drawable.square_4_4_off;
						else
							res4 = R.drawable.square_4_4_off;	
						shape = ChallengeCalendar.SQUARE;
					}
					else if(cs.getString(5).equals(ChallengeCalendar.CLOVER)){
						// CLOVER shares animal = true with CAT and RABBIT, unlike the other
						// shapes.
						animal = true;
						if(c1.equals("O"))
							res1 = R.drawable.clover_4_1_on;
						else if(c1.equals("X"))
							res1 = R.drawable.clover_4_1_off;
						else
							res1 = R.drawable.clover_4_1_off;						
						if(c2.equals("O"))
							res2 = R.drawable.clover_4_2_on;
						else if(c2.equals("X"))
							res2 = R.drawable.clover_4_2_off;
						else
							res2 = R.drawable.clover_4_2_off;			
						if(c3.equals("O"))
							res3 = R.drawable.clover_4_3_on;
						else if(c3.equals("X"))
							res3 = R.drawable.clover_4_3_off;
						else
							res3 = R.drawable.clover_4_3_off;						
						if(c4.equals("O"))
							res4 = R.drawable.clover_4_4_on;
						else if(c4.equals("X"))
							res4 = R.drawable.clover_4_4_off;
						else
							res4 = R.drawable.clover_4_4_off;	
						shape = ChallengeCalendar.CLOVER;
					}
					else if(cs.getString(5).equals(ChallengeCalendar.HEART)){
						animal = false;
						if(c1.equals("O"))
							res1 = R.drawable.heart_4_1_on;
						else if(c1.equals("X"))
							res1 = R.drawable.heart_4_1_off;
						else
							res1 = R.drawable.heart_4_1_off;						
						if(c2.equals("O"))
							res2 = R.drawable.heart_4_2_on;
						else if(c2.equals("X"))
							res2 = R.drawable.heart_4_2_off;
						else
							res2 = R.drawable.heart_4_2_off;			
						if(c3.equals("O"))
							res3 = R.drawable.heart_4_3_on;
						else if(c3.equals("X"))
							res3 = R.drawable.heart_4_3_off;
						else
							res3 = R.drawable.heart_4_3_off;						
						if(c4.equals("O"))
							res4 = R.drawable.heart_4_4_on;
						else if(c4.equals("X"))
							res4 = R.drawable.heart_4_4_off;
						else
							res4 = R.drawable.heart_4_4_off;	
						shape = ChallengeCalendar.HEART;
					}
					else if(cs.getString(5).equals(ChallengeCalendar.SUN)){
						animal = false;
						if(c1.equals("O"))
							res1 = R.drawable.sun_4_1_on;
						else if(c1.equals("X"))
							res1 = R.drawable.sun_4_1_off;
						else
							res1 = R.drawable.sun_4_1_off;						
						if(c2.equals("O"))
							res2 = R.drawable.sun_4_2_on;
						else if(c2.equals("X"))
							res2 = R.drawable.sun_4_2_off;
						else
							res2 = R.drawable.sun_4_2_off;			
						if(c3.equals("O"))
							res3 = R.drawable.sun_4_3_on;
						else if(c3.equals("X"))
							res3 = R.drawable.sun_4_3_off;
						else
							res3 = R.drawable.sun_4_3_off;						
						if(c4.equals("O"))
							res4 = R.drawable.sun_4_4_on;
						else if(c4.equals("X"))
							res4 = R.drawable.sun_4_4_off;
						else
							res4 = R.drawable.sun_4_4_off;	
						shape = ChallengeCalendar.SUN;
					}
					else if(cs.getString(5).equals(ChallengeCalendar.FLOWER)){
						animal = false;
						if(c1.equals("O"))
							res1 = R.drawable.flower_4_1_on;
						else if(c1.equals("X"))
							res1 = R.drawable.flower_4_1_off;
						else
							res1 = R.drawable.flower_4_1_off;						
						if(c2.equals("O"))
							res2 = R.drawable.flower_4_2_on;
						else if(c2.equals("X"))
							res2 = R.drawable.flower_4_2_off;
						else
							res2 = R.drawable.flower_4_2_off;			
						if(c3.equals("O"))
							res3 = R.drawable.flower_4_3_on;
						else if(c3.equals("X"))
							res3 = R.drawable.flower_4_3_off;
						else
							res3 = R.drawable.flower_4_3_off;						
						if(c4.equals("O"))
							res4 = R.drawable.flower_4_4_on;
						else if(c4.equals("X"))
							res4 = R.drawable.flower_4_4_off;
						else
							res4 = R.drawable.flower_4_4_off;	
						shape = ChallengeCalendar.FLOWER;
					}
					else if(cs.getString(5).equals(ChallengeCalendar.CLOUD)){
						animal = false;
						if(c1.equals("O"))
							res1 = R.drawable.cloud_4_1_on;
						else if(c1.equals("X"))
							res1 = R.drawable.cloud_4_1_off;
						else
							res1 = R.drawable.cloud_4_1_off;						
						if(c2.equals("O"))
							res2 = R.drawable.cloud_4_2_on;
						else if(c2.equals("X"))
							res2 = R.drawable.cloud_4_2_off;
						else
							res2 = R.drawable.cloud_4_2_off;			
						if(c3.equals("O"))
							res3 = R.drawable.cloud_4_3_on;
						else if(c3.equals("X"))
							res3 = R.drawable.cloud_4_3_off;
						else
							res3 = R.drawable.cloud_4_3_off;						
						if(c4.equals("O"))
							res4 = R.drawable.cloud_4_4_on;
						else if(c4.equals("X"))
							res4 = R.drawable.cloud_4_4_off;
						else
							res4 = R.drawable.cloud_4_4_off;	
						shape = ChallengeCalendar.CLOUD;
					}
					else if(cs.getString(5).equals(ChallengeCalendar.CAT)){
						animal = true;
						if(c1.equals("O"))
							res1 = R.drawable.cat_4_1_on;
						else if(c1.equals("X"))
							res1 = R.drawable.cat_4_1_off;
						else
							res1 = R.drawable.cat_4_1_off;						
						if(c2.equals("O"))
							res2 = R.drawable.cat_4_2_on;
						else if(c2.equals("X"))
							res2 = R.drawable.cat_4_2_off;
						else
							res2 = R.drawable.cat_4_2_off;			
						if(c3.equals("O"))
							res3 = R.drawable.cat_4_3_on;
						else if(c3.equals("X"))
							res3 = R.drawable.cat_4_3_off;
						else
							res3 = R.drawable.cat_4_3_off;						
						if(c4.equals("O"))
							res4 = R.drawable.cat_4_4_on;
						else if(c4.equals("X"))
							res4 = R.drawable.cat_4_4_off;
						else
							res4 = R.drawable.cat_4_4_off;	
						shape = ChallengeCalendar.CAT;
					}
					else if(cs.getString(5).equals(ChallengeCalendar.RABBIT)){
						animal = true;
						if(c1.equals("O"))
							res1 = R.drawable.rabbit_4_1_on;
						else if(c1.equals("X"))
							res1 = R.drawable.rabbit_4_1_off;
						else
							res1 = R.drawable.rabbit_4_1_off;						
						if(c2.equals("O"))
							res2 = R.drawable.rabbit_4_2_on;
						else if(c2.equals("X"))
							res2 = R.drawable.rabbit_4_2_off;
						else
							res2 = R.drawable.rabbit_4_2_off;			
						if(c3.equals("O"))
							res3 = R.drawable.rabbit_4_3_on;
						else if(c3.equals("X"))
							res3 = R.drawable.rabbit_4_3_off;
						else
							res3 = R.drawable.rabbit_4_3_off;						
						if(c4.equals("O"))
							res4 = R.drawable.rabbit_4_4_on;
						else if(c4.equals("X"))
							res4 = R.drawable.rabbit_4_4_off;
						else
							res4 = R.drawable.rabbit_4_4_off;	
						shape = ChallengeCalendar.RABBIT;
					}
					
					// The count is compared as a string, so only "2", "3" and "4" fill labels. Any
					// other value leaves all four texts empty and, further down, selects no
					// overlay block.
					count = cs.getString(6);
					// For "2" only columns 0 and 1 are read; the drawing code places these two
					// labels in slots 1 and 3.
					if(count.equals("2")){
						text1 = cs.getString(0);
						text2 = cs.getString(1);
					}
					else if(count.equals("3")){
						text1 = cs.getString(0);
						text2 = cs.getString(1);
						text3 = cs.getString(2);
					}
					else if(count.equals("4")){
						text1 = cs.getString(0);
						text2 = cs.getString(1);
						text3 = cs.getString(2);
						text4 = cs.getString(3);
					}
				}
				
				// From here on only the local copies are used: shape, count, text1 to text4, res1
				// to res4, animal and the marks.
				cs.close();
				
				// Built anew for each broadcast. Every view change the widget receives goes
				// through this object before the single updateAppWidget call.
				RemoteViews viewsFbO = new RemoteViews(context.getPackageName(), R.layout.ccwidgetfourbyone);
				// All four labels get the same colour from red_t, green_t and blue_t, each taken
				// as a 0 to 255 channel and defaulting to 0. Unset preferences therefore give
				// black text, Color.rgb(0, 0, 0).
				viewsFbO.setTextColor(R.id.cwidgettext1, Color.rgb(share.getInt("red_t", 0), share.getInt("green_t", 0), share.getInt("blue_t", 0)));
				viewsFbO.setTextColor(R.id.cwidgettext2, Color.rgb(share.getInt("red_t", 0), share.getInt("green_t", 0), share.getInt("blue_t", 0)));
				viewsFbO.setTextColor(R.id.cwidgettext3, Color.rgb(share.getInt("red_t", 0), share.getInt("green_t", 0), share.getInt("blue_t", 0)));
				viewsFbO.setTextColor(R.id.cwidgettext4, Color.rgb(share.getInt("red_t", 0), share.getInt("green_t", 0), share.getInt("blue_t", 0)));
				// def_count is a one-shot flag. When it is set, it is cleared and committed at
				// once so only this redraw acts on it, and every overlay slot and label is blanked
				// with resource 0 and empty text. The count blocks below then set only the slots
				// they use, so with count "2" slots 2 and 4 stay blank.
				if(share.getBoolean("def_count", false)){
					edit.putBoolean("def_count", false);
					edit.commit();
					viewsFbO.setImageViewResource(R.id.cwidgets1, 0);
					viewsFbO.setImageViewResource(R.id.cwidgets2, 0);
					viewsFbO.setImageViewResource(R.id.cwidgets3, 0);
					viewsFbO.setImageViewResource(R.id.cwidgets4, 0);
					viewsFbO.setTextViewText(R.id.cwidgettext1, "");
					viewsFbO.setTextViewText(R.id.cwidgettext2, "");
					viewsFbO.setTextViewText(R.id.cwidgettext3, "");
					viewsFbO.setTextViewText(R.id.cwidgettext4, "");
				}
				// The main images always use the four-slot drawables whatever the count. The count
				// only changes the overlay images and the labels.
				viewsFbO.setImageViewResource(R.id.cwidget1, res1);
				viewsFbO.setImageViewResource(R.id.cwidget2, res2);
				viewsFbO.setImageViewResource(R.id.cwidget3, res3);
				viewsFbO.setImageViewResource(R.id.cwidget4, res4);
				
				// With two labels the overlays and texts go to slots 1 and 3, skipping 2 and 4:
				// text1 lands in cwidgettext1 and text2 in cwidgettext3.
				if(count.equals("2")){
					
					// A shape that matches none of these branches sets no overlay, but the labels
					// after the chain are still written.
					if(shape.equals(ChallengeCalendar.CIRCLE)){
						viewsFbO.setImageViewResource(R.id.cwidgets1, R.drawable.cir_2_1_s);
						viewsFbO.setImageViewResource(R.id.cwidgets3, R.drawable.cir_2_2_s);
					}
					else if(shape.equals(ChallengeCalendar.HEXA)){
						viewsFbO.setImageViewResource(R.id.cwidgets1, R.drawable.hexa_2_1_s);
						viewsFbO.setImageViewResource(R.id.cwidgets3, R.drawable.hexa_2_2_s);
					}
					else if(shape.equals(ChallengeCalendar.PENTA)){
						viewsFbO.setImageViewResource(R.id.cwidgets1, R.drawable.penta_2_1_s);
						viewsFbO.setImageViewResource(R.id.cwidgets3, R.drawable.penta_2_2_s);
					}
					else if(shape.equals(ChallengeCalendar.STAR)){
						viewsFbO.setImageViewResource(R.id.cwidgets1, R.drawable.star_2_1_s);
						viewsFbO.setImageViewResource(R.id.cwidgets3, R.drawable.star_2_2_s);
					}
					else if(shape.equals(ChallengeCalendar.WD)){
						viewsFbO.setImageViewResource(R.id.cwidgets1, R.drawable.wd_2_1_s);
						viewsFbO.setImageViewResource(R.id.cwidgets3, R.drawable.wd_2_2_s);
					}
					else if(shape.equals(ChallengeCalendar.SQUARE)){
						viewsFbO.setImageViewResource(R.id.cwidgets1, R.drawable.square_2_1_s);
						viewsFbO.setImageViewResource(R.id.cwidgets3, R.drawable.square_2_2_s);
					}
					else if(shape.equals(ChallengeCalendar.CLOVER)){
						viewsFbO.setImageViewResource(R.id.cwidgets1, R.drawable.clover_2_1_s);
						viewsFbO.setImageViewResource(R.id.cwidgets3, R.drawable.clover_2_2_s);
					}
					else if(shape.equals(ChallengeCalendar.HEART)){
						viewsFbO.setImageViewResource(R.id.cwidgets1, R.drawable.heart_2_1_s);
						viewsFbO.setImageViewResource(R.id.cwidgets3, R.drawable.heart_2_2_s);
					}
					else if(shape.equals(ChallengeCalendar.SUN)){
						viewsFbO.setImageViewResource(R.id.cwidgets1, R.drawable.sun_2_1_s);
						viewsFbO.setImageViewResource(R.id.cwidgets3, R.drawable.sun_2_2_s);
					}
					else if(shape.equals(ChallengeCalendar.FLOWER)){
						viewsFbO.setImageViewResource(R.id.cwidgets1, R.drawable.flower_2_1_s);
						viewsFbO.setImageViewResource(R.id.cwidgets3, R.drawable.flower_2_2_s);
					}
					else if(shape.equals(ChallengeCalendar.CLOUD)){
						viewsFbO.setImageViewResource(R.id.cwidgets1, R.drawable.cloud_2_1_s);
						viewsFbO.setImageViewResource(R.id.cwidgets3, R.drawable.cloud_2_2_s);
					}
					else if(shape.equals(ChallengeCalendar.CAT)){
						viewsFbO.setImageViewResource(R.id.cwidgets1, R.drawable.cat_2_1_s);
						viewsFbO.setImageViewResource(R.id.cwidgets3, R.drawable.cat_2_2_s);
					}
					else if(shape.equals(ChallengeCalendar.RABBIT)){
						viewsFbO.setImageViewResource(R.id.cwidgets1, R.drawable.rabbit_2_1_s);
						viewsFbO.setImageViewResource(R.id.cwidgets3, R.drawable.rabbit_2_2_s);
					}
					
					// Written outside the shape chain, so the labels show even when no overlay
					// branch matched.
					viewsFbO.setTextViewText(R.id.cwidgettext1, text1);					
					viewsFbO.setTextViewText(R.id.cwidgettext3, text2);
				}
				else if(count.equals("3")){
					// Three labels fill slots 1 to 3 in order with the _3_n_s overlays; slot 4
					// gets no overlay or text from this block.
					if(shape.equals(ChallengeCalendar.CIRCLE)){
						viewsFbO.setImageViewResource(R.id.cwidgets1, R.drawable.cir_3_1_s);
						viewsFbO.setImageViewResource(R.id.cwidgets2, R.drawable.cir_3_2_s);
						viewsFbO.setImageViewResource(R.id.cwidgets3, R.drawable.cir_3_3_s);
					}
					else if(shape.equals(ChallengeCalendar.HEXA)){
						viewsFbO.setImageViewResource(R.id.cwidgets1, R.drawable.hexa_3_1_s);
						viewsFbO.setImageViewResource(R.id.cwidgets2, R.drawable.hexa_3_2_s);
						viewsFbO.setImageViewResource(R.id.cwidgets3, R.drawable.hexa_3_3_s);
					}
					else if(shape.equals(ChallengeCalendar.PENTA)){
						viewsFbO.setImageViewResource(R.id.cwidgets1, R.drawable.penta_3_1_s);
						viewsFbO.setImageViewResource(R.id.cwidgets2, R.drawable.penta_3_2_s);
						viewsFbO.setImageViewResource(R.id.cwidgets3, R.drawable.penta_3_3_s);
					}
					else if(shape.equals(ChallengeCalendar.STAR)){
						viewsFbO.setImageViewResource(R.id.cwidgets1, R.drawable.star_3_1_s);
						viewsFbO.setImageViewResource(R.id.cwidgets2, R.drawable.star_3_2_s);
						viewsFbO.setImageViewResource(R.id.cwidgets3, R.drawable.star_3_3_s);
					}
					else if(shape.equals(ChallengeCalendar.WD)){
						viewsFbO.setImageViewResource(R.id.cwidgets1, R.drawable.wd_3_1_s);
						viewsFbO.setImageViewResource(R.id.cwidgets2, R.drawable.wd_3_2_s);
						viewsFbO.setImageViewResource(R.id.cwidgets3, R.drawable.wd_3_3_s);
					}
					else if(shape.equals(ChallengeCalendar.SQUARE)){
						viewsFbO.setImageViewResource(R.id.cwidgets1, R.drawable.square_3_1_s);
						viewsFbO.setImageViewResource(R.id.cwidgets2, R.drawable.square_3_2_s);
						viewsFbO.setImageViewResource(R.id.cwidgets3, R.drawable.square_3_3_s);
					}
					else if(shape.equals(ChallengeCalendar.CLOVER)){
						viewsFbO.setImageViewResource(R.id.cwidgets1, R.drawable.clover_3_1_s);
						viewsFbO.setImageViewResource(R.id.cwidgets2, R.drawable.clover_3_2_s);
						viewsFbO.setImageViewResource(R.id.cwidgets3, R.drawable.clover_3_3_s);
					}
					else if(shape.equals(ChallengeCalendar.HEART)){
						viewsFbO.setImageViewResource(R.id.cwidgets1, R.drawable.heart_3_1_s);
						viewsFbO.setImageViewResource(R.id.cwidgets2, R.drawable.heart_3_2_s);
						viewsFbO.setImageViewResource(R.id.cwidgets3, R.drawable.heart_3_3_s);
					}
					else if(shape.equals(ChallengeCalendar.SUN)){
						viewsFbO.setImageViewResource(R.id.cwidgets1, R.drawable.sun_3_1_s);
						viewsFbO.setImageViewResource(R.id.cwidgets2, R.drawable.sun_3_2_s);
						viewsFbO.setImageViewResource(R.id.cwidgets3, R.drawable.sun_3_3_s);
					}
					else if(shape.equals(ChallengeCalendar.FLOWER)){
						viewsFbO.setImageViewResource(R.id.cwidgets1, R.drawable.flower_3_1_s);
						viewsFbO.setImageViewResource(R.id.cwidgets2, R.drawable.flower_3_2_s);
						viewsFbO.setImageViewResource(R.id.cwidgets3, R.drawable.flower_3_3_s);
					}
					else if(shape.equals(ChallengeCalendar.CLOUD)){
						viewsFbO.setImageViewResource(R.id.cwidgets1, R.drawable.cloud_3_1_s);
						viewsFbO.setImageViewResource(R.id.cwidgets2, R.drawable.cloud_3_2_s);
						viewsFbO.setImageViewResource(R.id.cwidgets3, R.drawable.cloud_3_3_s);
					}
					else if(shape.equals(ChallengeCalendar.CAT)){
						viewsFbO.setImageViewResource(R.id.cwidgets1, R.drawable.cat_3_1_s);
						viewsFbO.setImageViewResource(R.id.cwidgets2, R.drawable.cat_3_2_s);
						viewsFbO.setImageViewResource(R.id.cwidgets3, R.drawable.cat_3_3_s);
					}
					else if(shape.equals(ChallengeCalendar.RABBIT)){
						viewsFbO.setImageViewResource(R.id.cwidgets1, R.drawable.rabbit_3_1_s);
						viewsFbO.setImageViewResource(R.id.cwidgets2, R.drawable.rabbit_3_2_s);
						viewsFbO.setImageViewResource(R.id.cwidgets3, R.drawable.rabbit_3_3_s);
					}
					
					// Slot 4's label is not set here, so it shows only what an earlier def_count
					// blanking or the layout gives it.
					viewsFbO.setTextViewText(R.id.cwidgettext1, text1);
					viewsFbO.setTextViewText(R.id.cwidgettext2, text2);
					viewsFbO.setTextViewText(R.id.cwidgettext3, text3);
				}
				else if(count.equals("4")){
					// Four labels fill every slot in order with the _4_n_s overlays and text1 to
					// text4.
					if(shape.equals(ChallengeCalendar.CIRCLE)){
						viewsFbO.setImageViewResource(R.id.cwidgets1, R.drawable.cir_4_1_s);
						viewsFbO.setImageViewResource(R.id.cwidgets2, R.drawable.cir_4_2_s);
						viewsFbO.setImageViewResource(R.id.cwidgets3, R.drawable.cir_4_3_s);
						viewsFbO.setImageViewResource(R.id.cwidgets4, R.drawable.cir_4_4_s);
					}
					else if(shape.equals(ChallengeCalendar.HEXA)){
						viewsFbO.setImageViewResource(R.id.cwidgets1, R.drawable.hexa_4_1_s);
						viewsFbO.setImageViewResource(R.id.cwidgets2, R.drawable.hexa_4_2_s);
						viewsFbO.setImageViewResource(R.id.cwidgets3, R.drawable.hexa_4_3_s);
						viewsFbO.setImageViewResource(R.id.cwidgets4, R.drawable.hexa_4_4_s);
					}
					else if(shape.equals(ChallengeCalendar.PENTA)){
						viewsFbO.setImageViewResource(R.id.cwidgets1, R.drawable.penta_4_1_s);
						viewsFbO.setImageViewResource(R.id.cwidgets2, R.drawable.penta_4_2_s);
						viewsFbO.setImageViewResource(R.id.cwidgets3, R.drawable.penta_4_3_s);
						viewsFbO.setImageViewResource(R.id.cwidgets4, R.drawable.penta_4_4_s);
					}
					else if(shape.equals(ChallengeCalendar.STAR)){
						viewsFbO.setImageViewResource(R.id.cwidgets1, R.drawable.star_4_1_s);
						viewsFbO.setImageViewResource(R.id.cwidgets2, R.drawable.star_4_2_s);
						viewsFbO.setImageViewResource(R.id.cwidgets3, R.drawable.star_4_3_s);
						viewsFbO.setImageViewResource(R.id.cwidgets4, R.drawable.star_4_4_s);
					}
					else if(shape.equals(ChallengeCalendar.WD)){
						viewsFbO.setImageViewResource(R.id.cwidgets1, R.drawable.wd_4_1_s);
						viewsFbO.setImageViewResource(R.id.cwidgets2, R.drawable.wd_4_2_s);
						viewsFbO.setImageViewResource(R.id.cwidgets3, R.drawable.wd_4_3_s);
						viewsFbO.setImageViewResource(R.id.cwidgets4, R.drawable.wd_4_4_s);
					}
					else if(shape.equals(ChallengeCalendar.SQUARE)){
						viewsFbO.setImageViewResource(R.id.cwidgets1, R.drawable.square_4_1_s);
						viewsFbO.setImageViewResource(R.id.cwidgets2, R.drawable.square_4_2_s);
						viewsFbO.setImageViewResource(R.id.cwidgets3, R.drawable.square_4_3_s);
						viewsFbO.setImageViewResource(R.id.cwidgets4, R.drawable.square_4_4_s);
					}
					else if(shape.equals(ChallengeCalendar.CLOVER)){
						viewsFbO.setImageViewResource(R.id.cwidgets1, R.drawable.clover_4_1_s);
						viewsFbO.setImageViewResource(R.id.cwidgets2, R.drawable.clover_4_2_s);
						viewsFbO.setImageViewResource(R.id.cwidgets3, R.drawable.clover_4_3_s);
						viewsFbO.setImageViewResource(R.id.cwidgets4, R.drawable.clover_4_4_s);
					}
					else if(shape.equals(ChallengeCalendar.HEART)){
						viewsFbO.setImageViewResource(R.id.cwidgets1, R.drawable.heart_4_1_s);
						viewsFbO.setImageViewResource(R.id.cwidgets2, R.drawable.heart_4_2_s);
						viewsFbO.setImageViewResource(R.id.cwidgets3, R.drawable.heart_4_3_s);
						viewsFbO.setImageViewResource(R.id.cwidgets4, R.drawable.heart_4_4_s);
					}
					else if(shape.equals(ChallengeCalendar.SUN)){
						viewsFbO.setImageViewResource(R.id.cwidgets1, R.drawable.sun_4_1_s);
						viewsFbO.setImageViewResource(R.id.cwidgets2, R.drawable.sun_4_2_s);
						viewsFbO.setImageViewResource(R.id.cwidgets3, R.drawable.sun_4_3_s);
						viewsFbO.setImageViewResource(R.id.cwidgets4, R.drawable.sun_4_4_s);
					}
					else if(shape.equals(ChallengeCalendar.FLOWER)){
						viewsFbO.setImageViewResource(R.id.cwidgets1, R.drawable.flower_4_1_s);
						viewsFbO.setImageViewResource(R.id.cwidgets2, R.drawable.flower_4_2_s);
						viewsFbO.setImageViewResource(R.id.cwidgets3, R.drawable.flower_4_3_s);
						viewsFbO.setImageViewResource(R.id.cwidgets4, R.drawable.flower_4_4_s);
					}
					else if(shape.equals(ChallengeCalendar.CLOUD)){
						viewsFbO.setImageViewResource(R.id.cwidgets1, R.drawable.cloud_4_1_s);
						viewsFbO.setImageViewResource(R.id.cwidgets2, R.drawable.cloud_4_2_s);
						viewsFbO.setImageViewResource(R.id.cwidgets3, R.drawable.cloud_4_3_s);
						viewsFbO.setImageViewResource(R.id.cwidgets4, R.drawable.cloud_4_4_s);
					}
					else if(shape.equals(ChallengeCalendar.CAT)){
						viewsFbO.setImageViewResource(R.id.cwidgets1, R.drawable.cat_4_1_s);
						viewsFbO.setImageViewResource(R.id.cwidgets2, R.drawable.cat_4_2_s);
						viewsFbO.setImageViewResource(R.id.cwidgets3, R.drawable.cat_4_3_s);
						viewsFbO.setImageViewResource(R.id.cwidgets4, R.drawable.cat_4_4_s);
					}
					else if(shape.equals(ChallengeCalendar.RABBIT)){
						viewsFbO.setImageViewResource(R.id.cwidgets1, R.drawable.rabbit_4_1_s);
						viewsFbO.setImageViewResource(R.id.cwidgets2, R.drawable.rabbit_4_2_s);
						viewsFbO.setImageViewResource(R.id.cwidgets3, R.drawable.rabbit_4_3_s);
						viewsFbO.setImageViewResource(R.id.cwidgets4, R.drawable.rabbit_4_4_s);
					}
					
					viewsFbO.setTextViewText(R.id.cwidgettext1, text1);					
					viewsFbO.setTextViewText(R.id.cwidgettext2, text2);
					viewsFbO.setTextViewText(R.id.cwidgettext3, text3);
					viewsFbO.setTextViewText(R.id.cwidgettext4, text4);
				}
				
				
				// The face shows only when all four marks are "O": the smile for most shapes and
				// the animal image for CLOVER, CAT and RABBIT, together with the widget_ball4
				// string. Because animal is a boolean, the two inner branches cover every case.
				if(c1.equals("O") && c2.equals("O") && c3.equals("O") && c4.equals("O")){
					if(!animal){
						viewsFbO.setImageViewResource(R.id.cwidgetface, R.drawable.smile);						
					}
					else if(animal){
						viewsFbO.setImageViewResource(R.id.cwidgetface, R.drawable.animal);					
					}
					// The balloon text comes from string resources, so it follows the device
					// locale.
					viewsFbO.setTextViewText(R.id.cwidgetballoon, context.getResources().getString(R.string.widget_ball4));
				}else{
					// A single "X" mark empties the face image with resource 0 and switches the
					// balloon to widget_ball1.
					viewsFbO.setImageViewResource(R.id.cwidgetface, 0);
					viewsFbO.setTextViewText(R.id.cwidgetballoon, context.getResources().getString(R.string.widget_ball1));
				}
				
				// setInt calls View.setBackgroundColor on the root container by name. Alpha
				// defaults to 90 out of 255, about 35% opaque, and each colour channel to 0, so
				// unset preferences give a translucent black background.
				viewsFbO.setInt(R.id.cwidgetLin, "setBackgroundColor", Color.argb(share.getInt("alpha", 90), share.getInt("red", 0), share.getInt("green", 0), share.getInt("blue", 0)));
				
				// With request code 0 and FLAG_UPDATE_CURRENT, an existing matching PendingIntent
				// is reused with this intent's extras. The extra's value is the same string as its
				// key.
				Intent launchIntent = new Intent(context, CCIntro.class);
				launchIntent.putExtra("widget", "widget");
				
				// A tap opens CCIntro with the extra "widget" set, which marks the launch as
				// coming from the widget. It can be sent again, so every tap opens the app.
				PendingIntent pi = PendingIntent.getActivity(context, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	        	// Attached to cwidgetLin, the root container whose background was coloured above,
	        	// so taps on the widget body go to CCIntro.
	        	viewsFbO.setOnClickPendingIntent(R.id.cwidgetLin, pi);
	        	
	        	// Taken from the service rather than the receiver's context; both belong to the
	        	// same application.
	        	AppWidgetManager wm = AppWidgetManager.getInstance(CCWidgetServiceFourByOne.this);
			
				// Naming the provider class instead of a widget id makes the update reach every
				// placed instance of this widget.
				ComponentName widget = new ComponentName(context, CCWidgetProvideFourByOne.class);
				// Any exception from the update is caught and only logged, so the service still
				// reaches stopSelf below.
				try{
					wm.updateAppWidget(widget, viewsFbO);
				}catch(Exception ex){
					
					Log.d("ddddd", "dddddd");
					
				}
				// Ends the service after one redraw. onDestroy then unregisters the receiver, so
				// later screen-on or battery broadcasts do nothing until the service is started
				// again.
				CCWidgetServiceFourByOne.this.stopSelf();
				
			}
		}
	};

	/**
	 * Each start registers the receiver for both actions, and the sticky battery intent usually
	 * triggers the first redraw straight away. START_STICKY asks the system to recreate the
	 * service if it is killed while started; the recreated service registers the receiver again,
	 * and the intent it receives, which may be null, is never read here.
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
	 * Returns null because the service is only started, never bound.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onStartCommand. stopSelf in the receiver is what
		// normally leads here.
		unregisterReceiver(receiver);
	}
	

	/**
	 * Turns one colour channel into two uppercase hex digits: division by 16 gives the high digit
	 * and the remainder gives the low one. For 200, 200/16 = 12 becomes "C" and 200%16 = 8 becomes
	 * "8", giving "C8". For 32 the remainder 0 is written as "0", giving "20". Zero or a negative
	 * value gives "00".
	 */
	private String rgbToHex(int value) {
		String hex = "";
		if(value > 0){

			if(value > 16){
				int high = value/16;
				String highDigit;

				// Digits above 9 go through getHex, and 0 to 9 become their decimal text. For a
				// channel up to 255 the high digit is at most 15.
				highDigit = high > 9 ? getHex(high) : high + "";

				int low = value%16;

				String lowDigit = "";
				// A low digit of zero takes the else branch so that the result keeps two
				// characters, as in "20".
				if(low > 0)
					lowDigit = low > 9 ? getHex(low) : low + "";
				else
					lowDigit = "0";

				hex = highDigit + lowDigit;
			}			
		}
		else
			hex = "00";
		return hex;

	}

	/**
	 * Maps 10 to 15 to "A" to "F". Any other digit falls through the switch and returns the empty
	 * string; rgbToHex calls it only for digits above 9.
	 */
	private String getHex(int digit){		

		String hex = ""; 

		switch(digit){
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
