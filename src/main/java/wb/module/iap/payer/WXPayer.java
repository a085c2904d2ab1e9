/*
 * Pays through WeChat: pay sends a request whose prepay id is the item's code, and the answer
 * comes back later through handleIntent to onResp, which maps WeChat's error code to success,
 * cancel or failure. init must run before pay or handleIntent, because it creates the API that
 * both use. mPayCode carries the code from pay to onResp.
 */
package wb.module.iap.payer;

import android.content.Context;
import android.content.Intent;

import com.google.extra.FeeInfo;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;

import wb.module.iap.PayHelper;
import wb.module.iap.PayResultListener;
import wb.module.iap.UserConfig;

/**
 * WeChat pay. WeChat answers through WXPayEntryActivity, which hands its intent to handleIntent.
 */
public class WXPayer extends Payer implements IWXAPIEventHandler {

	IWXAPI mApi;
	String mPayCode;

	public WXPayer(Context context) {
		super(context);
		mFeeInfo = new FeeInfo();
		mFeeInfo.loadXmlFile(mContext, UserConfig.FEEDATA_WX);
	}

	@Override
	public void init() {
		mApi = WXAPIFactory.createWXAPI(mContext, mFeeInfo.getmAppId());
		mApi.registerApp(mFeeInfo.getmAppId());
		mInited = true;
	}

	@Override
	public int payType() {
		return PayHelper.PAY_TYPE_WX;
	}

	@Override
	public int pay(int price, int index, PayResultListener listener) {
		int ret = super.pay(price, index, listener);

		String payCode = getPaycode(price, index);
		if (payCode == null || payCode.length() <= 0) return -2;
		// Kept for onResp, which runs in a later call with no item of its own; a second pay before
		// the answer replaces it.
		mPayCode = payCode;

		PayReq req = new PayReq();
		req.appId = mFeeInfo.getmAppId();
		req.prepayId = payCode;
		// sendReq fails when WeChat is not installed.
		if (!mApi.sendReq(req)) {
			mResultListener.onFailed(genarateMap("", "微信未安装", mPayCode, ""));
		}
		return ret;
	}

	public void handleIntent(Intent intent) {
		mApi.handleIntent(intent, this);
	}

	/**
	 * errCode 0 means success and -2 cancel; anything else is failure.
	 */
	@Override
	public void onResp(BaseResp resp) {
		// Example: a cancelled payment has errCode -2, so ReturnCode is "-2" and onCancel gets the
		// map.
		HashMap<String, String> rmap = genarateMap("", resp.errStr, mPayCode, resp.errCode + "");
		switch (resp.errCode) {
		case 0:
			mResultListener.onSuccess(rmap);
			break;
		case -2:
			mResultListener.onCancel(rmap);
			break;
		default:
			mResultListener.onFailed(rmap);
			break;
		}
	}
}
