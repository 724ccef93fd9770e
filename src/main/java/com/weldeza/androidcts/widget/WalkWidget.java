/*
 * Only hands off the work: every update broadcast, for any placed widget instance, starts
 * WidgetManager and asks it to redraw. The appWidgetIds are not used here.
 */
package com.weldeza.androidcts.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

import widget.WidgetManager;

/**
 * The home-screen step widget: once placed, WidgetManager writes today's steps and the goal
 * progress into it and refreshes them every 30 seconds.
 */
public class WalkWidget extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        WidgetManager.instance.start(context);
        WidgetManager.instance.update(context);
    }
}
