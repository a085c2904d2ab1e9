// Stand-in for China Telecom's open billing SDK (ffcs): the answer to a payment.
package com.ffcs.inapppaylib.bean.response;

public class BaseResponse {
	private final String mTradeId;
	private final String mMessage;
	private final int mCode;

	public BaseResponse(String tradeId, String message, int code) {
		mTradeId = tradeId;
		mMessage = message;
		mCode = code;
	}

	public String getTrade_id() {
		return mTradeId;
	}

	public String getRes_message() {
		return mMessage;
	}

	public int getRes_code() {
		return mCode;
	}
}
