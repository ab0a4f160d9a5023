/*
 * Stores screen on/off in "screenOn". On screen-on it asks AwesomeService to redraw the widgets,
 * but only when the "refreshAuto" preference is true.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.PowerManager;
import android.preference.PreferenceManager;

public class ScreenReceiver extends BroadcastReceiver {
    @SuppressLint("NewApi")
    @Override
    public void onReceive(Context context, Intent intent) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();

        if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
            editor.putBoolean("screenOn", true);
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // "refreshAuto" defaults to false, so the automatic redraw must be turned on
            // explicitly.
            if (pm.isScreenOn() && preferences.getBoolean("refreshAuto", false))
                AwesomeService.requestRefresh(context, 0);
        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            editor.putBoolean("screenOn", false);
        }

        // One commit covers both branches. Any other action commits without having written
        // anything.
        editor.commit();
    }
}
