// Stand-in for the maker's support jar (com.google.extra.remind): login-day counts, kept in
// SharedPreferences, and repeating reminders, shown as notifications by an AlarmManager alarm
// and the receiver below (declared in the manifest).
package com.google.extra.remind;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.Calendar;

public class Reminder {
	private static final String CHANNEL = "remind";
	private final Context mContext;

	public Reminder(Context context) {
		mContext = context.getApplicationContext();
	}

	/**
	 * Whole calendar days from pre to cur, local time: 23:59 to 00:01 of the next day is 1.
	 */
	public static int compareDays(long cur, long pre) {
		return (int) Math.round((startOfDay(cur) - startOfDay(pre)) / (24 * 60 * 60 * 1000d));
	}

	private static long startOfDay(long mills) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(mills);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	private SharedPreferences prefs() {
		return mContext.getSharedPreferences("reminder", Context.MODE_PRIVATE);
	}

	/**
	 * Counts a login once a day: a login the day after the last one continues the run.
	 */
	public void recordLogin(long now) {
		SharedPreferences p = prefs();
		int days = compareDays(now, p.getLong("last", 0));
		if (days == 0)
			return;
		p.edit().putLong("last", now).putInt("continuous", days == 1 ? p.getInt("continuous", 0) + 1 : 1)
				.putInt("addup", p.getInt("addup", 0) + 1).commit();
	}

	public int getContinuousLoginDays() {
		return prefs().getInt("continuous", 0);
	}

	public int getAddupLoginDays() {
		return prefs().getInt("addup", 0);
	}

	public void startRepeatRemind(String text, long startMills, long endMills, long interval) {
		Intent intent = new Intent(mContext, Receiver.class).putExtra("text", text).putExtra("start", startMills)
				.putExtra("end", endMills);
		alarms(mContext).setRepeating(AlarmManager.RTC_WAKEUP, startMills, interval, pending(mContext, intent, startMills));
	}

	public void stopRepeatRemind(long startMills) {
		alarms(mContext).cancel(pending(mContext, new Intent(mContext, Receiver.class), startMills));
	}

	private static AlarmManager alarms(Context context) {
		return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	}

	private static PendingIntent pending(Context context, Intent intent, long startMills) {
		return PendingIntent.getBroadcast(context, (int) (startMills / 60000), intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	/**
	 * Shows the reminder's text; once its end has passed, cancels the alarm instead.
	 */
	public static class Receiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			long start = intent.getLongExtra("start", 0);
			if (System.currentTimeMillis() > intent.getLongExtra("end", 0)) {
				new Reminder(context).stopRepeatRemind(start);
				return;
			}
			NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification.Builder builder;
			if (Build.VERSION.SDK_INT >= 26) {
				nm.createNotificationChannel(new NotificationChannel(CHANNEL, "提醒", NotificationManager.IMPORTANCE_DEFAULT));
				builder = new Notification.Builder(context, CHANNEL);
			} else {
				builder = new Notification.Builder(context);
			}
			builder.setSmallIcon(android.R.drawable.ic_popup_reminder)
					.setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
					.setContentText(intent.getStringExtra("text")).setAutoCancel(true);
			nm.notify((int) (start / 60000), builder.build());
		}
	}
}
