/*
 * Checks how six payers map their SDK's answers to success, cancel or failure, along with the fee
 * item lookup, the MM payer's refusals, the default user config with routing by carrier name, and
 * day counting across midnight. Payers are built directly on a plain activity. answer plants the
 * test listener in a payer and runs one SDK callback, so no pay call is needed.
 */
package wb.module.iap.payer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;

import com.google.daemonservice.MMPayUtils;
import com.google.extra.GCOffers;
import com.google.extra.remind.Reminder;
import com.tencent.mm.sdk.modelbase.BaseResp;

import java.util.Calendar;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wb.module.iap.PayHelper;
import wb.module.iap.PayResultListener;
import wb.module.iap.UserConfig;

/**
 * The rules that the purchases rest on: the payers' answer codes, the item lookup, the routing by
 * carrier, the user config.
 */
@RunWith(RobolectricTestRunner.class)
public class PayerRulesTest {
	final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	String heard;
	HashMap<String, String> map;

	final PayResultListener listener = new PayResultListener() {
		public void onSuccess(HashMap<String, String> payInfo) {
			heard = "success";
			map = payInfo;
		}

		public void onFailed(HashMap<String, String> payInfo) {
			heard = "failed";
			map = payInfo;
		}

		public void onCancel(HashMap<String, String> payInfo) {
			heard = "cancel";
			map = payInfo;
		}

		public void onInitSdk(int payType) {
		}

		public void onChlSendFinish(MMPayUtils.SwitchParam param) {
		}
	};

	String answer(Payer payer, Runnable sdkAnswer) {
		// Cleared first, so a callback that tells the listener nothing leaves null, as code 1 does
		// for the open payer below.
		heard = null;
		payer.mResultListener = listener;
		sdkAnswer.run();
		return heard;
	}

	@Test
	public void answerCodes() {
		final MmPayer mm = new MmPayer(activity);
		// MM answers with string codes: 1090003 is success, 1090005 is cancel and 1030001 is
		// failed; TradeId stays empty.
		assertEquals("success", answer(mm, () -> mm.onBillingFinish("1090003", null)));
		assertEquals("cancel", answer(mm, () -> mm.onBillingFinish("1090005", null)));
		assertEquals("failed", answer(mm, () -> mm.onBillingFinish("1030001", null)));
		assertEquals("", map.get("TradeId"));

		final QPPayer qp = new QPPayer(activity);
		final HashMap<String, String> qpMap = new HashMap<String, String>();
		qpMap.put("Paymode", "3");
		// QP's own Paymode entry becomes the map's PayType, here 3.
		assertEquals("success", answer(qp, () -> qp.onBillingFinish(104, qpMap)));
		assertEquals("3", map.get("PayType"));
		assertEquals("cancel", answer(qp, () -> qp.onBillingFinish(401, new HashMap<String, String>())));
		assertEquals("failed", answer(qp, () -> qp.onBillingFinish(105, new HashMap<String, String>())));

		final CTEOpenPayer open = new CTEOpenPayer(activity);
		// Handler messages: 292 is success, 296 is cancel, and 293, 294 and 87 are failed; 1
		// reaches no listener.
		int[] codes = { 292, 296, 293, 294, 87, 1 };
		String[] kinds = { "success", "cancel", "failed", "failed", "failed", null };
		for (int i = 0; i < codes.length; i++) {
			final int code = codes[i];
			assertEquals(kinds[i], answer(open, () -> open.handler.handleMessage(Message.obtain(null, code))));
		}

		final CTEStorePayer store = new CTEStorePayer(activity);
		int[] results = { 0, 3, 1 };
		String[] storeKinds = { "success", "cancel", "failed" };
		for (int i = 0; i < results.length; i++) {
			final Intent data = new Intent().putExtra("resultCode", results[i]);
			// The store's resultCode extra decides the kind, and the request code 7 is what lands
			// in ReturnCode.
			assertEquals(storeKinds[i], answer(store, () -> store.onActivityResult(7, Activity.RESULT_OK, data)));
		}
		assertEquals("7", map.get("ReturnCode"));

		final EGamePayer egame = new EGamePayer(activity);
		assertEquals("failed", answer(egame, () -> egame.payFailed(null, 5)));
		// The failure code, 5, is appended to the failure text in Reason.
		assertEquals("支付失败5", map.get("Reason"));

		final WXPayer wx = new WXPayer(activity);
		// WeChat's 0, -2 and -1 map to the same three kinds, so storeKinds is reused.
		int[] errCodes = { 0, -2, -1 };
		for (int i = 0; i < errCodes.length; i++) {
			final BaseResp resp = new BaseResp();
			resp.errCode = errCodes[i];
			assertEquals(storeKinds[i], answer(wx, () -> wx.onResp(resp)));
		}
	}

