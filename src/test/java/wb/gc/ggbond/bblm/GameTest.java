/*
 * Drives the game end to end under Robolectric. Each test opens GameActivity with a chosen SIM,
 * calls the static entry points that the native game uses, and reads back what the game was told
 * from the log lines under the tag cocos2dcpp. Time moves on the main looper, so posted SDK
 * answers run on idle. setUp resets the shared static switch and eGame answer before every test.
 */
package wb.gc.ggbond.bblm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.egame.terminal.paysdk.EgamePay;

import com.estore.ui.CTEStoreSDKActivity;
import com.google.daemonservice.MMPayUtils;
import com.wb.ggbond.egame.R;
import com.wb.ggbond.egame.wxapi.WXPayEntryActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import wb.module.iap.PayHelper;

/**
 * The jobs, driven as the launcher, the native game and the switch server drive them.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	/**
	 * The operator code that startGame gives the SIM for the tests routed to pay type 13.
	 */
	static final String TELECOM = "46003";
	Context app = RuntimeEnvironment.getApplication();
	ActivityController<GameActivity> game;

	@Before
	public void setUp() {
		MMPayUtils.Switcher = new MMPayUtils.SwitchParam();
		EgamePay.answerPaid = false;
	}

	@After
	public void tearDown() {
		EgamePay.answerPaid = false;
	}

	static void idle(long mills) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(mills));
	}

	/** Opens the game with that SIM, as the splash does, and lets the SDK start run. */
	GameActivity startGame(String simOperator) {
		// PayHelper is a singleton, so its onDestroy runs before each new game; this lets one test
		// open several games in turn.
		PayHelper.getInstance().onDestroy(app);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(simOperator);
		game = Robolectric.buildActivity(GameActivity.class).setup();
		// This is main-looper time, not wall-clock time: posts due within 1000 ms, such as the SDK
		// start, run now.
		idle(1000);
		return game.get();
	}

	/** What the native game heard. */
	static List<String> heard() {
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("cocos2dcpp"))
			lines.add(item.msg);
		return lines;
	}

	@Test
	public void splashThenGameThenSdkStart() {
		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
		ViewGroup frame = (ViewGroup) ((ViewGroup) splash.get().findViewById(android.R.id.content)).getChildAt(0);
		// The splash's first view shows the eGame logo, and back is ignored until the 1500 ms
		// delay ends and GameActivity is started.
		assertEquals(R.drawable.egame_logo, shadowOf(frame.getChildAt(0).getBackground()).getCreatedFromResId());
		splash.get().onBackPressed();
		assertFalse(splash.get().isFinishing());
		idle(1500);
		assertTrue(splash.get().isFinishing());
		assertEquals(GameActivity.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());

		startGame(TELECOM);
		assertEquals(13, OffersCall.getCurPayType());
		assertTrue(heard().contains("nativeFinishLoad"));

		ShadowLog.clear();
		startGame("");
		// With an empty SIM operator no payer is chosen (pay type -1), yet the game is still told
		// that loading finished.
		assertEquals(-1, OffersCall.getCurPayType());
		assertTrue(heard().contains("nativeFinishLoad"));
	}

	@Test
	public void carrierPurchaseUnpaidThenPaid() {
		startGame(TELECOM);
		PayCall.payIAP(2);
		idle(1000);
		// Item 2 is TOOL2 at 200. An unpaid answer gives the game coin -1 and logs result 2, and
		// the pay count stays 0.
		assertTrue(heard().contains("nativeAddCoin coin=-1 paytype=13"));
		assertTrue(heard().contains("nativePostPayLog payType=13 payCode=TOOL2 price=200 result=2 returnCode="));
		assertEquals(0, MMPayUtils.getPayTimes(app));

		EgamePay.answerPaid = true;
		// The repeat guard counts wall-clock time, which idle does not advance, so the test must
		// really sleep.
		waitOutRepeatGuard();
		PayCall.payIAP(2);
		idle(1000);
		assertTrue(heard().contains("nativeAddCoin coin=2 paytype=13"));
		assertTrue(heard().contains("nativePostPayLog payType=13 payCode=TOOL2 price=200 result=0 returnCode="));
		assertEquals(1, MMPayUtils.getPayTimes(app));
	}

	/** PayHelper refuses a payment within 500 ms of wall-clock time of the last one. */
	static void waitOutRepeatGuard() {
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/** Each qpayOnOff value reaches its payer and SDK, and the unpaid answer reaches the game. */
	@Test
	public void everyPayerAnswersTheGame() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460030912345678");
		// Pairs of switch value and the pay type that the game must hear; for example {6, 13}
		// sends item 1 through the payer of pay type 13.
		int[][] switchAndPayType = { { 2, 0 }, { 3, 5 }, { 4, 7 }, { 5, 8 }, { 6, 13 }, { 8, 6 }, { 9, 8 } };
		for (int[] c : switchAndPayType) {
			ShadowLog.clear();
			MMPayUtils.Switcher.qpayOnOff = c[0];
			GameActivity activity = startGame(TELECOM);
			PayCall.payIAP(1);
			idle(1000);
			// The payer for FEE_TYPE_CTE answers through another activity, so the test runs that
			// activity and hands its result back to the game.
			if (c[0] == PayHelper.FEE_TYPE_CTE) {
				Intent started = shadowOf(activity).getNextStartedActivity();
				CTEStoreSDKActivity sdk = Robolectric.buildActivity(CTEStoreSDKActivity.class, started).setup().get();
				shadowOf(activity).receiveResult(started, shadowOf(sdk).getResultCode(), shadowOf(sdk).getResultIntent());
			}
			assertTrue(c[0] + " " + heard(), heard().contains("nativeAddCoin coin=-1 paytype=" + c[1]));
			assertTrue(heard().toString().contains("price=100 result=2"));
		}
	}

	@Test
	public void refusedPurchases() {
		startGame(TELECOM);
		// Item 99 is not in the fee list, so the game shows the no-such-item toast.
		PayCall.payIAP(99);
		idle(1000);
		assertEquals("该计费点不存在", ShadowToast.getTextOfLatestToast());
		PayCall.payIAP(1);
		PayCall.payIAP(1);
		// The second call comes before the first is answered, so it is refused as a repeat.
		// idle(0) runs only what is already due, such as the toast.
		idle(0);
		assertEquals("已有支付请求发送，不能重复支付！", ShadowToast.getTextOfLatestToast());

		startGame("");
		PayCall.payIAP(1);
		idle(1000);
		assertEquals("抱歉，暂时不支持此手机运营商的计费服务", ShadowToast.getTextOfLatestToast());
		// With no carrier, the purchase is refused by toast and the game gets no coin result.
		assertFalse(heard().toString().contains("nativeAddCoin"));
	}

	@Test
	public void weChatPurchase() {
		GameActivity activity = startGame(TELECOM);
		PayCall.payWX(3);
		idle(0);
		// WeChat's package is not installed yet, so payWX stops at the install toast.
		assertEquals("您需要先安装微信", ShadowToast.getTextOfLatestToast());

		installWeChat();
		PayCall.payWX(3);
		idle(0);
		// The intent that the pay request started is handed to WXPayEntryActivity as WeChat's
		// answer; here it comes back cancelled.
		Intent answer = shadowOf(activity).getNextStartedActivity();
		Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup();
		assertTrue(heard().contains("nativeAddCoin coin=-1 paytype=15"));
		// Item 3 is wx_power at 400. The cancel gives coin -1, result 2 and return code -2 under
		// pay type 15.
		assertTrue(heard().contains("nativePostPayLog payType=15 payCode=wx_power price=400 result=2 returnCode=-2"));
	}

	void installWeChat() {
		// Registering a package named com.tencent.mm with the shadow package manager makes the
		// game see WeChat as installed.
		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		shadowOf(app.getPackageManager()).installPackage(weChat);
	}

	@Test
	public void feeList() {
		startGame(TELECOM);
		ShadowLog.clear();
		PayCall.addFeeList();
		// The game clears its list, gets each item by index and price in fee-file order, then
		// resets the penny gift.
		assertEquals("[nativeClearFeeList, nativeAddFeeInfo index=1 price=100, nativeAddFeeInfo index=2 price=200, "
				+ "nativeAddFeeInfo index=3 price=400, nativeAddFeeInfo index=4 price=600, nativeResetPennyGift]",
				heard().toString());
	}

	static long at(int day, int hour) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(2030, Calendar.JANUARY, day, hour, 0);
		return c.getTimeInMillis();
	}

	@Test
	public void switchAnswer() {
		GameActivity activity = startGame(TELECOM);
		ShadowLog.clear();
		MMPayUtils.SwitchParam param = MMPayUtils.Switcher;
		// Two time windows, 12 to 14 and 18 to 20. At 10:00 both are ahead, so two alarms are set
		// and the nearest is at 12:00.
		param.timeSegment = "12,14;18,20";
		param.timeStamp = at(1, 10);
		activity.onChlSendFinish(param);
		assertEquals("[nativeResetDayParam]", heard().toString());
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());
		assertEquals(at(1, 12), shadowOf(alarms).peekNextScheduledAlarm().triggerAtTime);

		ShadowLog.clear();
		param.timeStamp = at(1, 13);
		param.giftOnOff = 1;
		// Events that the game queues to the GL thread through this view collect in glEvents, so
		// the penny-gift reset is heard only once they run.
		final List<Runnable> glEvents = new ArrayList<Runnable>();
		new Cocos2dxGLSurfaceView(activity) {
			@Override
			public void queueEvent(Runnable event) {
				glEvents.add(event);
			}
		};
		activity.onChlSendFinish(param);
		assertEquals("[]", heard().toString());
		for (Runnable event : glEvents) {
			event.run();
		}
		assertEquals("[nativeResetPennyGift]", heard().toString());
		// At 13:00, inside the first window, only the 18:00 alarm is left.
		assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
		assertEquals(at(1, 18), shadowOf(alarms).peekNextScheduledAlarm().triggerAtTime);
	}

	@Test
	public void exitDialog() {
		startGame(TELECOM);
		OffersCall.showExit();
		ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_NEGATIVE).performClick();
		idle(0);
		assertFalse(heard().contains("nativeEndGame"));
		OffersCall.showExit();
		ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
		idle(0);
		assertTrue(heard().contains("nativeEndGame"));
	}

	static String shownUrl() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		ViewGroup content = (ViewGroup) dialog.findViewById(android.R.id.content);
		// The dialog's content holds a WebView as its first child, and its last loaded URL is the
		// page shown.
		return shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl();
	}

	@Test
	public void webPages() {
		startGame(TELECOM);
		OffersCall.openHeadlineDialog();
		OffersCall.openActivityDialog();
		OffersCall.openRankDialog();
		idle(0);
		assertNull(ShadowDialog.getLatestDialog());

		MMPayUtils.Switcher.headlineUrl = "http://example.com/headline";
		MMPayUtils.Switcher.activityUrl = "http://example.com/activity";
		MMPayUtils.Switcher.bonusUrl = "http://example.com/rank";
		OffersCall.openHeadlineDialog();
		idle(0);
		assertEquals("http://example.com/headline", shownUrl());
		OffersCall.openActivityDialog();
		assertEquals("http://example.com/activity", shownUrl());
		OffersCall.openRankDialog();
		assertEquals("http://example.com/rank", shownUrl());
	}

	@Test
	public void sharing() {
		GameActivity activity = startGame(TELECOM);
		installWeChat();
		OffersCall.sendWeiXinToFriend("http://example.com/share", "GGBond", "come and play");
		Intent toFriend = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.tencent.mm", toFriend.getPackage());
		// The share reaches WeChat's package as text, content then URL, with scene 0 for a friend
		// and 1 for the timeline.
		assertEquals("come and play http://example.com/share", toFriend.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(0, toFriend.getIntExtra("scene", -1));
		OffersCall.sendWeiXinMsgToCircle("http://example.com/share", "GGBond", "come and play");
		assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("scene", -1));
	}

	@Test
	public void playTimeAndGifts() {
		startGame(TELECOM);
		SharedPreferences helper = app.getSharedPreferences("helper", Context.MODE_PRIVATE);
		// k2 holds the start of the current session and k3 the time played so far, in ms. pause
		// adds the session: 2000 + 5000 gives about 7000.
		helper.edit().putLong("k2", System.currentTimeMillis() - 5000).putLong("k3", 2000).commit();
		game.pause();
		long k3 = helper.getLong("k3", 0);
		assertTrue(k3 >= 7000 && k3 < 7500);
		helper.edit().putLong("k2", System.currentTimeMillis() - 60000).commit();
		// resume restarts the session at the current time, so the 60 s set before it are not
		// counted by the next pause.
		game.resume();
		game.pause();
		assertTrue(helper.getLong("k3", 0) - k3 < 500);
		game.resume();

		// With giftDelay 10, about 7 s played is not enough, and moving k2 back 4 s makes it
		// enough.
		assertFalse(OffersCall.isCtrlGiftEnable());
		// getGiftCtrlFlag(n) reads the nth entry of the gift sequence, 1,8,0,4,0 by default, so n
		// 2 gives 8. Entry 1 reads 0 while gifts are off.
		assertEquals(0, OffersCall.getGiftCtrlFlag(1));
		assertEquals(8, OffersCall.getGiftCtrlFlag(2));
		MMPayUtils.Switcher.giftDelay = 10;
		assertFalse(OffersCall.isCtrlGiftEnable());
		helper.edit().putLong("k2", System.currentTimeMillis() - 4000).commit();
		assertTrue(OffersCall.isCtrlGiftEnable());
		assertEquals(1, OffersCall.getGiftCtrlFlag(1));
		assertEquals(0, OffersCall.getGiftCtrlFlag(3));
		// A gift sequence from the switch is read instead of the default: entry 2 of 5,6 is 6.
		MMPayUtils.Switcher.giftSequence = "5,6";
		assertEquals(6, OffersCall.getGiftCtrlFlag(2));
	}
}
