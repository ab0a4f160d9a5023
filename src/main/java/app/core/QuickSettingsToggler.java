/*
 * Maps numeric toggle ids to device actions. For each id, getToggleState and saveToggleState keep
 * a cycling counter in shared preferences that the widgets can read. toggle first advances that
 * counter and then acts on the id. It flips Wi-Fi, Bluetooth, mobile data, the ringer mode,
 * auto-rotation or, before Jelly Bean, airplane mode. Other ids open a settings screen or an app
 * for location, battery usage, settings, camera, voice search, clock, calendar or contacts. Ids
 * missing from the switch only have their counter saved.
 */
package app.core;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Vibrator;
import android.provider.CalendarContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.speech.RecognizerIntent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class QuickSettingsToggler {

    /**
     * Ids 0 to 7 and 11 each read their own key. Any other id, or a key that is absent, gives 0.
     */
    public static int getToggleState(SharedPreferences toggleManager, int id) {
        int toggleState = 0;

        switch (id) {
            case 0:
                toggleState = toggleManager.getInt("wifiOn", 0);
                break;
            case 1:
                toggleState = toggleManager.getInt("blueOn", 0);
                break;
            case 2:
                toggleState = toggleManager.getInt("ringerOn", 0);
                break;
            case 3:
                toggleState = toggleManager.getInt("rotateOn", 0);
                break;
            case 4:
                toggleState = toggleManager.getInt("brightOn", 0);
                break;
            case 5:
                toggleState = toggleManager.getInt("gpsOn", 0);
                break;
            case 6:
                toggleState = toggleManager.getInt("dataOn", 0);
                break;
            case 7:
                toggleState = toggleManager.getInt("flightOn", 0);
                break;
            case 11:
                toggleState = toggleManager.getInt("flashOn", 0);
                break;
        }

        return toggleState;
    }

    static Camera camera = null;

    /**
     * Probes each candidate clock activity in order; getActivityInfo throws NameNotFoundException
     * when it is absent. Every installed match overwrites the component, so the last match in the
     * list wins. With no match, the intent keeps no component.
     */
    private static void setClockComponent(Context context, Intent launchClockIntent) {
        String[][] clockApp = new String[][]{
                {"HTC Alarm Clock", "com.htc.android.worldclock", "com.htc.android.worldclock.WorldClockTabControl"},
                {"Standar Alarm Clock", "com.android.deskclock", "com.android.deskclock.AlarmClock"},
                {"Froyo Nexus Alarm Clock", "com.google.android.deskclock", "com.android.deskclock.DeskClock"},
                {"Moto Blur Alarm Clock", "com.motorola.blur.alarmclock", "com.motorola.blur.alarmclock.AlarmClock"},
                {"Samsung Galaxy Clock", "com.sec.android.app.clockpackage", "com.sec.android.app.clockpackage.ClockPackage"},
        };

        PackageManager pm = context.getPackageManager();

        for (int i = 0; i < clockApp.length; i++) {
            String name = clockApp[i][0];
            String packageName = clockApp[i][1];
            String activityName = clockApp[i][2];

            try {
                ComponentName cn = new ComponentName(packageName, activityName);
                pm.getActivityInfo(cn, PackageManager.GET_META_DATA);
                launchClockIntent.setComponent(cn);
            } catch (PackageManager.NameNotFoundException nnfe) {
            }
        }
    }

    @SuppressLint("NewApi")
    public static void toggle(Context context, SharedPreferences toggleManager, SharedPreferences.Editor toggleManagerEditor, int id) {
        // The counter is saved before acting, so it advances even when the action below fails or
        // the id has no action.
        saveToggleState(toggleManager, toggleManagerEditor, id);

        Intent intent;
        switch (id) {
            case 0:
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                // Inverts the live Wi-Fi state, not the stored counter.
                wifiManager.setWifiEnabled(!wifiManager.isWifiEnabled());
                break;

            case 1:
                BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
                if (!bluetooth.isEnabled()) bluetooth.enable();
                else bluetooth.disable();
                break;

            case 6:
                final ConnectivityManager conman = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                try {
                    // Uses reflection to read the hidden getMobileDataEnabled method, then reaches
                    // the private mService field and calls its setMobileDataEnabled(boolean). Any
                    // failure along the way is caught, which leaves the data state and the counter
                    // as saveToggleState left them.
                    final Class conmanClass = Class.forName(conman.getClass().getName());
                    final Method getMobileDataEnabledMethod = conmanClass.getDeclaredMethod("getMobileDataEnabled");
                    getMobileDataEnabledMethod.setAccessible(true);

                    boolean mobileDataEnabled = (Boolean) getMobileDataEnabledMethod.invoke(conman);
                    boolean toggleData = !mobileDataEnabled;

                    final ConnectivityManager conman2 = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    final Class conmanClass2;
                    conmanClass2 = Class.forName(conman2.getClass().getName());
                    final Field iConnectivityManagerField = conmanClass2.getDeclaredField("mService");
                    iConnectivityManagerField.setAccessible(true);

                    final Object iConnectivityManager = iConnectivityManagerField.get(conman2);
                    final Class iConnectivityManagerClass = Class.forName(iConnectivityManager.getClass().getName());

                    final Method setMobileDataEnabledMethod = iConnectivityManagerClass.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
                    setMobileDataEnabledMethod.setAccessible(true);
                    setMobileDataEnabledMethod.invoke(iConnectivityManager, toggleData);

                    // Replaces the counter with the state actually requested, 1 or 0.
                    toggleManagerEditor.putInt("dataOn", toggleData ? 1 : 0);
                    toggleManagerEditor.commit();

                } catch (Exception e) {
                }

                break;

            case 2:
                AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

                // Cycles the ringer mode from normal to vibrate to silent and back to normal.
                // Leaving normal saves the ring volume and gives a 200 ms vibration. Returning to
                // normal restores the saved volume, or 1 if none was saved.
                switch (audioManager.getRingerMode()) {
                    case AudioManager.RINGER_MODE_SILENT:
                        audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                        audioManager.setStreamVolume(AudioManager.STREAM_RING, toggleManager.getInt("ringerVol", 1), AudioManager.FLAG_PLAY_SOUND);
                        break;
                    case AudioManager.RINGER_MODE_VIBRATE:
                        audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                        break;
                    case AudioManager.RINGER_MODE_NORMAL:
                        toggleManagerEditor.putInt("ringerVol", audioManager.getStreamVolume(AudioManager.STREAM_RING));
                        toggleManagerEditor.commit();

                        audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                        Vibrator vb = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                        vb.vibrate(200);

                        break;
                }

                break;

            case 3:
                try {
                    // Flips the auto-rotate setting. RotationObserver then sees the change and
                    // stores "rotateOn".
                    if (Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 0) {
                        Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
                    } else {
                        Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
                    }
                } catch (Settings.SettingNotFoundException e) {
                }
                break;

            case 7:
                // Before Jelly Bean, airplane mode is written directly and a change broadcast with
                // a "state" extra is sent. From Jelly Bean on, the wireless settings screen opens
                // instead.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    boolean airplaneModeOn = Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) == 1;
                    Settings.System.putInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, airplaneModeOn ? 0 : 1);
                    Intent intentAirplane = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
                    intentAirplane.putExtra("state", !airplaneModeOn);
                    context.sendBroadcast(intentAirplane);
                } else {
                    intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    // FLAG_ACTIVITY_NEW_TASK is required here because the context passed in is not
                    // an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }

                break;

            case 5:
                intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;

            case 16:
                intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                // Names the battery-usage screen explicitly by package and class.
                intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.fuelgauge.PowerUsageSummary"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;

            case 9:
                intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;

            case 10:
                intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;

            case 8:
                intent = new Intent(RecognizerIntent.ACTION_WEB_SEARCH);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;

            case 13:
                intent = new Intent(Intent.ACTION_MAIN);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                setClockComponent(context, intent);
                context.startActivity(intent);
                break;

            case 14:
                intent = new Intent();

                // Opens the first calendar package if it is installed. Otherwise, on Ice Cream
                // Sandwich and later, it views a CalendarContract "time" URI; on older versions it
                // uses the older calendar component.
                if (isPackageInstalled(context, "com.google.android.calendar")) {
                    intent.setComponent(new ComponentName("com.google.android.calendar", "com.android.calendar.LaunchActivity"));
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        Calendar time = new GregorianCalendar();
                        time.setTime(new Date());
                        // The target time is two months from now, in epoch milliseconds, and it
                        // becomes the last path segment of the URI.
                        time.add(Calendar.MONTH, 2);
                        long when = time.getTime().getTime();

                        Uri.Builder builder = CalendarContract.CONTENT_URI.buildUpon();
                        builder.appendPath("time");
                        builder.appendPath(Long.toString(when));
                        // This replaces the empty intent created above. The flags are set
                        // afterwards, so they apply to the intent that is actually started.
                        intent = new Intent(Intent.ACTION_VIEW, builder.build());
                    } else
                        intent.setComponent(new ComponentName("com.android.calendar", "com.android.calendar.LaunchActivity"));
                }

                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;

            case 12:
                intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse("content://contacts/people/"));
                context.startActivity(intent);
                break;
        }

    }

    /**
     * Computes next as current plus one. Ids 0, 1, 3, 5, 6, 7 and 11 cycle 0, 1, 0. Ringer id 2
     * cycles 0, 1, 2, 0. Brightness id 4 stores next minus one, which is the current value, so 2
     * stays 2, and anything above 3 resets to 0. Other ids write nothing, but the commit still
     * runs.
     */
    public static void saveToggleState(SharedPreferences toggleManager, SharedPreferences.Editor toggleManagerEditor, int id) {
        int nextToggleState = getToggleState(toggleManager, id) + 1;

        switch (id) {
            case 2:
                toggleManagerEditor.putInt("ringerOn", nextToggleState <= 2 ? nextToggleState : 0);
                break;
            case 0:
                toggleManagerEditor.putInt("wifiOn", nextToggleState <= 1 ? nextToggleState : 0);
                break;
            case 1:
                toggleManagerEditor.putInt("blueOn", nextToggleState <= 1 ? nextToggleState : 0);
                break;
            case 4:
                toggleManagerEditor.putInt("brightOn", nextToggleState - 1 <= 3 ? nextToggleState - 1 : 0);
                break;
            case 5:
                toggleManagerEditor.putInt("gpsOn", nextToggleState <= 1 ? nextToggleState : 0);
                break;
            case 3:
                toggleManagerEditor.putInt("rotateOn", nextToggleState <= 1 ? nextToggleState : 0);
                break;
            case 6:
                toggleManagerEditor.putInt("dataOn", nextToggleState <= 1 ? nextToggleState : 0);
                break;
            case 7:
                toggleManagerEditor.putInt("flightOn", nextToggleState <= 1 ? nextToggleState : 0);
                break;
            case 11:
                toggleManagerEditor.putInt("flashOn", nextToggleState <= 1 ? nextToggleState : 0);
                break;
        }

        toggleManagerEditor.commit();
    }

    /**
     * Does a linear scan of all installed applications for an exact package-name match.
     */
    public static boolean isPackageInstalled(Context context, String name) {
        PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> apps = pm.getInstalledApplications(0);

        for (ApplicationInfo app : apps) {
            if (app.packageName.equals(name)) return true;
        }

        return false;
    }
}
