/*
 * Exposes static queries and actions. Most are one-line hand-offs to PayHelper, GCOffers,
 * WeChatIAP or the server switches in MMPayUtils.Switcher, and three native callbacks into the
 * game are declared at the end. Several methods reach GameActivity's static context, handler or
 * instance, so they need the activity created first. Some answers are fixed in code:
 * isWxPayEnablded and isWxRedEnabled always return false.
 */
package wb.gc.ggbond.bblm;

import android.content.pm.PackageInfo;

import com.google.daemonservice.MMPayUtils;
import com.google.extra.Debug;
import com.google.extra.GCOffers;
import com.google.extra.WebDialog;

import wb.module.extra.ExitCallBackListener;
import wb.module.iap.PayHelper;
import wb.module.iap.payer.Payer;

public class OffersCall {
	
	/**************************************************************************************
	 * 串码调用接口
	 **************************************************************************************/		
	public static int isSoundOn()
	{
		return PayHelper.getInstance().isSoundOn();
	}
	
	public static void openDialogWeb(String url)
	{
		GCOffers.getInstance().openDialogWebView(url);
	}
	
	public static void showMore()
	{
		PayHelper.getInstance().showMore();
	}
	
	public static void sendWeiXinToFriend(String url,String title,String content)
	{
		WeChatIAP.sendWebpageMsgToFriend(url, title, content);
	}
	
	public static void sendWeiXinMsgToCircle(String url,String title,String content)
	{
		WeChatIAP.sendWebpageMsgToCircle(url, title, content);
	}
	
	public static boolean isEGame()
	{
		return PayHelper.getInstance().isEgame();
	}
	
	/**
	 * Returns -1 while PayHelper has no payer.
	 */
	public static int getCurPayType()
	{
		Payer payer = PayHelper.getInstance().getPayer();
		return payer != null ? payer.payType() : -1;
	}
	
	public static boolean isGM()
	{
		return PayHelper.getInstance().isGM();
	}
	
	/**
	 * Any positive freeBtn switch value counts as on.
	 */
	public static boolean isFreeBtn()
	{
		return MMPayUtils.Switcher.freeBtn > 0;
	}
	
	/**
	 * Decided by PayHelper alone, true when isEgame or isGM is true; Config.ExitFromSDK is not
	 * read.
	 */
	public static boolean isExitFromSDK() 
	{
		return PayHelper.getInstance().isEgame() || PayHelper.getInstance().isGM();
	}
	
	public static void showExit()
	{
		// Confirming exit ends the game through nativeEndGame; cancelling does nothing.
		PayHelper.getInstance().showExit(new ExitCallBackListener()
		{
			@Override
			public void exit() {
				nativeEndGame();
			}
			@Override
			public void cancel() {
			}
		});
	}
	
	public static String getTimeSegment() 
	{
		return MMPayUtils.Switcher.timeSegment;
	}
	
	public static String getActivityUrl()
	{
		return MMPayUtils.Switcher.activityUrl;
	}
	
	public static String getRankUrl()	{
		return MMPayUtils.Switcher.bonusUrl;
	}
	
	public static int getGiftCtrlFlag(int payId) 
	{
		return PayHelper.getInstance().getGiftCtrlFlag(payId);
	}
	public static int getContiousLoginDays()
	{
		return GCOffers.getInstance().getReminder().getContinuousLoginDays();
	}
	
	public static int getAddupLoginDays()
	{
		return GCOffers.getInstance().getReminder().getAddupLoginDays();
	}
	
	public static void openActivityDialog()
	{
		String url = MMPayUtils.Switcher.activityUrl;
		// A null or empty activity URL leaves the dialog closed.
		if(url != null && url.length() > 0) { 
			GCOffers.getInstance().openActivityWeb(url);
		}
	}
	
	public static void openHeadlineDialog() 
	{
		// The dialog is built on GameActivity's handler thread with the activity as its context.
		// The headline URL is read when the runnable runs, not when this method is called.
		GameActivity.mHandler.post(new Runnable() {
			@Override
			public void run() {
				String url = MMPayUtils.Switcher.headlineUrl;
				if(url != null && url.length() > 0) { 
					WebDialog dialog = new WebDialog(GameActivity.mGame, "最新公告", url);
					dialog.show();
				}
			}
		});
	}
	
	public static void openRankDialog()
	{
		String url = MMPayUtils.Switcher.bonusUrl;
		if(url != null && url.length() > 0) {
			GCOffers.getInstance().openBonusWeb(url);
		}
	}
	
	public static void openUserAgreement()
	{
		GCOffers.getInstance().openUserAgreement();
	}
	
	public static void postLevelData(int level, int score, int usedCoins, int leftCoins){
		GCOffers.getInstance().postLevelData(level, score, usedCoins, leftCoins);
	}
	
	public static int getGiftDelay()
	{
		return MMPayUtils.Switcher.giftDelay;
	}
	
	public static boolean isCtrlGiftEnable()
	{
		return PayHelper.getInstance().isCtrlGiftEnable();
	}
	
	public static void onDestroy()
	{
		Debug.Log("onDestroy");
		// Calls the activity's onDestroy directly, which runs super.onDestroy and then forwards to
		// PayHelper.onDestroy.
		GameActivity.mGame.onDestroy();
	}
	
	/**
	 * 支持微信支付
	 */
	public static boolean isWxPayEnablded() {
		return false;
	}	
	
	public static boolean checkWxInstall()
	{
		boolean ret = false;
		try {
			// Looks up WeChat's package com.tencent.mm. When it is not installed, getPackageInfo
			// throws NameNotFoundException, which is caught here, so the result stays false.
			PackageInfo packageInfo = GameActivity.getContext().getPackageManager().getPackageInfo("com.tencent.mm", 0);
			ret = packageInfo != null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	public static boolean isWxRedEnabled() {
		return false;
	}
	
	public static boolean isSupportSdkLogin() {
		return Config.SupportSdkLogin;
	}	
	
	public static boolean isLotteryEnabled()
	{
		return MMPayUtils.Switcher.lotteryEnabled;
	}
	
	public static void showPlaqueAds(String url) {
	}
	
	public static void doSDKLogin(){
		Debug.Log("doSDKLogin");		
	}
	
	native public static void nativeFinishLoad();
	native public static void nativeEndGame();
	native public static void nativeLoginOk();
}
