/*
 * Runs the widget, the popup and AwesomeService together on Robolectric's home-screen shadow.
 * addWidget creates a widget, which calls onUpdate and starts the service, then hands that start
 * to one service instance kept for the whole test. runService delivers pending broadcasts and any
 * further start requests. Checks compare the widget's bitmap pixel for pixel with drawJointNumber
 * output, so images are drawn in native graphics mode.
 */
package com.obvetro.afwjointbuddy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.BatteryManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import app.core.AppUtils;
import app.core.AwesomeService;
import app.core.BatteryReceiver;
import app.core.ScreenReceiver;
import app.data.ThemeCatalog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

/** The widget on a home screen, its popup, and the service that keeps it current. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JointBuddyWidgetTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
    private final ShadowAppWidgetManager home = shadowOf(AppWidgetManager.getInstance(app));
    /**
     * Null until the first addWidget; later calls reuse it, so all widgets in a test share one
     * service.
     */
    private AwesomeService service;

    /** Puts a widget on the home screen, as a launcher does, and runs the service it starts. */
    private int addWidget() {
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(app, JointBuddyWidget.class);
        home.addInstalledProvider(info);
        int id = home.createWidget(JointBuddyWidget.class, R.layout.widget);
        // createWidget runs onUpdate, which starts the service; that start is taken from the queue
        // here and must target AwesomeService.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(AwesomeService.class.getName(), start.getComponent().getClassName());
        if (service == null) {
            // Built from the first start intent and created only once.
            service = Robolectric.buildService(AwesomeService.class, start).create().get();
        }
        // Robolectric only records a started service and does not run it, so the start is
        // delivered by hand.
        service.onStartCommand(start, 0, 1);
        return id;
    }

    /** Delivers pending broadcasts and hands every start the app asked for to the service. */
    private void runService() {
        // Idling first delivers queued broadcasts, whose receivers may ask for more starts.
        shadowOf(Looper.getMainLooper()).idle();
        // Repeats until the queue is empty, idling after each start so that starts requested
        // during handling are processed too.
        for (Intent start; (start = shadowOf(app).getNextStartedService()) != null; ) {
            service.onStartCommand(start, 0, 1);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private ImageView buddy(int id) {
        return home.getViewFor(id).findViewById(R.id.buddy);
    }

    /**
     * True only when the widget shows exactly the pixels drawJointNumber gives for that theme and
     * percent. For example, shows(id, "jb3", 57) redraws the jb3 image at 57 and compares.
     */
    private boolean shows(int id, String theme, int percent) {
        Bitmap shown = ((BitmapDrawable) buddy(id).getDrawable()).getBitmap();
        return shown.sameAs(AppUtils.drawJointNumber(app, ThemeCatalog.getTheme(theme), percent, false));
    }

    /**
     * Classes of the receivers registered at runtime, so a test can see which listeners the
     * service set up.
     */
    private List<Class<?>> registeredReceivers() {
        List<Class<?>> receivers = new ArrayList<>();
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            receivers.add(wrapper.getBroadcastReceiver().getClass());
        }
        return receivers;
    }

    @Test
    public void widgetShowsStoredThemeAndPercentAndItsServiceListens() {
        // Stored before the widget exists, so the very first onUpdate must read them.
        preferences.edit().putString("theme", "jb3").putInt("batteryPercent", 57).commit();
        int id = addWidget();
        assertTrue(shows(id, "jb3", 57));
        assertEquals(View.VISIBLE, buddy(id).getVisibility());
        assertTrue(registeredReceivers().contains(BatteryReceiver.class));
        assertTrue(registeredReceivers().contains(ScreenReceiver.class));
        // Besides its receivers, the service watches the rotation and brightness settings through
        // content observers.
        assertFalse(shadowOf(app.getContentResolver()).getContentObservers(
                Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION)).isEmpty());
        assertFalse(shadowOf(app.getContentResolver()).getContentObservers(
                Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS)).isEmpty());

        // Clicking the root fires the popup pending intent set in onUpdate.
        home.getViewFor(id).performClick();
        assertEquals(PopupActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void batteryChangeIsStoredRedrawnAndNotified() {
        // nBattery switches on the battery notification checked below.
        preferences.edit().putBoolean("nBattery", true).commit();
        int id = addWidget();
        // Sticky, as system battery updates are; level 45 on a scale of 100 gives 45 percent.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 100));
        runService();
        assertEquals(45, preferences.getInt("batteryLevel", -1));
        // With a scale of 100, the raw level and the percent are both 45.
        assertEquals(45, preferences.getInt("batteryPercent", -1));
        assertTrue(shows(id, "jb0", 45));

        Notification battery = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(2);
        // Notification id 2 takes its icon from a drawable named "xb" plus the percent, so 45 maps
        // to xb45.
        assertEquals(app.getResources().getIdentifier("xb45", "drawable", app.getPackageName()), battery.icon);
        assertEquals(new ComponentName("com.android.settings", "com.android.settings.fuelgauge.PowerUsageSummary"),
                shadowOf(battery.contentIntent).getSavedIntent().getComponent());
    }

    @Test
    public void popupSwitchHidesAndShowsTheBuddy() {
        int id = addWidget();
        PopupActivity popup = Robolectric.buildActivity(PopupActivity.class).setup().get();
        CompoundButton hide = popup.findViewById(R.id.hide);
        // Unchecked because "hide" defaults to false.
        assertFalse(hide.isChecked());

        // Flipping the switch must store the flag, show a toast and get the widget redrawn once
        // runService hands the queued start to the service.
        hide.performClick();
        runService();
        assertTrue(preferences.getBoolean("hide", false));
        assertEquals(View.INVISIBLE, buddy(id).getVisibility());
        assertEquals("Joint Buddy Hidden!", ShadowToast.getTextOfLatestToast());

        hide.performClick();
        runService();
        assertFalse(preferences.getBoolean("hide", true));
        assertEquals(View.VISIBLE, buddy(id).getVisibility());
        assertEquals("Joint Buddy Shown!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startCommandsUpdateOneWidgetOrAll() {
        int first = addWidget();
        int second = addWidget();
        // Both widgets were drawn at the default 100 before the stored percent changes to 33.
        preferences.edit().putInt("batteryPercent", 33).commit();

        // A widgetID extra redraws only that widget, so the second shows 33 while the first keeps
        // 100.
        service.onStartCommand(new Intent(app, AwesomeService.class).putExtra("widgetID", second), 0, 2);
        runService();
        assertTrue(shows(first, "jb0", 100));
        assertTrue(shows(second, "jb0", 33));

        // refreshType 0 redraws every widget, bringing the first one to 33 as well.
        service.onStartCommand(new Intent(app, AwesomeService.class).putExtra("refreshType", 0), 0, 3);
        runService();
        assertTrue(shows(first, "jb0", 33));
    }

    @Test
    public void screenReceiverRefreshesOnlyWithRefreshAuto() {
        addWidget();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        // The screen receiver stores screenOn for both screen-off and screen-on.
        assertFalse(preferences.getBoolean("screenOn", true));

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(preferences.getBoolean("screenOn", false));
        // Without refreshAuto, screen-on stores the flag but asks for no refresh.
        assertNull(shadowOf(app).getNextStartedService());

        preferences.edit().putBoolean("refreshAuto", true).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        // With refreshAuto, screen-on starts the service with refreshType 0.
        assertEquals(0, shadowOf(app).getNextStartedService().getIntExtra("refreshType", -1));
    }

    @Test
    public void observersStoreRotationAndBrightnessBucket() {
        addWidget();
        Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        // Brightness 128, on the setting's 0 to 255 scale, must be stored as bucket 2.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
        // Observers are notified explicitly, and the looper idle below runs their onChange.
        app.getContentResolver().notifyChange(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), null);
        app.getContentResolver().notifyChange(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, preferences.getInt("rotateOn", -1));
        assertEquals(2, preferences.getInt("brightOn", -1));
    }
}