	@Test
	public void itemLookupByIdAndByPrice() {
		EGamePayer payer = new EGamePayer(activity);
		// By price, 200 is item 2; by id (index 1), item 2 costs 200. Price 300 and id 9 find
		// nothing, and getIndexByPrice gives -1.
		assertEquals(2, payer.getFeeItem(200, 0).getID());
		assertEquals(200, payer.getFeeItem(2, 1).getPrice());
		assertNull(payer.getFeeItem(300, 0));
		assertNull(payer.getFeeItem(9, 1));
		assertEquals(-1, payer.getIndexByPrice(300));
		assertEquals("100,200,400,600", payer.getFeePoints());
		assertEquals("1,2,3,4", payer.getFeePointsID());

		// pay returns 0 at once. The answer is posted to the main looper, so it is heard only
		// after idle; unpaid, it is a cancel for item 3, TOOL3, pay type 13.
		assertEquals(0, payer.pay(400, 0, listener));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("cancel", heard);
		assertEquals("3", map.get("PayId"));
		assertEquals("TOOL3", map.get("PayCode"));
		assertEquals("13", map.get("PayType"));
		assertEquals(-2, payer.pay(300, 0, listener));
	}

	@Test
	public void mmNeedsTheSubscriberId() {
		GCOffers.getInstance().init(activity);
		MmPayer mm = new MmPayer(activity);
		// The results are -1 before init, -3 after it for item 1, and -2 for id 9, which has no
		// item.
		assertEquals(-1, mm.pay(1, 1, listener));
		mm.init();
		assertEquals(-3, mm.pay(1, 1, listener));
		assertEquals(-2, mm.pay(9, 1, listener));
	}

	@Test
	public void userConfigAndRoutingByCarrier() {
		UserConfig cfg = new UserConfig(RuntimeEnvironment.getApplication());
		assertTrue(cfg.isSupportMM() && cfg.isSupportGM() && cfg.isSupportEGame() && cfg.isSupportCTE()
				&& cfg.isSupportCTEOpen() && cfg.isSupportUnionWo() && cfg.isContainWX() && cfg.isEGame());
		assertFalse(cfg.isGm() || cfg.isWO() || cfg.isEgameUni());
		assertEquals("1,8,0,4,0", cfg.getGiftSequence());
		// A config asset that is missing gives -1.
		assertEquals(-1, cfg.loadConfigFromAssets(RuntimeEnvironment.getApplication(), "missing.config"));

		assertEquals(PayHelper.FEE_TYPE_MM, PayHelper.getOperatorFeeType("SZX", cfg));
		assertEquals(PayHelper.FEE_TYPE_EGAME, PayHelper.getOperatorFeeType("TELECOM", cfg));
		assertEquals(PayHelper.FEE_TYPE_UNIWO, PayHelper.getOperatorFeeType("UNICOM", cfg));
		assertEquals(PayHelper.FEE_TYPE_NULL, PayHelper.getOperatorFeeType("", cfg));
	}

	@Test
	public void daysAcrossMidnight() {
		// Calendar.getInstance keeps the current seconds and ms, but both times share them, so
		// only the fields that are set differ.
		Calendar c = Calendar.getInstance();
		c.set(2030, Calendar.MARCH, 1, 23, 59);
		long before = c.getTimeInMillis();
		c.set(2030, Calendar.MARCH, 2, 0, 1);
		// compareDays counts calendar days: 23:59 to 00:01 is 2 minutes but one day, while 00:01
		// to 23:59 on the same day is 0.
		assertEquals(1, Reminder.compareDays(c.getTimeInMillis(), before));
		c.set(2030, Calendar.MARCH, 1, 0, 1);
		assertEquals(0, Reminder.compareDays(before, c.getTimeInMillis()));
	}
}
