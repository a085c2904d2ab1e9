// Stand-in for China Telecom's eGame billing SDK. Nothing is charged: a payment is answered later
// on the main thread with payCancel, as the SDK's screen would after the user backs out. Only a
// test sets answerPaid, which makes it answer paySuccess. The exit dialog is real.
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class EgamePay {
	public static boolean answerPaid = false;

	public static void init(Activity activity) {
	}

	public static void pay(Activity activity, final Map<String, String> params, final EgamePayListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (answerPaid)
					listener.paySuccess(params);
				else
					listener.payCancel(params);
			}
		});
	}

	/**
	 * The SDK's page of more games is on the carrier's server: nothing is shown.
	 */
	public static void moreGame(Activity activity) {
	}

	public static void exit(Activity activity, final EgameExitListener listener) {
		new AlertDialog.Builder(activity).setMessage("确定要退出游戏吗？")
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.exit();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.cancel();
					}
				}).show();
	}
}
