/*
 * Mirrors the system screen-brightness setting into a four-level "brightOn" value through
 * AwesomeService's static editor, then requests a widget redraw while the screen is on. It relies
 * on the service's onCreate having set that editor.
 */
package app.core;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;

class BrightnessObserver extends ContentObserver {
    final AwesomeService service;

    BrightnessObserver(AwesomeService service, Handler handler) {
        super(handler);
        this.service = service;
    }

    @Override
    public void onChange(boolean selfChange) {
        try {
            int brightnessPref = Settings.System.getInt(service.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);

            // Brightness 0 maps to 0, 1 to 49 to 1, 50 to 199 to 2, and 200 or more to 3. For
            // example, a brightness of 120 stores 2.
            if (brightnessPref == 0) {
                AwesomeService.preferencesEditor.putInt("brightOn", 0);
            }
            else if (brightnessPref < 50) {
                AwesomeService.preferencesEditor.putInt("brightOn", 1);
            }
            else if (brightnessPref < 200) {
                AwesomeService.preferencesEditor.putInt("brightOn", 2);
            } else {
                AwesomeService.preferencesEditor.putInt("brightOn", 3);
            }

            AwesomeService.preferencesEditor.commit();
        } catch (Settings.SettingNotFoundException e) {

        }

        PowerManager pm = (PowerManager) service.getSystemService(Context.POWER_SERVICE);
        if (pm.isScreenOn()) {
            AwesomeService.requestRefresh(service.getBaseContext(), 0);
        }
    }
}
