package wb.module.iap;

import com.google.daemonservice.MMPayUtils;

import java.util.HashMap;

/**
 * Hears what PayHelper and the payers report: a payment's result with the map that
 * Payer.genarateMap builds, the end of an SDK's start, and the switch server's answer.
 */
public interface PayResultListener {
	void onSuccess(HashMap<String, String> payInfo);

	void onFailed(HashMap<String, String> payInfo);

	void onCancel(HashMap<String, String> payInfo);

	void onInitSdk(int payType);

	void onChlSendFinish(MMPayUtils.SwitchParam param);
}
