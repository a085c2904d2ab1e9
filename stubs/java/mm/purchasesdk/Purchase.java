// Stand-in for China Mobile's MM billing SDK. Nothing is charged: an order is answered later on
// the main thread as cancelled by the user (1030008), as the SDK's screen would after the user
// backs out. Only a test sets answerPaid, which makes it answer paid (1030000).
package mm.purchasesdk;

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

	public void setAppInfo(String appId, String appKey, int type) {
	}

	public void init(Context context, final OnPurchaseListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onInitFinish("100");
			}
		});
	}

	public String order(Context context, final String payCode, int count, String imsi, boolean b,
			final OnPurchaseListener listener) {
		final String tradeId = "MM" + System.currentTimeMillis();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				HashMap<String, Object> result = new HashMap<String, Object>();
				result.put("Paycode", payCode);
				result.put("TradeID", tradeId);
				listener.onBillingFinish(answerPaid ? "1030000" : "1030008", result);
			}
		});
		return tradeId;
	}

	public static String getReason(String code) {
		if ("1030000".equals(code))
			return "订购成功";
		if ("1030008".equals(code))
			return "用户取消";
		if ("100".equals(code))
			return "初始化完成";
		return "未知结果";
	}
}
