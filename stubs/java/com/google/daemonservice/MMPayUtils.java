// Stand-in for the maker's support jar (com.google.daemonservice): the switch values that the
// maker's server sends, and the count of paid purchases. No server is reached: sendChannelId
// reports the values as they stand, with the time of the answer.
package com.google.daemonservice;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public class MMPayUtils {
	public static SwitchParam Switcher = new SwitchParam();

	public interface OnChlSendListener {
		void onChlSendFinish(SwitchParam switchParam);
	}

	public static class SwitchParam {
		public int qpayOnOff = 0;
		public int freeBtn = 0;
		public int giftDelay = -1;
		public int giftOnOff = 0;
		public String timeSegment = "";
		public String activityUrl = "";
		public String bonusUrl = "";
		public String headlineUrl = "";
		public String giftSequence = "";
		public boolean lotteryEnabled = false;
		public long timeStamp = 0;

		/**
		 * The index-th item (from 0) of the list, "" when there is none.
		 */
		public static String contentOfIndex(String list, char separator, int index) {
			if (list == null || list.length() == 0 || index < 0)
				return "";
			String[] items = list.split(java.util.regex.Pattern.quote(String.valueOf(separator)), -1);
			return index < items.length ? items[index] : "";
		}
	}

	public static void sendChannelId(Context context, String projectId, String appId, final OnChlSendListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Switcher.timeStamp = System.currentTimeMillis();
				listener.onChlSendFinish(Switcher);
			}
		});
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("gbmc", Context.MODE_PRIVATE);
	}

	public static void onPaySuccess(Context context) {
		prefs(context).edit().putInt("payTimes", getPayTimes(context) + 1).commit();
	}

	public static int getPayTimes(Context context) {
		return prefs(context).getInt("payTimes", 0);
	}
}
