/*
 * Mirrors the auto-rotate setting into "rotateOn" through AwesomeService's static editor, then
 * asks for a widget redraw while the screen is on. A missing setting is read as 0.
 */
package app.core;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;

class RotationObserver extends ContentObserver {
    final AwesomeService service;

    RotationObserver(AwesomeService service, Handler handler) {
        super(handler);
        this.service = service;
    }

    @Override
    public void onChange(boolean selfChange) {
        int rotationPref = Settings.System.getInt(service.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        // Stores the raw setting value as the counter, so it matches the 0/1 cycle that
        // saveToggleState keeps for id 3.
        AwesomeService.preferencesEditor.putInt("rotateOn", rotationPref);
        AwesomeService.preferencesEditor.commit();

        PowerManager pm = (PowerManager) service.getSystemService(Context.POWER_SERVICE);
        if (pm.isScreenOn()) {
            AwesomeService.requestRefresh(service.getBaseContext(), 0);
        }
    }
}
