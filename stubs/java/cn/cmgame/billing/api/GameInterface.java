// Stand-in for China Mobile's game billing SDK (GM). Nothing is charged: a billing is answered
// later on the main thread as cancelled (3), as the SDK's screen would after the user backs out.
// Only a test sets answerPaid, which makes it answer paid (1). The exit dialog is real.
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

public class GameInterface {
	public static boolean answerPaid = false;

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	public static void initializeApp(Activity activity) {
	}

	public static void doBilling(Context context, boolean useSms, boolean repeated, final String billingIndex,
			String cpParam, final IPayCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onResult(answerPaid ? 1 : 3, billingIndex, answerPaid ? "购买成功" : "购买取消");
			}
		});
	}

	public static void exit(Context context, final GameExitCallback callback) {
		new AlertDialog.Builder(context).setMessage("确定要退出游戏吗？")
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onConfirmExit();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onCancelExit();
					}
				}).show();
	}

	/**
	 * The SDK's page of more games is on the carrier's server: nothing is shown.
	 */
	public static void viewMoreGames(Context context) {
	}

	/**
	 * The SDK's sound setting, on unless the carrier's game centre turns it off.
	 */
	public static boolean isMusicEnabled() {
		return true;
	}
}
