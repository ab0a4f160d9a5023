/*
 * Drives AwesomeService by calling its onStartCommand directly with an action of type and widget
 * id. After each call it checks the system setting that changed, the state stored in default
 * preferences, and the update broadcast sent to the widget. Types 0, 2 and 3 flip wifi, ringer and
 * rotation. Types 5 to 16 each start a settings or app screen in a new task. An action without
 * both parts changes nothing and sends nothing.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;

import com.obvetro.afwjointbuddy.JointBuddyWidget;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The widget's toggle requests, "toggleType:widgetID", as AwesomeService takes them. */
@RunWith(RobolectricTestRunner.class)
public class QuickSettingsTogglerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
    /**
     * Built in a field initializer, and JUnit makes a new instance for each test, so every test
     * gets its own service.
     */
    private final AwesomeService service = Robolectric.buildService(AwesomeService.class).create().get();

    private void toggle(String action) {
        // flags 0 and startId 1; the return value is not checked.
        service.onStartCommand(new Intent(app, AwesomeService.class).setAction(action), 0, 1);
    }

    /** The ids of the last update sent to JointBuddyWidget, or null when none was sent. */
    private int[] updatedWidgets() {
        // Scans newest first, so the most recent matching update wins; broadcasts with other
        // actions or other target classes are skipped.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            Intent update = sent.get(i);
            if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(update.getAction())
                    && JointBuddyWidget.class.getName().equals(update.getComponent().getClassName())) {
                return update.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
            }
        }
        return null;
    }

    @Test
    public void ringerCyclesAndRestoresTheRingVolume() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Normal mode at ring volume 5 gives a known state to come back to at the end.
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        audio.setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        // Expected cycle: normal goes to vibrate, vibrate to silent, silent back to normal.
        int[] modes = {AudioManager.RINGER_MODE_VIBRATE, AudioManager.RINGER_MODE_SILENT, AudioManager.RINGER_MODE_NORMAL};
        for (int step = 0; step < 3; step++) {
            toggle("2:7");
            assertEquals(modes[step], audio.getRingerMode());
            // The stored ringerOn runs 1, 2, 0 over the three steps, which is (step + 1) % 3.
            assertEquals((step + 1) % 3, preferences.getInt("ringerOn", -1));
            if (step == 0) {
                // The ring volume drops to 0 after the first step, so the final check shows the
                // service puts 5 back itself on return to normal.
                audio.setStreamVolume(AudioManager.STREAM_RING, 0, 0);
            }
        }
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_RING));
        // Widget id 7 is the part after the colon in "2:7".
        assertArrayEquals(new int[] {7}, updatedWidgets());
    }

    @Test
    public void wifiAndRotationFlipAndUpdateTheirWidget() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        toggle("0:4");
        assertEquals(false, wifi.isWifiEnabled());
        assertEquals(1, preferences.getInt("wifiOn", -1));
        assertArrayEquals(new int[] {4}, updatedWidgets());

        // Rotation starts off, so the first toggle turns it on and the second turns it off again,
        // with rotateOn following 1 and then 0.
        Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        toggle("3:9");
        assertEquals(1, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, -1));
        assertEquals(1, preferences.getInt("rotateOn", -1));
        toggle("3:9");
        assertEquals(0, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, -1));
        assertEquals(0, preferences.getInt("rotateOn", -1));
        // Only the newest update is inspected, which here is the second rotation toggle.
        assertArrayEquals(new int[] {9}, updatedWidgets());
    }

    @Test
    public void launchingTogglesStartTheirScreenInANewTask() {
        // Each row pairs a toggle type with the intent action it must start. The widget id after
        // the colon is 1 for every row.
        Object[][] launches = {
                {5, Settings.ACTION_LOCATION_SOURCE_SETTINGS}, {7, Settings.ACTION_WIRELESS_SETTINGS},
                {9, Settings.ACTION_SETTINGS}, {10, MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA},
                {12, Intent.ACTION_VIEW}, {14, Intent.ACTION_VIEW}, {16, Intent.ACTION_MAIN}};
        Intent started = null;
        for (Object[] launch : launches) {
            toggle(launch[0] + ":1");
            // getNextStartedActivity removes the intent it returns, so each loop pass sees only
            // its own launch.
            started = shadowOf(app).getNextStartedActivity();
            assertEquals(launch[1], started.getAction());
            // The start comes from a service, not an activity, so the new-task flag is required.
            assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        }
        // The last launch is 16, battery usage.
        assertEquals(new ComponentName("com.android.settings", "com.android.settings.fuelgauge.PowerUsageSummary"),
                started.getComponent());
    }

    @Test
    public void malformedRequestTogglesAndUpdatesNothing() {
        // First no colon at all, then a type with no widget id; neither may store ringerOn or send
        // an update.
        toggle("x");
        toggle("2");
        assertEquals(-1, preferences.getInt("ringerOn", -1));
        assertNull(updatedWidgets());
    }
}
