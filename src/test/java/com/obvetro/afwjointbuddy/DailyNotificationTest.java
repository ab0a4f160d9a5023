/*
 * Checks the repeating alarm that opening MainActivity schedules through AppUtils, and the
 * notification that alarm produces. Firing the alarm's pending operation and idling the main
 * looper delivers it to the receiver, which posts notification id 0. A "notify" preference of
 * false suppresses both the alarm and the notification. Cancel must remove the alarm, including
 * when the static alarmIntent in AppUtils has been cleared.
 */
package com.obvetro.afwjointbuddy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import app.core.AppUtils;
import app.core.NotificationReceiver;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

/** The daily 16:20 notification, scheduled when the app opens. */
@RunWith(RobolectricTestRunner.class)
public class DailyNotificationTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    @Test
    public void openingTheAppSchedulesItAndTheAlarmPostsIt() throws Exception {
        // Taken before setup so the trigger time can be bounded from below.
        long now = System.currentTimeMillis();
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(16, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(20, at.get(Calendar.MINUTE));
        // The trigger is the next 16:20 within one day. For example, opening at 17:00 gives
        // tomorrow's 16:20, and opening at 09:00 gives today's.
        assertTrue(alarm.getTriggerAtMs() >= now && alarm.getTriggerAtMs() < now + AlarmManager.INTERVAL_DAY);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());

        // send() fires the pending broadcast; idling the looper lets the receiver run before the
        // notification is read.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Notification shown = notifications.getNotification(0);
        assertEquals(app.getString(R.string.title), shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.notif), shown.extras.getString(Notification.EXTRA_TEXT));
        assertTrue((shown.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // The sound URI ends in the numeric id of the raw sound resource.
        assertEquals("android.resource://com.obvetro.afwjointbuddy/" + R.raw.notification_sound, shown.sound.toString());
        // Parses that last segment back into an id and confirms it names a raw resource.
        assertEquals("raw", app.getResources().getResourceTypeName(Integer.parseInt(shown.sound.getLastPathSegment())));
    }

    @Test
    public void notifyOffSchedulesAndPostsNothing() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("notify", false).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(alarms.getNextScheduledAlarm());
        // Sent by hand because no alarm exists, which shows the receiver itself honours notify
        // being false.
        app.sendBroadcast(new Intent(app, NotificationReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, notifications.size());
    }

    @Test
    public void cancelLeavesNoAlarm() {
        AppUtils.scheduleDailyNotification(app);
        AppUtils.cancelDailyNotification(app);
        assertNull(alarms.getNextScheduledAlarm());
    }

    @Test
    public void cancelInANewProcessLeavesNoAlarm() {
        AppUtils.scheduleDailyNotification(app);
        // Clearing the static intent leaves cancel without the PendingIntent it got when
        // scheduling, as in a new process.
        AppUtils.alarmIntent = null;
        AppUtils.cancelDailyNotification(app);
        assertNull(alarms.getNextScheduledAlarm());
    }
}
