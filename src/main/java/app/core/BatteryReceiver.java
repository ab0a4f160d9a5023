/*
 * Stores battery readings and screen on/off state in the default shared preferences, then asks
 * AwesomeService to redraw the widgets while the screen is on. AwesomeService registers it for
 * battery changes. A battery change also writes a computed percentage and a status label and
 * refreshes the battery notification.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.PowerManager;
import android.preference.PreferenceManager;

public class BatteryReceiver extends BroadcastReceiver {
    /**
     * Turns a BatteryManager status code into a label. Any other value, including the -1 used when
     * the extra is missing, gives "Unknown".
     */
    private String batteryStatusText(int status) {
        switch (status) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                return "Plugged In";
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
                return "Discharging";
            case BatteryManager.BATTERY_STATUS_FULL:
                return "Full";
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                return "Not Charging";
            default:
                return "Unknown";
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onReceive(Context context, Intent intent) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();

        if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
            editor.putBoolean("screenOn", true);
        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            editor.putBoolean("screenOn", false);
        } else if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
            // Each missing extra is stored as -1.
            editor.putInt("batteryLevel", intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1));
            editor.putInt("batteryScale", intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1));
            editor.putInt("batteryTemp", intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1));
            editor.putInt("batteryVoltage", intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1));
            editor.putString("batteryStatus", batteryStatusText(intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)));
            // Uses float division so that level 45 over scale 100 gives 0.45 and then 45, not 0.
            // The cast truncates, so level 2 over scale 3 stores 66.
            editor.putInt("batteryPercent", (int) (((float) intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) / intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)) * 100));
            // Committed before the notification update so the new values are already saved when it
            // runs.
            editor.commit();
            AppUtils.updateBatteryNotification(context);
        } else if (intent.getAction().equals(Intent.ACTION_TIMEZONE_CHANGED)) {
        }

        // This commit saves the screen-state branches, which do not commit on their own.
        editor.commit();

        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Redraws only while the screen is on. requestRefresh updates the battery notification
        // again as well.
        if (pm.isScreenOn()) {
            AwesomeService.requestRefresh(context, 0);
        }
    }
}
