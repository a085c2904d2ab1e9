/*
 * Compile-time switches and constants for the app; of these, the shown code reads only SplashId,
 * as the splash image in SplashActivity, and SupportSdkLogin, returned by
 * OffersCall.isSupportSdkLogin.
 */
package wb.gc.ggbond.bblm;

import com.wb.ggbond.egame.R;

/**
 * 程序配置开关
 */
public class Config {
	
	public static final boolean QpayOnForTelcom = false;// 支持电信qpay计费
	public static final boolean GiftPopEnabled = true; // 开关：是否支持弹窗红包
	public static final boolean ExitFromSDK = false;
	
	public static final int PennyGiftResetDays = 16; // 白嫖宝箱：宝箱复位周期
	public static final boolean SupportSplash = false; // 开关：开场界面
	public static final boolean SupportPostPayInfo = false; // 开关：是否上报计费信息
	public static final int SplashId = R.drawable.egame_logo; // 开场界面图片
	public static final boolean SupportSdkLogin = false; //展示SDK的登录界面 
	
}
