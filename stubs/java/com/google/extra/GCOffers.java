// Stand-in for the maker's support jar (com.google.extra): keeps the game's context, counts the
// day's login, and shows the offer pages in a WebDialog. The update check and the statistics
// upload would talk to the maker's servers: here they only log.
package com.google.extra;

import android.app.Activity;
import android.content.Context;

import com.google.extra.remind.Reminder;

public class GCOffers {
	private static GCOffers sInstance;
	private Context mContext;
	private Reminder mReminder;

	public static GCOffers getInstance() {
		if (sInstance == null)
			sInstance = new GCOffers();
		return sInstance;
	}

	public void init(Context context) {
		mContext = context;
		mReminder = new Reminder(context);
		mReminder.recordLogin(System.currentTimeMillis());
	}

	public Context getContext() {
		return mContext;
	}

	public Reminder getReminder() {
		return mReminder;
	}

	public void doUpdate() {
		Debug.Log("doUpdate: no update server");
	}

	public void openDialogWebView(String url) {
		showWeb("", url);
	}

	public void openActivityWeb(String url) {
		showWeb("活动", url);
	}

	public void openBonusWeb(String url) {
		showWeb("排行榜", url);
	}

	public void openUserAgreement() {
		showWeb("用户协议", "data:text/html,<p>User agreement</p>");
	}

	public void postLevelData(int level, int score, int usedCoins, int leftCoins) {
		Debug.Log("postLevelData level=" + level + " score=" + score + " usedCoins=" + usedCoins + " leftCoins=" + leftCoins);
	}

	private void showWeb(final String title, final String url) {
		((Activity) mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new WebDialog(mContext, title, url).show();
			}
		});
	}
}
