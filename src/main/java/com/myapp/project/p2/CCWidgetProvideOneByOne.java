package com.myapp.project.p2;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

public class CCWidgetProvideOneByOne extends AppWidgetProvider
{
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
	{
		// Every widget update starts CCWidgetServiceOneByOne. Repeated starts reach the running
		// instance instead of creating another.
		Intent intent_battery = new Intent(context, CCWidgetServiceOneByOne.class);   
		context.startService(intent_battery);
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) 
	{
		Intent intent_battery = new Intent(context, CCWidgetServiceOneByOne.class);   
		context.stopService(intent_battery);
	}
}
