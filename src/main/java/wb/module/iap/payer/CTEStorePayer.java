/*
 * Pays by launching CTEStoreSDKActivity with startActivityForResult and a Bundle built from the
 * fee item that matches the price and index. The result only reaches the listener when the host
 * activity forwards its onActivityResult to this payer's onActivityResult. init does nothing, so
 * pay needs no prior setup beyond the fee data loaded in the constructor.
 */
package wb.module.iap.payer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.estore.ui.CTEStoreSDKActivity;
import com.google.extra.FeeInfo;

import java.util.HashMap;

import wb.module.extra.MDebug;
import wb.module.iap.PayHelper;
import wb.module.iap.PayResultListener;
import wb.module.iap.UserConfig;

public class CTEStorePayer extends Payer{
	
	/**
	 * Kept from pay so onActivityResult can report which code was paid.
	 */
	String payCode;
	
	public CTEStorePayer(Context context){
		super(context);
		mFeeInfo = new FeeInfo();
		mFeeInfo.loadXmlFile(mContext, UserConfig.FEEDATA_CTESTORE);
	}

	@Override
	public void init() {
		///ctestore不需要初始化
	}

	@Override
	public int payType() {
		return PayHelper.PAY_TYPE_EMP;
	}

	@Override
	public int pay(int price, int index, PayResultListener listener) {
		int ret = super.pay(price, index, listener);
		
		// Returns -2 without launching anything when there is no fee item or its code is empty.
		FeeInfo.FeeItem item = getFeeItem(price, index);
		if(item == null) {
			ret = -2;
		} else {
			payCode = item.getCode();
			if (payCode == null || payCode.length() <= 0){
				ret = -2; 
			} else {
				String desc = item.getDesc();
				
				Intent intent = new Intent();
				intent.setClass(mContext, CTEStoreSDKActivity.class);
				Bundle b = new Bundle();

				b.putString("apsecret", mFeeInfo.getmAppKey());
				b.putString("appcode", payCode);
				b.putString("channelId", "123");
				b.putBoolean("ScreenHorizontal", mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE); 
				b.putString("chargeName", desc);
				b.putInt("priceType", 0);
				// Integer division of the item's price: 600 gives "6" and 650 also gives "6".
				b.putString("price", item.getPrice()/100 + "");
				b.putString("requestId", "9999999999999999");
				intent.putExtras(b);
				((Activity)mContext).startActivityForResult(intent, 0);
			}
		}
		
		return ret;
	}

	/**
	 * intent must be non-null with extras. resultCode 0 reports success and 3 reports cancel;
	 * every other value reports failure. The status goes in the reason field and requestcode in
	 * the code field.
	 */
	public void onActivityResult(int requestcode, int resultcode, Intent intent){
		Bundle bundle = intent.getExtras();
		int statusCode = bundle.getInt("resultCode");
		MDebug.Log("CTEStore:billing finish, status code = "+ statusCode);
		
		HashMap<String, String> rmap = genarateMap("", statusCode+"", payCode, requestcode + "");
		
		switch (statusCode) {
			case 0:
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
}
