// Stand-in for China Unicom's Wo billing SDK. Nothing is charged: a payment is answered later on
// the main thread with flag 3 (cancelled), as the SDK's screen would after the user backs out.
// Only a test sets answerPaid, which makes it answer 1 (paid).
package com.unicom.dcLoader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Utils {
	public static boolean answerPaid = false;
	private static final Utils INSTANCE = new Utils();

	public interface UnipayPayResultListener {
		void PayResult(String payCode, int flag, int flag2, String error);
	}

	public static Utils getInstances() {
		return INSTANCE;
	}

	public void initSDK(Context context, UnipayPayResultListener listener) {
	}

	public void onPause(Context context) {
	}

	public void onResume(Context context) {
	}

	public void pay(Context context, final String payCode, final UnipayPayResultListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.PayResult(payCode, answerPaid ? 1 : 3, 0, answerPaid ? "" : "用户取消");
			}
		});
	}
}
