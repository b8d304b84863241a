package com.weltario.happysport.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.weltario.happysport.MApp;
import com.weltario.happysport.R;
import com.weltario.happysport.activity.MainActivity;

/**
 * Home-screen widget with today's step count (the count the sport page last gave MApp). Tapping
 * the steps opens the app; the icon on the right opens MainActivity on its first page.
 */
public class StepWidget extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_step);
        views.setTextViewText(R.id.widget_step_tv_steps, String.valueOf(MApp.getInstance().getCurStep()));
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        views.setOnClickPendingIntent(R.id.widget_step_ll_steps, PendingIntent.getActivity(context, 0,
                launchIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        // CLEAR_TOP with SINGLE_TOP hands a running MainActivity the index through onNewIntent.
        Intent indexIntent = new Intent(context, MainActivity.class).putExtra("index", 0)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        views.setOnClickPendingIntent(R.id.widget_step_iv_icon, PendingIntent.getActivity(context, 1,
                indexIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        appWidgetManager.updateAppWidget(appWidgetIds, views);
    }
}
