/*
 * Pays through a PayHelper singleton. The constructor loads fee data from FEEDATA_CTEOPEN, init
 * gives the singleton the app id and key and a timeout, and pay looks up the pay code and starts
 * payment with the handler. The handler then turns the library's reply messages into listener
 * callbacks. pay returns -1 until init has run.
 */
package wb.module.iap.payer;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ffcs.inapppaylib.PayHelper;
import com.ffcs.inapppaylib.bean.response.BaseResponse;
import com.google.extra.FeeInfo;
import com.google.extra.platform.Utils;

import java.util.HashMap;

import wb.module.iap.PayResultListener;
import wb.module.iap.UserConfig;

public class CTEOpenPayer extends Payer{
	
	/**
	 * Set by pay so the handler can put it in the result map; with a single field, results carry
	 * the most recent payment's code.
	 */
	String mPayCode;
	
	/**
	 * msg.obj, when present, is a BaseResponse giving trade id, message and code; otherwise these
	 * stay "". msg.what 292 means success, 296 cancel, and 293, 294 and 87 failure; any other
	 * value makes no callback.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			
			String tradeId = "";
			String reason = "";
			String code = "";
			
			if (msg.obj != null) {
				BaseResponse res = (BaseResponse) msg.obj;
				tradeId = res.getTrade_id();
				reason = res.getRes_message();
				code = res.getRes_code() + "";
			}	
			
			HashMap<String, String> rmap = genarateMap(tradeId, reason, mPayCode, code);
			
			switch (msg.what) {
				case 293:
					mResultListener.onFailed(rmap);
					break;
				case 294:
					mResultListener.onFailed(rmap);
					break;
				case 296:
					mResultListener.onCancel(rmap);
					break;
				case 292:
					mResultListener.onSuccess(rmap);
					break;
				case 87:
					mResultListener.onFailed(rmap);
					break;
			}
		}	
	};

	public CTEOpenPayer(Context context){
		super(context);
		mFeeInfo = new FeeInfo();
		mFeeInfo.loadXmlFile(mContext, UserConfig.FEEDATA_CTEOPEN);
	}

	@Override
	public void init() {
		PayHelper payHelper = PayHelper.getInstance(mContext);
		payHelper.init(mFeeInfo.getmAppId(), mFeeInfo.getmAppKey());
		payHelper.settimeout(1000 * 60);
		mInited = true;
	}

	@Override
	public int payType() {
		return wb.module.iap.PayHelper.PAY_TYPE_EMP;
	}

	@Override
	public int pay(int price, int index, PayResultListener listener) {
		// ret from super.pay is returned once payment starts; -1 means not initialised, -2 means
		// no pay code for this price and index.
		int ret = super.pay(price, index, listener);
		
		if (mInited == false) return -1;
		
		String payCode = super.getPaycode(price, index);
		if (payCode == null || payCode.length() <= 0) return -2;
		mPayCode = payCode;
		String imsi = Utils.get_imsi();
		// mContext must be an Activity because of the cast; the outcome arrives later through
		// handler, not through the return value.
		PayHelper.getInstance(mContext).pay((Activity)mContext, payCode, handler, imsi);
		return ret;
	}

}
