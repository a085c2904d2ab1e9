/*
 * Pays through the Unicom SDK with the code of the item the game asks for, and turns the SDK's
 * answer into a result map for the listener. The item comes from the Unicom fee file loaded at
 * construction.
 */
package wb.module.iap.payer;

import android.content.Context;

import com.google.extra.FeeInfo;
import com.unicom.dcLoader.Utils;

import java.util.HashMap;

import wb.module.iap.PayHelper;
import wb.module.iap.PayResultListener;
import wb.module.iap.UserConfig;

public class UniWoPayer extends Payer {

	public UniWoPayer(Context context) {
		super(context);
		mFeeInfo = new FeeInfo();
		mFeeInfo.loadXmlFile(mContext, UserConfig.FEEDATA_WO);
	}

	@Override
	public void init() {
		// GMApplication starts the Unicom SDK.
	}

	@Override
	public int payType() {
		return PayHelper.PAY_TYPE_UNION;
	}

	@Override
	public int pay(int price, int index, PayResultListener listener) {
		int ret = super.pay(price, index, listener);

		// Returns -2 before the SDK is called when the item is missing or its code is empty; the
		// listener then hears nothing from this call.
		String payCode = getPaycode(price, index);
		if (payCode == null || payCode.length() <= 0) return -2;

		Utils.getInstances().pay(mContext, payCode, new Utils.UnipayPayResultListener() {
			/**
			 * flag 1 means success and 3 cancel; anything else is failure.
			 */
			@Override
			public void PayResult(String code, int flag, int flag2, String error) {
				// Example: a cancel gives flag 3, so ReturnCode is "3", Reason is the SDK's error
				// text and onCancel gets the map.
				HashMap<String, String> rmap = genarateMap("", error, code, flag + "");
				switch (flag) {
				case 1:
					mResultListener.onSuccess(rmap);
					break;
				case 3:
					mResultListener.onCancel(rmap);
					break;
				default:
					mResultListener.onFailed(rmap);
					break;
				}
			}
		});
		return ret;
	}
}
