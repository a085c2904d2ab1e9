// Stand-in for the WeChat SDK. Sending fails (false) unless WeChat (com.tencent.mm) is installed.
// A share goes to WeChat as an ACTION_SEND intent. Nothing is charged: a payment is answered by
// starting the app's wxapi.WXPayEntryActivity with errCode -2 (cancelled), as WeChat does after
// the user backs out; only a test sets answerPaid, which makes it answer 0 (paid).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {
	public static boolean answerPaid = false;
	private static final String ERR_CODE = "wx_errCode";

	public static IWXAPI createWXAPI(final Context context, final String appId) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				return true;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				try {
					context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
				} catch (PackageManager.NameNotFoundException e) {
					return false;
				}
				Intent intent;
				if (req instanceof PayReq) {
					intent = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity")
							.putExtra(ERR_CODE, answerPaid ? 0 : -2);
				} else {
					SendMessageToWX.Req share = (SendMessageToWX.Req) req;
					intent = new Intent(Intent.ACTION_SEND).setPackage("com.tencent.mm").setType("text/plain")
							.putExtra(Intent.EXTRA_SUBJECT, share.message.title)
							.putExtra(Intent.EXTRA_TEXT, share.message.description + " " + share.message.mediaObject.webpageUrl)
							.putExtra("scene", share.scene);
				}
				context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra(ERR_CODE))
					return false;
				BaseResp resp = new BaseResp();
				resp.errCode = intent.getIntExtra(ERR_CODE, -1);
				resp.errStr = resp.errCode == 0 ? "" : "用户取消";
				handler.onResp(resp);
				return true;
			}
		};
	}
}
