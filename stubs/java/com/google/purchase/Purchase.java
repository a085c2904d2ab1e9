// Stand-in for the maker's QPay billing SDK. Nothing is charged: an order is answered later on
// the main thread as cancelled (401), as the SDK's screen would after the user backs out. Only a
// test sets answerPaid, which makes it answer paid (102).
package com.google.purchase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Purchase {
	public static boolean answerPaid = false;
	private static final Purchase INSTANCE = new Purchase();

	public static Purchase getInstance() {
		return INSTANCE;
	}

	public void setAppInfo(String appId, String appKey) {
	}

	public void init(Context context, final OnPurchaseListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onInitFinish(100);
			}
		});
	}

	public void order(Context context, final String code, String imsi, String cpId, final OnPurchaseListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("Paycode", code);
				map.put("TradeID", "QP" + System.currentTimeMillis());
				map.put("Paymode", "0");
				listener.onBillingFinish(answerPaid ? 102 : 401, map);
			}
		});
	}

	public static String getReason(int code) {
		switch (code) {
		case 100:
			return "初始化完成";
		case 102:
			return "支付成功";
		case 401:
			return "用户取消";
		default:
			return "未知结果";
		}
	}
}
