/*
 * Pays through EgamePay, acting as its own EgamePayListener. init starts EgamePay and CheckTool
 * once, on an Activity context. pay sends the pay code under the key "toolsAlias", and the SDK's
 * payCancel, payFailed and paySuccess callbacks read that key back to build the result map for the
 * listener.
 */
package wb.module.iap.payer;

import android.app.Activity;
import android.content.Context;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;
import cn.play.dserv.CheckTool;

import com.google.extra.FeeInfo;

import java.util.HashMap;
import java.util.Map;

import wb.module.iap.PayHelper;
import wb.module.iap.PayResultListener;
import wb.module.iap.UserConfig;

public class EGamePayer extends Payer implements EgamePayListener {
	public EGamePayer(Context context){
		super(context);
		mFeeInfo = new FeeInfo();
		mFeeInfo.loadXmlFile(mContext, UserConfig.FEEDATA_EGAME);
	}

	@Override
	public void init() {
		// mInited is set before the SDK calls, so later calls return at once even if those calls
		// fail.
		if (mInited == true) return;
		mInited = true;
		EgamePay.init((Activity)mContext);
		CheckTool.init(mContext);
	}

	@Override
	public int payType() {
		return PayHelper.PAY_TYPE_EGAME;
	}

	@Override
	public int pay(int price, int index, PayResultListener listener) {
		int ret = super.pay(price, index, listener);
		
		String payCode = getPaycode(price, index);
		// -2 when no pay code matches the price and index; nothing is sent to the SDK.
		if (payCode == null || payCode.length() <= 0) ret = -2;
		else {
			
			Map<String, String> payParams = new HashMap<String, String>();
			payParams.put("toolsAlias", payCode);
			
			EgamePay.pay((Activity)mContext, payParams, this);
		}
		
		return ret;
	}

	@Override
	public void payCancel(Map<String, String> paramMap) {
		String payCode = "";
		if (paramMap != null){
			payCode = paramMap.get("toolsAlias");
		}
		
		HashMap<String, String> rmap = genarateMap("", "取消支付", payCode, "");
		mResultListener.onCancel(rmap);
	}

	@Override
	public void payFailed(Map<String, String> paramMap, int errorInt) {
		String payCode = "";
		if (paramMap != null){
			payCode = paramMap.get("toolsAlias");
		}
		
		// Puts the SDK error number in both the reason text and the code field.
		HashMap<String, String> rmap = genarateMap("", "支付失败"+errorInt, payCode, errorInt+"");
		mResultListener.onFailed(rmap);
	}

	@Override
	public void paySuccess(Map<String, String> paramMap) {
		String payCode = "";
		if (paramMap != null){
			payCode = paramMap.get("toolsAlias");
		}
		
		HashMap<String, String> rmap = genarateMap("", "支付成功", payCode, "");
		mResultListener.onSuccess(rmap);
	}

}
