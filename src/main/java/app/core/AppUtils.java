/*
 * Static helpers shared by the UI and data classes: unit conversion, reading assets as bitmaps or
 * text, composing a numbered joint image, building resource URIs, and driving the notification and
 * alarm services. drawJointNumber builds its image through loadBitmap and dpToPx, and
 * QuoteProvider builds on readAssetText. The battery notification is switched on or off entirely
 * from default shared preferences. The daily alarm is scheduled and cancelled through the static
 * alarmIntent field, which both alarm methods write before they use it.
 */
package app.core;

import app.data.ThemeCatalog;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.TypedValue;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Calendar;

public class AppUtils {
    public static AppUtils instance = new AppUtils();
    Camera camera = null;

    /**
     * applyDimension multiplies dp by the display density, and the int cast truncates; for example
     * 14 dp at density 2.75 gives 38.5, returned as 38.
     */
    public static int dpToPx(Context ctx, float dp) {
        Resources r = ctx.getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    /**
     * Picks a background by the tens of number, then draws number twice, fill then outline, near
     * the bottom centre of a mutable copy; small swaps in the default theme and moves the text.
     * Each call returns a new bitmap.
     */
    public static Bitmap drawJointNumber(Context context, JointItem icon, int number, boolean small) {
        // Tens digit held to at most 9: 7 gives 0, 37 gives 3, and 120 gives 12, held to 9; so an
        // iconName of jb0 with 37 loads Joints/jb0_3.png.
        int numindex = (number / 10 > 9 ? 9 : number / 10);
        if (small) {
            icon = ThemeCatalog.defaultTheme;
        }
        // The asset must exist, since loadBitmap returns null for a missing one and the copy on
        // the next line needs a real bitmap.
        Bitmap background = AppUtils.loadBitmap(context, "Joints/" + icon.iconName + "_" + numindex + ".png");
        // Decoded bitmaps are immutable, so a mutable ARGB_8888 copy is made for the Canvas to
        // draw on.
        Bitmap result = background.copy(Bitmap.Config.ARGB_8888, true);
        Canvas tempCanvas = new Canvas( result );

        // textSize is in dp, for example 14 for the first theme.
        int textsize = dpToPx(context, icon.textSize);

        Paint textPaint = new Paint();
        // fontFile names a font under Fonts, for example "Coco.otf".
        Typeface ourFont = Typeface.createFromAsset(context.getAssets(), "Fonts/" + icon.fontFile);

        textPaint.setAntiAlias( true );
        textPaint.setTypeface(ourFont);
        // fillColor is a hex string. parseColor throws on a malformed value.
        textPaint.setColor(Color.parseColor(icon.fillColor));
        textPaint.setAlpha(255);
        textPaint.setTextSize(textsize);

        // Measured only after the paint has its typeface and size, since the width depends on
        // both.
        int targetWidth = (int)textPaint.measureText(String.valueOf(number));
        int vOffset=130;
        if (small) {
            vOffset=220;
            targetWidth+=20;
        }
        // The operands are ints, so the division truncates before the float assignment; a 200 px
        // background with 40 px text gives (200 - 40 + 10) / 2 = 85.
        float xPos = (result.getWidth()-targetWidth+10)/2;
        // The baseline sits vOffset / 2 above the bottom edge: 65 px normally, 110 px when small.
        float yPos = result.getHeight()-(vOffset/2);

        tempCanvas.drawText(String.valueOf(number), xPos, yPos, textPaint);

        // The second pass redraws the same text as a stroke in strokeColor, strokeWidth wide.
        // Because it comes after the fill, the outline lies on top.
        textPaint.setColor( Color.parseColor(icon.strokeColor) );
        textPaint.setStyle( Paint.Style.STROKE);
        textPaint.setStrokeWidth(icon.strokeWidth);

        tempCanvas.drawText(String.valueOf(number), xPos, yPos, textPaint);

        tempCanvas.save();

        return result;
    }
    /**
     * Returns null, after printing the stack trace, when the asset can't be opened; a stream that
     * can't be decoded also gives null.
     */
    public static Bitmap loadBitmap(Context context, String name) {
        Bitmap result = null;
        try {
            result = BitmapFactory.decodeStream(context.getAssets().open(name));
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return result;
    }

    public static final Uri resourceUri(Context c, int resId) {
        Resources r = c.getResources();
        return Uri.parse("android.resource://"+r.getResourcePackageName(resId)
                +'/'+r.getResourceTypeName(resId)+'/'+r.getResourceEntryName(resId));
    }
    /**
     * Shows or removes notification id 2 according to the nBattery preference, which defaults to
     * off.
     */
    public static void updateBatteryNotification(Context ctx) {
        int batteryLevel = PreferenceManager.getDefaultSharedPreferences(ctx).getInt("batteryLevel", 100);
        boolean active = PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean("nBattery", false);
        NotificationManager notifyManager =
                (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        if (active) {
            // Looks up a drawable named xb plus the stored level, e.g. xb57; the level defaults to
            // 100, and getIdentifier returns 0 when no drawable has that name.
            int res = ctx.getResources().getIdentifier("xb"+batteryLevel, "drawable", ctx.getPackageName());
            Notification notification = new Notification(res, "", System.currentTimeMillis());

            Intent notificationIntent = new Intent(Intent.ACTION_MAIN);
            notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            // Tapping the notification opens the system Settings battery usage screen, named by
            // explicit component.
            notificationIntent.setComponent(new ComponentName("com.android.settings",
                    "com.android.settings.fuelgauge.PowerUsageSummary"));

            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            notification.contentIntent = PendingIntent.getActivity(ctx, 0, notificationIntent, 0);
            // Uses the same id as the cancel below, so a later call replaces or removes this
            // notification.
            notifyManager.notify(2, notification);

        } else {
            //remove notification
            try {
                // Any exception from cancel is caught and ignored.
                notifyManager.cancel(2);
            } catch(Exception e) {}
        }
    }

    /**
     * Joins lines with no separator, since readLine drops line endings; QuoteProvider therefore
     * splits the result on <br>, not on newlines.
     */
    public static String readAssetText(Context c, String asset) throws IOException {
        BufferedReader br = new BufferedReader(new InputStreamReader(c.getAssets().open(asset)));
        String line;
        StringBuilder builder = new StringBuilder();
        line = br.readLine();
        while (line != null) {
            builder.append(line);
            line = br.readLine();
        }
        br.close();
        return builder.toString();
    }

    /**
     * Does nothing when the notify preference is false; it defaults to true.
     */
    public static void scheduleDailyNotification(Context ctx) {
        if (PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean("notify", true)) {
            AlarmManager alarmMgr = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(ctx, NotificationReceiver.class);
            // Kept in the static field so cancelDailyNotification can reach it. The field starts
            // null in each new process, so cancelDailyNotification rebuilds it then.
            alarmIntent = PendingIntent.getBroadcast(ctx, 0, intent, 0);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            // Only the hour and minute are set, so seconds and milliseconds keep the values of the
            // current time.
            calendar.set(Calendar.HOUR_OF_DAY, 16);
            calendar.set(Calendar.MINUTE, 20);
            // If 16:20 has already passed today, the first firing moves to tomorrow: called at
            // 17:05, it first fires at 16:20 the next day and then every INTERVAL_DAY.
            if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
                calendar.add(Calendar.DAY_OF_YEAR, 1);
            }
            alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                    AlarmManager.INTERVAL_DAY, alarmIntent);
        }
    }

    /**
     * Cancels the alarm also after a process restart, as an equal PendingIntent matches it.
     */
    public static void cancelDailyNotification(Context ctx) {
        AlarmManager alarmMgr = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        if (alarmIntent == null) {
            alarmIntent = PendingIntent.getBroadcast(ctx, 0, new Intent(ctx, NotificationReceiver.class), 0);
        }
        alarmMgr.cancel(alarmIntent);
    }
    public static PendingIntent alarmIntent;
}
