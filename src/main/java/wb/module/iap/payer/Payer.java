package wb.module.iap.payer;

import android.content.Context;

import com.google.extra.FeeInfo;

import java.util.HashMap;

import wb.module.iap.PayResultListener;

/**
 * Base of the payers. The subclass loads mFeeInfo from its channel's fee file in its constructor.
 */
public abstract class Payer {
	protected Context mContext;
	protected FeeInfo mFeeInfo;
	protected boolean mInited = false;
	protected PayResultListener mResultListener;
	/**
	 * The item of the last pay call; its id is the PayId of the result map.
	 */
	protected FeeInfo.FeeItem mFeeItem;

	public Payer(Context context) {
		mContext = context;
	}

	public abstract void init();

	public abstract int payType();

	/**
	 * Keeps the listener and the item asked for, and returns 0. The subclasses start the SDK.
	 */
	public int pay(int price, int index, PayResultListener listener) {
		mResultListener = listener;
		mFeeItem = getFeeItem(price, index);
		return 0;
	}

	/**
	 * index 1: price is an item's id. Otherwise price is a price in fen, and the first item at
	 * that price is taken. Null when there is none.
	 */
	public FeeInfo.FeeItem getFeeItem(int price, int index) {
		if (index == 1)
			return mFeeInfo.getFeeItemByID(price);
		int i = getIndexByPrice(price);
		return i < 0 ? null : mFeeInfo.getFeeItemByIndex(i);
	}

	public String getPaycode(int price, int index) {
		FeeInfo.FeeItem item = getFeeItem(price, index);
		return item == null ? null : item.getCode();
	}

	/**
	 * The result map that GameActivity reads. PayId and PayType are numeric; PayId is -1 when the
	 * last pay call found no item.
	 */
	public HashMap<String, String> genarateMap(String tradeId, String reason, String payCode, String code) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("PayId", (mFeeItem == null ? -1 : mFeeItem.getID()) + "");
		map.put("PayCode", payCode);
		map.put("TradeId", tradeId);
		map.put("Reason", reason);
		map.put("ReturnCode", code);
		map.put("PayType", payType() + "");
		return map;
	}

	public FeeInfo getFeeInfo() {
		return mFeeInfo;
	}

	public String getFeePoints() {
		return joinItems(false);
	}

	public String getFeePointsID() {
		return joinItems(true);
	}

	/**
	 * The items' ids, or their prices, joined by commas.
	 */
	private String joinItems(boolean ids) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < mFeeInfo.getFeeNumber(); i++) {
			FeeInfo.FeeItem item = mFeeInfo.getFeeItemByIndex(i);
			sb.append(i == 0 ? "" : ",").append(ids ? item.getID() : item.getPrice());
		}
		return sb.toString();
	}

	/**
	 * The index of the first item at that price, -1 when none.
	 */
	public int getIndexByPrice(int price) {
		for (int i = 0; i < mFeeInfo.getFeeNumber(); i++) {
			if (mFeeInfo.getFeeItemByIndex(i).getPrice() == price)
				return i;
		}
		return -1;
	}
}
