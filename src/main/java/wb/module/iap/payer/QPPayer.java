/*
 * Takes in-app payments through the com.google.purchase SDK and reports each result to a
 * PayResultListener. The constructor loads a fee table. init() sets the app id and key and starts
 * the SDK, with this object as the callback. pay() then looks up a pay code and places an order.
 * onBillingFinish() later turns the SDK status code into a success, cancel or failure call on
 * mResultListener.
 */
package wb.module.iap.payer;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.daemonservice.MMPayUtils;
import com.google.daemonservice.Util;
import com.google.extra.FeeInfo;
import com.google.extra.platform.Utils;
import com.google.purchase.OnPurchaseListener;
import com.google.purchase.Purchase;

import java.util.HashMap;

import wb.module.extra.MDebug;
import wb.module.iap.PayResultListener;
import wb.module.iap.UserConfig;

public class QPPayer extends Payer
	implements OnPurchaseListener{
	public QPPayer(Context context){
		super(context);
		mFeeInfo = new FeeInfo();
		// The fee table is loaded here, in the constructor, so it is in place before pay() runs.
		mFeeInfo.loadXmlFile(context, UserConfig.FEEDATA_QPAY);
	}
	
	public void onAfterApply(){}

	public void onAfterDownload(){}

	public void onBeforeApply(){}

	public void onBeforeDownload(){}

	/**
	 * Example: code 104 calls onSuccess, 401 calls onCancel, and 103 calls onFailed. A numeric
	 * Paymode value becomes mPayType. A non-numeric one makes parseInt throw before the listener
	 * is called.
	 */
	public void onBillingFinish(int code, HashMap<String, String> map)
	{	
		MDebug.Log("qp:billing finish, status code = " + code);
		String consumeCode = map.get("Paycode");
		String tradeId = map.get("TradeID");
		String tmp = map.get("Paymode");
		if (tmp != null)
		{
			mPayType = Integer.parseInt(tmp);
		}
		HashMap<String, String> rmap = genarateMap(tradeId, Purchase.getReason(code), consumeCode, ""+code);
		
		// 102 and 104 count as success, 401 as cancel, everything else as failure
		switch(code)
		{
			case 102:
			case 104:
				mResultListener.onSuccess(rmap);
				break;
			case 401:
				mResultListener.onCancel(rmap);
				break;
			default:
				mResultListener.onFailed(rmap);
		}
	}
	public void onInitFinish(int code){
		mInited = true;
		MDebug.Log("qp:init finish,statuscode=" + code + Purchase.getReason(code)+" qpayOnOff = "+MMPayUtils.Switcher.qpayOnOff);
	}
	public void onQueryFinish(int code, HashMap<String, String> map)
	{}
	
	/**
	 * Stays 0 until a billing result carries Paymode, and then keeps its last value for later
	 * payments.
	 */
	int mPayType = 0;

	public int payType(){
		return mPayType;
	}
	public void init(){
		if (mContext != null && !mInited){
			// The flag is set before the SDK init callback arrives, so a second init() call is
			// skipped even while initialization is still running.
			mInited = true;
			int appid = Util.gbmcGetProductId();
			String appKey = getApplicationMetaData(mContext, "com.google.purchase.appkey");
			Purchase purchase = Purchase.getInstance();
			try{
				purchase.setAppInfo("" + appid, appKey);
				purchase.init(mContext, this);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Returns -1 if not initialized and -2 if no pay code exists for p and num. Otherwise it
	 * returns super.pay's result. The order's outcome comes later through onBillingFinish, and
	 * exceptions thrown by order are only printed.
	 */
	public int pay(int p, int num, PayResultListener listener){
		int ret = super.pay(p, num, listener);
		if (!mInited)
			return -1;
		String code = getPaycode(p, num);
		if (code != null && code.length() > 0)
		{
			String cpId = ""+Util.gbmcGetProjectId();
			String imsi = Utils.get_imsi();
			try
			{
				Purchase.getInstance().order(mContext, code, imsi, cpId, this);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			ret = -2;
		}
		return ret;
	}
	
	private String getApplicationMetaData(Context ctx, String key){
		// The empty string is returned only when the package lookup fails. A missing key leaves
		// null from Bundle.get.
		String str = "";
		try{
			ApplicationInfo ai = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
			if (ai != null){
				Bundle bundle = ai.metaData;
				if (bundle != null){
					str = (String)bundle.get(key);
				}
			}
		}catch (PackageManager.NameNotFoundException e){
			e.printStackTrace();
		}
		return str;
	}
}
