/*
 * Keeps this app's home-screen widgets up to date as a started service that cannot be bound.
 * onCreate registers battery and screen broadcast receivers and observers for the rotation and
 * brightness settings. It also loads the default shared preferences into static fields, which the
 * observers and QuickSettingsToggler write through. Each start command does one of three things:
 * it runs a toggle encoded in the intent action and redraws that toggle's widget, redraws one
 * widget by id, or redraws all of this app's widgets. onDestroy unregisters the four listeners it
 * registered.
 */
package app.core;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.obvetro.afwjointbuddy.JointBuddyWidget;

import java.util.ArrayList;
import java.util.List;

public class AwesomeService extends Service {

    public static boolean running = false;

    /**
     * Static so the observers can write through the same editor. Both fields are null until the
     * first onCreate has run.
     */
    static SharedPreferences preferences;
    static SharedPreferences.Editor preferencesEditor;
    static ArrayList items = new ArrayList();

    boolean started = false;
    private BatteryReceiver receiver;
    private ScreenReceiver screenReceiver;
    private RotationObserver rotationObserver;
    private BrightnessObserver brightnessObserver;
    public static float scale;

    @Override
    public IBinder onBind(Intent arg0) {
        // Returning null means clients can only start this service, never bind to it.
        return null;
    }

    @Override
    public void onCreate() {
        // The observers are registered before preferencesEditor is set. Their callbacks are posted
        // to a Handler on this thread, so they run only after onCreate returns.
        registerReceivers();
        registerObservers();

        // This is the same default preferences file the receivers open through PreferenceManager,
        // so keys such as "brightOn" or "screenOn" written here are seen everywhere.
        preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        preferencesEditor = preferences.edit();

        super.onCreate();
    }

    private void registerReceivers() {
        receiver = new BatteryReceiver();
        IntentFilter batteryFilter = new IntentFilter();
        batteryFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the last battery
        // state right after registering, not only on the next change.
        registerReceiver(receiver, batteryFilter);

        screenReceiver = new ScreenReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // Screen on/off broadcasts reach only receivers registered at runtime like this, so they
        // stop arriving once the service is destroyed.
        registerReceiver(screenReceiver, filter);
    }

    /**
     * Walks every widget provider installed on the device and keeps only those whose package
     * equals this app's. For refreshType 0 it sends a single-widget update for each of their ids.
     * Any other refreshType matches nothing and sends no update.
     */
    private void refreshWidgets(int refreshType, boolean force) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        List<AppWidgetProviderInfo> installedWidgets = appWidgetManager.getInstalledProviders();

        for (AppWidgetProviderInfo provider : installedWidgets) {
            if (provider != null && provider.provider != null) {
                String pkgName = provider.provider.getPackageName();

                // refresh type 0 updates every widget of this app
                if (pkgName.equals(getPackageName()) && refreshType == 0) {
                    int[] allIDs = appWidgetManager.getAppWidgetIds(provider.provider);
                    for (int id : allIDs) {
                        // Id 0 is AppWidgetManager.INVALID_APPWIDGET_ID, so it is skipped.
                        if (id != 0) updateWidget(id);
                    }
                }
            }
        }
    }

    public void updateWidget(int widgetID) {
        // An explicit update broadcast aimed at the widget provider, carrying a one-element id
        // array so that only this widget is redrawn.
        Intent updateIntent = new Intent(this, JointBuddyWidget.class);
        updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{widgetID});
        sendBroadcast(updateIntent);
    }

    /**
     * Left empty, because onStartCommand handles every start request and does not call it.
     */
    @Override
    public void onStart(Intent intent, int startId) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With START_STICKY the system may restart the service with a null intent. In that case
        // only the sticky result is returned.
        if (intent != null) {
            // -1 marks an absent extra for both values.
            int widgetID = intent.getIntExtra("widgetID", -1);
            int refreshType = intent.getIntExtra("refreshType", -1);
            // A non-null action encodes a toggle as "type:widgetId"; for example "3:42" toggles
            // type 3 and then redraws widget 42.
            String itemData = intent.getAction();

            float customScale = preferences.getFloat("customScale", 1.0f);
            float defaultSize = getResources().getDisplayMetrics().density;
            // Recomputed on each non-null start. For example, density 2.0 times customScale 1.5
            // gives 3.0, and with no stored customScale it equals density.
            AwesomeService.scale = defaultSize * customScale;

            if (itemData != null) {
                // A malformed action, such as "3" with no widget part or non-numeric text, throws
                // here and is swallowed, so neither the toggle nor the redraw happens.
                try {
                    String[] data = itemData.split(":");

                    int toggleType = Integer.parseInt(data[0]);
                    int toggleWidgetID = Integer.parseInt(data[1]);

                    // The toggle runs before the redraw so the widget shows the state the toggle
                    // just saved.
                    QuickSettingsToggler.toggle(getBaseContext(), preferences, preferencesEditor, toggleType);
                    updateWidget(toggleWidgetID);
                } catch (Exception e) {
                }
            } else {
                // A widget id takes priority over refreshType. With neither extra present,
                // refreshType is -1 and refreshWidgets updates nothing.
                if (widgetID != -1) {
                    updateWidget(widgetID);
                } else {
                    refreshWidgets(refreshType, true);
                }
            }
        }

        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Each of the four listeners registered in onCreate is removed here.
        unregisterReceiver(receiver);
        unregisterReceiver(screenReceiver);
        getContentResolver().unregisterContentObserver(rotationObserver);
        getContentResolver().unregisterContentObserver(brightnessObserver);
        super.onDestroy();
    }

    /**
     * Starts the service, or delivers a new command to the running one, with only a refreshType
     * extra. onStartCommand therefore takes the refreshWidgets path. Each call also refreshes the
     * battery notification. A null context does nothing.
     */
    public static void requestRefresh(Context context, int refreshType) {
        if (context != null) {
            Intent refreshIntent = new Intent(context, AwesomeService.class);
            refreshIntent.putExtra("refreshType", refreshType);
            context.startService(refreshIntent);
            AppUtils.updateBatteryNotification(context);
        }
    }

    private void registerObservers() {
        // Rotation
        rotationObserver = new RotationObserver(this, new Handler());
        // The true argument (notifyForDescendants) also reports changes to URIs below this
        // setting's URI.
        getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), true, rotationObserver);

        // Brightness
        brightnessObserver = new BrightnessObserver(this, new Handler());
        getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS), true, brightnessObserver);
    }

}
