// Stand-in for China Telecom's open billing SDK (ffcs). Nothing is charged: a payment is answered
// by a message to the caller's handler, what 296 (cancelled), as the SDK's screen would after the
// user backs out. Only a test sets answerPaid, which makes it answer 292 (paid).
package com.ffcs.inapppaylib;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.ffcs.inapppaylib.bean.response.BaseResponse;

public class PayHelper {
	public static boolean answerPaid = false;
	private static PayHelper sInstance;

	public static PayHelper getInstance(Context context) {
		if (sInstance == null)
			sInstance = new PayHelper();
		return sInstance;
	}

	public void init(String appId, String appKey) {
	}

	public void settimeout(int mills) {
	}

	public void pay(Activity activity, String payCode, Handler handler, String imsi) {
		String tradeId = "CT" + System.currentTimeMillis();
		BaseResponse res = answerPaid ? new BaseResponse(tradeId, "支付成功", 0) : new BaseResponse(tradeId, "用户取消", 1);
		handler.sendMessage(handler.obtainMessage(answerPaid ? 292 : 296, res));
	}
}
