/*
 * Redraws every placed widget from default preferences: the theme named under "theme" (default
 * "jb0"), the percent under "batteryPercent" (default 100) and the "hide" flag. One bitmap, one
 * visibility and one pending intent are built first and shared by all ids, then the background
 * service is started.
 */
package com.obvetro.afwjointbuddy;

import app.core.AppUtils;
import app.core.AwesomeService;
import app.data.ThemeCatalog;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RemoteViews;

/**
 * Home-screen widget: the chosen theme's joint with the battery percent. A tap opens PopupActivity.
 */
public class JointBuddyWidget extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        Bitmap buddy = AppUtils.drawJointNumber(context, ThemeCatalog.getTheme(preferences.getString("theme", "jb0")),
                preferences.getInt("batteryPercent", 100), false);
        // INVISIBLE rather than GONE keeps the widget's layout space while the buddy is hidden.
        int visibility = preferences.getBoolean("hide", false) ? View.INVISIBLE : View.VISIBLE;
        // Request code 0 with no flags and the same target, so every update hands out an equal
        // pending intent for the popup.
        PendingIntent popup = PendingIntent.getActivity(context, 0, new Intent(context, PopupActivity.class), 0);

        for (int id : appWidgetIds) {
            // A fresh RemoteViews per id, since each update call takes its own view set.
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);
            views.setImageViewBitmap(R.id.buddy, buddy);
            views.setViewVisibility(R.id.buddy, visibility);
            views.setOnClickPendingIntent(R.id.widget_root, popup);
            appWidgetManager.updateAppWidget(id, views);
        }
        // A plain intent only makes sure the service runs, with its receivers and observers; it
        // asks for no refresh, so this update does not come back.
        context.startService(new Intent(context, AwesomeService.class));
    }
}
