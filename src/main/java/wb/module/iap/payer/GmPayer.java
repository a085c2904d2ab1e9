/*
 * Pays through GameInterface. init must run first with an Activity context, since pay returns -1
 * until it has. pay builds a 16-character id from Utils.get_mmid and calls doBilling. The callback
 * then maps the result code to success, failure or cancel on the listener.
 */
package wb.module.iap.payer;

import android.app.Activity;
import android.content.Context;

import cn.cmgame.billing.api.GameInterface;

import com.google.extra.FeeInfo;
import com.google.extra.platform.Utils;

import java.util.HashMap;

import wb.module.iap.PayHelper;
import wb.module.iap.PayResultListener;
import wb.module.iap.UserConfig;

public class GmPayer extends Payer{
	String mTradeId;
	
	public GmPayer(Context context) {
		super(context);
		mFeeInfo = new FeeInfo();
		mFeeInfo.loadXmlFile(mContext, UserConfig.FEEDATA_GM);
	}

	@Override
	public void init() {
		if (mContext == null || mInited == true) return;
		
		GameInterface.initializeApp((Activity)mContext);
		mInited = true;
	}

	@Override
	public int payType() {
		return PayHelper.PAY_TYPE_CMGB;
	}

	@Override
	public int pay(int price, int index, PayResultListener listener) {
		int ret = super.pay(price, index, listener);
		
		if (mInited == false) return -1;
		
		String payCode = super.getPaycode(price, index);
		if (payCode == null || payCode.length() <= 0) ret = -2;
		else {
			// 左侧补0至16位
			String lPayCode = Utils.get_mmid();
			String myPayCode = "";
			// For example, an id of length 5 gets 11 zeros; an id of 16 or more characters is used
			// unchanged.
			for (int i = 0; i < 16 - lPayCode.length(); i++) {
				myPayCode += "0";
			}
			myPayCode += lPayCode;
			
			GameInterface.doBilling(mContext, true, true, payCode, myPayCode, new GameInterface.IPayCallback() {
	            @Override
	            public void onResult(int resultCode, String billingIndex, Object obj) {
	                // billingIndex fills the pay code field and obj.toString() the reason; result
	                // 1 means success, 2 failure, and anything else cancel.
	                HashMap<String, String> rmap = genarateMap("", obj.toString(), billingIndex, resultCode + "");
	                switch (resultCode) {
					case 1:
						mResultListener.onSuccess(rmap);
						break;
					case 2:
						mResultListener.onFailed(rmap);
						break;
					default:
						mResultListener.onCancel(rmap);
						break;
					}
	            }
	        });
		}
		
		return ret;
	}
}
