/*
 * Starts CCWidgetServiceOneByOne on each widget update broadcast and stops it when widget
 * instances are deleted.
 */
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
		context.startService(new Intent(context, CCWidgetServiceOneByOne.class));
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) 
	{
		// The service is stopped on any deletion, even if other instances of this widget remain.
		context.stopService(new Intent(context, CCWidgetServiceOneByOne.class));
	}
}
