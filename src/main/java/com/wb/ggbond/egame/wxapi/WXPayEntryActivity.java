package com.wb.ggbond.egame.wxapi;

import android.app.Activity;
import android.os.Bundle;

import wb.module.iap.PayHelper;
import wb.module.iap.payer.WXPayer;

/**
 * WeChat starts this activity with its answer to a payment; the answer goes to the WeChat payer.
 */
public class WXPayEntryActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WXPayer payer = PayHelper.getInstance().getWXpayer();
		if (payer != null) {
			payer.handleIntent(getIntent());
		}
		finish();
	}
}
