/*
 * Pays through the Purchase singleton, acting as its own OnPurchaseListener. The constructor loads
 * fee data and asks the application to install the SDK, so the application object must be a
 * GMApplication. init sets the app id and key and starts the SDK, and pay checks the pay code and
 * IMSI before ordering. onBillingFinish turns the SDK's status code into a success, cancel or
 * failure callback.
 */
package wb.module.iap.payer;

import android.content.Context;

import com.google.extra.FeeInfo;
import com.google.extra.platform.Utils;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import wb.module.application.GMApplication;
import wb.module.extra.MDebug;
import wb.module.iap.PayHelper;
import wb.module.iap.PayResultListener;
import wb.module.iap.UserConfig;

public class MmPayer extends Payer implements OnPurchaseListener{
	
	/**
	 * Holds the value returned by order, which is replaced by the "TradeID" entry when
	 * onBillingFinish gets one.
	 */
	String mTradeId;

	public MmPayer(Context context) {
		super(context);
		mFeeInfo = new FeeInfo();
		mFeeInfo.loadXmlFile(mContext, UserConfig.FEEDATA_MM);
		// Cast throws ClassCastException if the application is not a GMApplication.
		GMApplication myApplication = (GMApplication)context.getApplicationContext();
		if (myApplication != null){
			myApplication.installMM();
		}
	}

	@Override
	public void init() {
		if (mContext == null || mInited == true) return;
		// Set before the SDK reports back, so pay is allowed before onInitFinish arrives.
		mInited = true;
		MDebug.Log("mmFeeInfo::Appid=" + mFeeInfo.getmAppId()
				+ ",AppKey=" + mFeeInfo.getmAppKey());
		Purchase mmPurchase = Purchase.getInstance();
		// 设置应用ID，应用key，应用类型
		try {
			mmPurchase.setAppInfo(mFeeInfo.getmAppId(), mFeeInfo.getmAppKey(), 1);
			mmPurchase.init(mContext, this);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int payType() {
		return PayHelper.PAY_TYPE_MM;
	}

	@Override
	public int pay(int price, int index, PayResultListener listener) {
		int ret = super.pay(price, index, listener);
		if (mInited == false) return -1;
		Purchase mmPurchase = Purchase.getInstance();
		
		String payCode = getPaycode(price, index);
		if (payCode == null || payCode.length() <= 0){
			return -2;
		}
		
		//检测计费代码是否全位数字
		for (int i = 0; i < payCode.length(); i++){
			// "123" passes, while "12a" returns -2 at 'a'.
			int v = payCode.charAt(i);
			if (v < '0' || v > '9') return -2;
		}

		// 客户端的imsi号码，不能为空
		String imsi = Utils.get_imsi();
		if(imsi == null ||imsi.length()<1){
			return -3;
		}
		
		try {
			// An exception from order is printed, and ret is still returned as if the order had
			// started.
			mTradeId = mmPurchase.order(mContext, payCode, 1, imsi, false, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/*
	 * 成功: 1030000, 1020000, 1090003
	 * 取消: 1030008, 1090005
	 * 其余均为失败
	 */
	@Override
	public void onBillingFinish(String code, HashMap<String, Object> result) {
		MDebug.Log("mm:billing finish, status code = " + code);
		String payCode = "";
		if (result != null) {
			if (result.get("TradeID") != null)
				mTradeId = (String) result.get("TradeID");
			if (result.get("Paycode") != null)
				payCode = (String) result.get("Paycode");
		}
		// Stays "" when neither order nor the result map supplied an id, so the map never holds
		// null here.
		if (mTradeId == null) mTradeId = "";

		HashMap<String, String> rmap = genarateMap(mTradeId, Purchase.getReason(code), payCode, code);
		
		if ("1030000".equalsIgnoreCase(code)||"1020000".equalsIgnoreCase(code)
				|| "1090003".equalsIgnoreCase(code)) {
			mResultListener.onSuccess(rmap);
		}
		else if ("1030008".equalsIgnoreCase(code)|| "1090005".equalsIgnoreCase(code)) {
			mResultListener.onCancel(rmap);
		} else {
			mResultListener.onFailed(rmap);
		}
	}

	@Override
	public void onInitFinish(String code) {
		// Marks the payer ready whatever the status code is; the code is only logged.
		mInited = true;
		MDebug.Log("mm:init finish, statuscode=" + code
				+ Purchase.getReason(code));
	}

	@Override
	public void onBeforeApply() {

	}

	@Override
	public void onAfterApply() {

	}

	@Override
	public void onBeforeDownload() {
	}

	@Override
	public void onAfterDownload() {

	}

	@Override
	public void onUnsubscribeFinish(String code) {

	}

	@Override
	public void onQueryFinish(String code, HashMap<String, Object> result) {
	}

}
