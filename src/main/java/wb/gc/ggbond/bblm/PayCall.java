/*
 * Static bridge between native game code and GameActivity billing. payIAP and payWX hand a fee id
 * to GameActivity.payOrder, and addFeeList copies the payer's fee table into native code through
 * the declared native methods.
 */
package wb.gc.ggbond.bblm;

import com.google.daemonservice.MMPayUtils;
import com.google.extra.FeeInfo;

import org.cocos2dx.lib.Cocos2dxActivity;

import wb.module.iap.PayHelper;
import wb.module.iap.payer.Payer;

public class PayCall {
	
	public static void payIAP(int id){
		// Assumes the Cocos2d-x context is the running GameActivity; otherwise the cast throws
		// ClassCastException.
		GameActivity game = (GameActivity) Cocos2dxActivity.getContext();
		game.payOrder(id, false);
	}
	public static void payWX(int id){
		GameActivity game = (GameActivity) Cocos2dxActivity.getContext();
		game.payOrder(id, true);	
	}
	
	native public static void nativeClearFeeList();
	native public static void nativeAddFeeInfo(int index,int price);
	native public static void nativeAddCoin(int coin,int paytype); 
	native public static void nativeResetDayParam();
	native public static void nativeResetPennyGift();
	
	native public static void nativePostPayLog(int payType, String payCode, int price, int result, String returnCode);
	
	public static void addFeeList() {
		FeeInfo feeinfo = null;
		
		// Prefers the main payer and falls back to the WeChat payer; with neither, the native list
		// is left uncleared.
		Payer payer = PayHelper.getInstance().getPayer();
		if (payer != null) {
			feeinfo = payer.getFeeInfo();
		} else {
			payer = PayHelper.getInstance().getWXpayer();
			if(payer != null) {
				feeinfo = payer.getFeeInfo();
			}
		}
		
		if (feeinfo != null) {
			nativeClearFeeList();
			for (int i = 0; i < feeinfo.getFeeNumber(); i++) {
				FeeInfo.FeeItem item = feeinfo.getFeeItemByIndex(i);
				int id = item.getID();
				// Items with id -1 are skipped.
				if (id != -1) {
					nativeAddFeeInfo(id, item.getPrice());
				}
			}
		}
		if(MMPayUtils.getPayTimes(GameActivity.mGame) == 0){
			PayCall.nativeResetPennyGift();
		}
	}	
}
