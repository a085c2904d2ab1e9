// Stand-in for the maker's QPay billing SDK: the listener that it answers.
package com.google.purchase;

import java.util.HashMap;

public interface OnPurchaseListener {
	void onAfterApply();

	void onAfterDownload();

	void onBeforeApply();

	void onBeforeDownload();

	void onBillingFinish(int code, HashMap<String, String> map);

	void onInitFinish(int code);

	void onQueryFinish(int code, HashMap<String, String> map);
}
