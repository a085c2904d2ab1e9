/*
 * Routes in-app purchases to one of several Payer implementations, chosen from UserConfig flags,
 * the SIM operator and the qpayOnOff switch from MMPayUtils. initIAP must run first: it builds
 * mUserCfg and mOperator, sends the channel id, and posts a message to mHandler that initialises
 * the selected SDK and reports back to the listener. getPayerByType maps a requested type to a fee
 * type, and getPayerByFeeType caches one payer per operator slot, rebuilding it only when mFeeType
 * changes. Lifecycle hooks forward to the SDKs and add up play time in the "helper" preferences,
 * which the gift methods read.
 */
package wb.module.iap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;
import cn.cmgame.billing.api.GameOpenActivity;
import cn.egame.terminal.paysdk.EgameExitListener;
import cn.egame.terminal.paysdk.EgamePay;

import com.chinaMobile.MobileAgent;
import com.google.daemonservice.MMPayUtils;
import com.google.daemonservice.Param;
import com.google.daemonservice.Util;
import com.google.extra.FeeInfo;
import com.google.extra.GCOffers;
import com.google.extra.SysManager;
import com.unicom.dcLoader.Utils;

import java.util.Set;

import wb.module.extra.ExitCallBackListener;
import wb.module.extra.MDebug;
import wb.module.iap.payer.CTEOpenPayer;
import wb.module.iap.payer.CTEStorePayer;
import wb.module.iap.payer.EGamePayer;
import wb.module.iap.payer.GmPayer;
import wb.module.iap.payer.MmPayer;
import wb.module.iap.payer.Payer;
import wb.module.iap.payer.QPPayer;
import wb.module.iap.payer.UniWoPayer;
import wb.module.iap.payer.WXPayer;

/*
 * 计费接口帮助类
 */


public class PayHelper {

	/**
	 * PAY_TYPE_* values are also accepted as request ids; getPayerByType treats PAY_TYPE_SMS (0)
	 * the same as FEE_TYPE_MOBILE.
	 */
	public static final int PAY_TYPE_SMS = 0;
	public static final int PAY_TYPE_CMGB = 5;
	public static final int PAY_TYPE_UNION = 7;
	public static final int PAY_TYPE_EMP = 8;
	public static final int PAY_TYPE_MM = 6;
	public static final int PAY_TYPE_EGAME = 13;
	public static final int PAY_TYPE_WX = 15;

	/**
	 * FEE_TYPE_* values select a payer in getPayerByFeeType and are what mFeeType holds once a
	 * payer has been built.
	 */
	public static final int FEE_TYPE_MOBILE = 1;
	public static final int FEE_TYPE_QPAY = 2;
	public static final int FEE_TYPE_GM = 3;
	public static final int FEE_TYPE_UNIWO = 4;
	public static final int FEE_TYPE_CTE = 5;
	public static final int FEE_TYPE_EGAME = 6;
	public static final int FEE_TYPE_MM = 8;
	public static final int FEE_TYPE_CTE_OPEN = 9;

	public static final int FEE_TYPE_NEVER = 0; // default payment never happened
	public static final int FEE_TYPE_NULL = -1; // no fee type available

	/**
	 * Fee type of the payer built last; getPayerByFeeType compares against it to decide whether to
	 * rebuild, and getPayerByType falls back to it when no rule applies.
	 */
	private int mFeeType = FEE_TYPE_NEVER;

    /**
     * Static, so it outlives the instance reset in onDestroy; set when initIAP takes the GM launch
     * branch and cleared when the launching intent has categories.
     */
    private static boolean mInited = false;

	/**
	 * onDestroy nulls this and getInstance lazily recreates it, which also drops mUserCfg and
	 * every cached payer.
	 */
	private static PayHelper INSTANCE = new PayHelper();

	/**
	 * Minimum gap in milliseconds between two payIAP calls; _prevPayTime holds the time of the
	 * last accepted call and is 0 before the first.
	 */
	private static final int _subPayTime = 500;
	private long _prevPayTime;

	private static final int INIT_TAG = 1;
	/**
	 * The no-argument Handler binds to the Looper of the thread that loads the class; initIAP
	 * posts INIT_TAG here, so SDK init runs after initIAP returns.
	 */
	private static Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == INIT_TAG) {
                // arg1 carries the qpayOnOff value; the listener, when given, is told the pay type
                // of the payer that value resolves to.
                PayHelper.getInstance().initSdkByType(msg.arg1);
                if(msg.obj != null){
                    Payer p =  PayHelper.getInstance().getPayerByType(msg.arg1);
                    if( p!=null ){
                        ((PayResultListener)msg.obj).onInitSdk(p.payType());
                    }
                }
			}
		}
	};

	public static PayHelper getInstance() {
		if (INSTANCE == null)
			INSTANCE = new PayHelper();
		return INSTANCE;
	}

	UserConfig mUserCfg;

	String mOperator;

	public int initIAP(Context context) {
        return initIAP(context, null);
    }

	/**
	 * The context must be an Activity, because it is cast to one to read its intent and to call
	 * finish().
	 */
	public int initIAP(Context context, PayResultListener listener) {

		mUserCfg = new UserConfig(context);

		mOperator = SysManager.getSimOperator(context);

		// An intent with any categories resets mInited, so the GM branch below runs again and
		// reopens GameOpenActivity.
		Intent inten = ((Activity) context).getIntent();
		if (inten != null) {
			Set<String> sets = inten.getCategories();
			if (sets != null) {
				if (sets.size() > 0)
					mInited = false;
			}
		}

		// In GM mode the first call hands control to GameOpenActivity, finishes the caller and
		// returns 0; the SDK setup in the else branch runs only on a later call, once mInited is
		// true.
		if (mUserCfg.isGm() && !mInited) {
			mInited = true;
			Intent intent = new Intent(context, GameOpenActivity.class);
			context.startActivity(intent);
			((Activity) context).finish();

			return 0;
		} else {
			// The static context stored in Util is later used by saveLoginTime(),
			// isCtrlGiftEnable, showToast, showMore and showExit.
			Util.context = context;
			Param.context = context;
			int prjId = Util.gbmcGetProjectId();

			FeeInfo feeInfo = new FeeInfo();
			feeInfo.loadXmlFile(context, UserConfig.FEEDATA_MM);
			
			// Sends the project id and the app id from the MM fee file, or an empty string when
			// that id is absent; the listener receives the shared Switcher when the send finishes.
			MMPayUtils.sendChannelId(context, prjId + "",
					feeInfo.getmAppId() == null ? "" : feeInfo.getmAppId(), new MMPayUtils.OnChlSendListener() {
						@Override
						public void onChlSendFinish(MMPayUtils.SwitchParam switchParam) {
							if (listener != null)
								listener.onChlSendFinish(MMPayUtils.Switcher);
						}
					});

			Message msg = new Message();
			msg.what = INIT_TAG;
			// qpayOnOff serves throughout this class as the default type passed to getPayerByType.
			msg.arg1 = MMPayUtils.Switcher.qpayOnOff;
            msg.obj = listener;
            mHandler.sendMessage(msg);

			GCOffers.getInstance().init(context);

			// The Q payer lives in mQpayer, outside the operator slots, so FEE_TYPE_QPAY returns
			// it directly and initSdkByType skips a second init.
			if (mUserCfg.isContainsQP()) {
				if (mQpayer == null)
					mQpayer = new QPPayer(context);
				mQpayer.init();
			}

			// Each call replaces any earlier WXPayer; payByWX returns -1 until this has run.
			if (mUserCfg.isContainWX()) {
				wxPayer = new WXPayer(context);
				wxPayer.init();
			}

		}
		return 1;
	}

	public void onPause(Context context) {
		if (mUserCfg != null) {
			if (mUserCfg.isWO()) {
				Utils.getInstances().onPause(context);
			}
			// MobileAgent is paused only for the MM or mobile fee type with MM supported; its
			// exceptions are caught so the rest of onPause still runs.
			if (getFeeType() == FEE_TYPE_MM || getFeeType() == FEE_TYPE_MOBILE) {
				if (mUserCfg.isSupportMM()) {
					try {
						MobileAgent.onPause(context);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		saveLoginTime(context);
	}

	/**
	 * Folds the current session into k3 through Util.context, then restarts the session clock in
	 * k2, so the returned total covers play up to now; returns 0 when context is null.
	 */
	public long getTotalTime(Context context) {
		long subTime = 0;
		if (context != null) {
			saveLoginTime();
			context.getSharedPreferences("helper", Context.MODE_PRIVATE).edit()
			        .putLong("k2", System.currentTimeMillis()).commit();

			subTime = context.getSharedPreferences("helper", Context.MODE_PRIVATE).getLong("k3", 0);

		}
		return subTime;
	}

	/**
	 * Adds now minus the start time in k2 to the running total in k3; a missing k2 defaults to now
	 * and adds 0, and a clock behind k2 adds nothing. Example: k2=1000, now=61000, k3=5000 stores
	 * k3=65000. k2 itself is left unchanged.
	 */
	public void saveLoginTime(Context context) {
		if (context != null) {
			long prevTime = context.getSharedPreferences("helper", Context.MODE_PRIVATE)
			        .getLong("k2", System.currentTimeMillis());
			long currenttime = System.currentTimeMillis();
			long subTime = context.getSharedPreferences("helper", Context.MODE_PRIVATE).getLong("k3", 0);
			if (currenttime > prevTime) {
				subTime += currenttime - prevTime;

				context.getSharedPreferences("helper", Context.MODE_PRIVATE).edit().putLong("k3", subTime).commit();
			}
		}
	}

	public void saveLoginTime() {
		saveLoginTime(Util.context);
	}

	public void onResume(Context context) {
		if (mUserCfg != null) {
			if (mUserCfg.isWO()) {
				Utils.getInstances().onResume(context);
			}
			if (getFeeType() == FEE_TYPE_MM || getFeeType() == FEE_TYPE_MOBILE) {
				if (mUserCfg.isSupportMM()) {
					try {
						MobileAgent.onResume(context);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		// Starts a new session by storing now in k2; this runs even when mUserCfg is null.
		context.getSharedPreferences("helper", Context.MODE_PRIVATE).edit().putLong("k2", System.currentTimeMillis())
		        .commit();
	}

	public void onDestroy(Context context) {
		saveLoginTime(context);
		// The next getInstance returns a fresh helper that needs initIAP again.
		INSTANCE = null;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a CTEStorePayer receives activity results; any other payer gets nothing.
		Payer mPayer = getPayerByType(MMPayUtils.Switcher.qpayOnOff);
		if (mPayer != null) {
			if (mPayer instanceof CTEStorePayer) {
				((CTEStorePayer) mPayer).onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	public int payIAP(int id, PayResultListener listener) {
		// payIAP passes pid 0 and payIAPById passes pid 1, both with the current qpayOnOff as the
		// type.
		return payIAP(id, 0, MMPayUtils.Switcher.qpayOnOff, listener);
	}

	public int payIAPById(int pid, PayResultListener listener) {
		return payIAP(pid, 1, MMPayUtils.Switcher.qpayOnOff, listener);
	}

	private WXPayer wxPayer = null;

	public WXPayer getWXpayer(){
		return wxPayer;
	}
	
	public int payByWX(int id,PayResultListener listener){
		// Skips the throttle and the payer selection that payIAP applies.
		return mUserCfg.isContainWX() && (wxPayer != null) ? wxPayer.pay(id,1,listener) : -1;
	}

	/**
	 * 计费接口 return : -4 重复请求被拒绝, -3 没有可用的计费方式, 其他为计费结果
	 */
	public int payIAP(int id, int pid, int type, PayResultListener listener) {
		// 限制重复请求
		if (_prevPayTime != 0 && System.currentTimeMillis() - _prevPayTime < _subPayTime) {
			// A call within 500 ms of the last accepted one gets -4 and leaves _prevPayTime
			// unchanged; e.g. after an accepted call at t=1000, a call at 1400 is rejected and one
			// at 1500 goes through.
			showToast("已有支付请求发送，不能重复支付！");
			return -4;
		}
		// Recorded before the payer lookup, so even a -3 result blocks calls for the next 500 ms.
		_prevPayTime = System.currentTimeMillis();

		Payer mPayer = getPayerByType(type);

		int ret;

		if (mPayer != null)
			ret = mPayer.pay(id, pid, listener);
		else
			ret = -3; // no payer available

		return ret;
	}

	Payer mQpayer;

	public void initSdkByType(int type) {
		Payer mPayer = getPayerByType(type);
		// mQpayer was already initialised in initIAP, so it is skipped here.
		if (mPayer != null && mPayer != mQpayer) {
			mPayer.init();
        }
	}



	public String getFeePoints() {
		Payer mPayer = getPayerByType(MMPayUtils.Switcher.qpayOnOff);
		// Falls back to the Q payer's fee points when the switch type resolves to no payer, and to
		// an empty string when neither exists.
		return mPayer != null ? mPayer.getFeePoints() : (mQpayer != null ? mQpayer.getFeePoints() : "");
	}

	public String getFeePointsID() {
		Payer mPayer = getPayerByType(MMPayUtils.Switcher.qpayOnOff);
		return mPayer != null ? mPayer.getFeePointsID() : (mQpayer != null ? mQpayer.getFeePointsID() : "");
	}

	public int getIndexByPrice(int price) {
		Payer mPayer = getPayerByType(MMPayUtils.Switcher.qpayOnOff);
		return mPayer != null ? mPayer.getIndexByPrice(price) : -1;
	}

	/**
	 * Cached payers per operator: the SZX slot holds MM or GM, the TELECOM slot holds CTE, CTE
	 * open or EGame, and the UNICOM slot holds Wo.
	 */
	Payer mPayerSZX;
	Payer mPayerTELECOM;
	Payer mPayerUNICOM;

	/**
	 * For SZX, when only one of MM and GM is supported that one is used; when both are, priority 1
	 * picks MM, 2 picks GM and 0 decides by mmid. TELECOM prefers EGame, then CTE, then CTE open;
	 * UNICOM needs Wo support. Every other case yields FEE_TYPE_NULL.
	 */
	public static int getOperatorFeeType(String operator, UserConfig mUserCfg) {

		int feeType = FEE_TYPE_NULL;

		if (operator.equals("SZX"))
		{
			if (!mUserCfg.isSupportMM() || !mUserCfg.isSupportGM()) {
				if (mUserCfg.isSupportMM()) {
                    feeType = FEE_TYPE_MM;
                }
				else if (mUserCfg.isSupportGM()) {
                    feeType = FEE_TYPE_GM;
                }
            } else {
				if (mUserCfg.getFeePriority() == 1) {
                    feeType = FEE_TYPE_MM;
                }
				else if (mUserCfg.getFeePriority() == 2) {
                    feeType = FEE_TYPE_GM;
                }
				else if (mUserCfg.getFeePriority() == 0) {

					// A non-empty mmid whose first eight characters parse to a non-zero number
					// selects GM, otherwise MM; e.g. "0000000012" is cut to "00000000", parses to
					// 0 and gives MM. Long.parseLong throws on non-digit characters.
					String str_mmid = com.google.extra.platform.Utils.get_mmid();

					long t_mmid = 0;

					if (!str_mmid.equals("")) {
						if (str_mmid.length() > 8)
							str_mmid = str_mmid.substring(0, 8);
						t_mmid = Long.parseLong(str_mmid);
					}

					if (t_mmid != 0 && !str_mmid.equals("")) {
                        feeType = FEE_TYPE_GM;
                    }
					else {
                        feeType = FEE_TYPE_MM;
                    }
				}
			}
		}

		else if (operator.equals("TELECOM")) {
			if (mUserCfg.isSupportEGame()) {
                feeType = FEE_TYPE_EGAME;
            } else if (mUserCfg.isSupportCTE()) {
				feeType = FEE_TYPE_CTE;
			} else if (mUserCfg.isSupportCTEOpen()) {
				feeType = FEE_TYPE_CTE_OPEN;
			}
        } else if (operator.equals("UNICOM")) {
			if (mUserCfg.isSupportUnionWo()) {
                feeType = FEE_TYPE_UNIWO;
            }
        }

		return feeType;
	}

	/**
	 * Each case rebuilds its payer only when the fee type differs from mFeeType, then records it,
	 * so switching MM to GM and back creates new objects each time. QPAY returns mQpayer without
	 * touching mFeeType; any unmatched type, FEE_TYPE_NULL included, returns null.
	 */
	protected Payer getPayerByFeeType(Context c, int feeType) {
		Payer mPayer = null;

		switch (feeType) {
		case FEE_TYPE_MM:
			if (mFeeType != feeType) {
				mFeeType = feeType;
				mPayerSZX = new MmPayer(c);
			}
			mPayer = mPayerSZX;
			break;
		case FEE_TYPE_GM:
			if (mFeeType != feeType) {
				mFeeType = feeType;
				// Skipped in GM mode, where GMApplication loads the same library at startup if GM
				// is supported.
				if(!mUserCfg.isGm()){
					System.loadLibrary("megjb");
				}
				mPayerSZX = new GmPayer(c);

			}
			mPayer = mPayerSZX;
			break;
		case FEE_TYPE_UNIWO:
			if (mFeeType != feeType) {
				mFeeType = feeType;
				mPayerUNICOM = new UniWoPayer(c);
			}
			mPayer = mPayerUNICOM;
			break;
		case FEE_TYPE_CTE:
			if (mFeeType != feeType) {
				mFeeType = feeType;
				mPayerTELECOM = new CTEStorePayer(c);
			}
			mPayer = mPayerTELECOM;
			break;
		case FEE_TYPE_CTE_OPEN:
			if (mFeeType != feeType) {
				mFeeType = feeType;
				mPayerTELECOM = new CTEOpenPayer(c);
			}
			mPayer = mPayerTELECOM;
			break;
		case FEE_TYPE_EGAME:
			if (mFeeType != feeType) {
				mFeeType = feeType;
				mPayerTELECOM = new EGamePayer(c);
			}
			mPayer = mPayerTELECOM;
			break;
		case FEE_TYPE_QPAY:
			mPayer = mQpayer;
			break;

		default:
			break;
		}

		return mPayer;
	}

	/**
	 * Order of resolution: Wo mode forces UNIWO, EGame-Uni forces EGAME, mobile or SMS ids defer
	 * to the operator, and each other id counts only when its support flag is set; otherwise the
	 * current mFeeType is reused. Example: id 3 with GM unsupported keeps the previous fee type.
	 */
	private Payer getPayerByType(int id) {
		Payer mPayer = null;

		int feeType = mFeeType;

		if (mUserCfg != null) {
			if (mUserCfg.isWO()) {
				feeType = FEE_TYPE_UNIWO;
			}else if(mUserCfg.isEgameUni()){
				feeType = FEE_TYPE_EGAME;
			} else if (id == FEE_TYPE_MOBILE || id == PAY_TYPE_SMS) {
				feeType = getOperatorFeeType(mOperator, mUserCfg);
			} else if (id == FEE_TYPE_QPAY && mUserCfg.isContainsQP()) {
				feeType = FEE_TYPE_QPAY;
			} else if (id == FEE_TYPE_MM && mUserCfg.isSupportMM()) {
				feeType = FEE_TYPE_MM;
			} else if (id == FEE_TYPE_GM && mUserCfg.isSupportGM()) {
				feeType = FEE_TYPE_GM;
			} else if (id == FEE_TYPE_UNIWO && mUserCfg.isSupportUnionWo()) {
				feeType = FEE_TYPE_UNIWO;
			} else if (id == FEE_TYPE_CTE && mUserCfg.isSupportCTE()) {
				feeType = FEE_TYPE_CTE;
			} else if (id == FEE_TYPE_EGAME && mUserCfg.isSupportEGame()) {
				feeType = FEE_TYPE_EGAME;
			} else if (id == FEE_TYPE_CTE_OPEN && mUserCfg.isSupportCTEOpen()) {
				feeType = FEE_TYPE_CTE_OPEN;
			}
		} else {
			// With FEE_TYPE_NULL, getPayerByFeeType returns null, so callers before initIAP get no
			// payer.
			feeType = FEE_TYPE_NULL; // not initialized yet
		}

		// Payers are built with the context that initIAP handed to GCOffers.
		mPayer = getPayerByFeeType(GCOffers.getInstance().getContext(), feeType);

		return mPayer;
	}

	public boolean isGMPay() {
		// True once initIAP has taken the GM launch branch, until an intent with categories clears
		// it.
		return mInited;
	}

	public boolean isEgame(Context context) {
		UserConfig userConfig = new UserConfig(context);
		return userConfig != null ? userConfig.isEGame() : false;
	}

	public boolean isEgame() {
		return mUserCfg != null ? mUserCfg.isEGame() : false;
	}

	public boolean isGM(Context context) {
		UserConfig userConfig = new UserConfig(context);
		return userConfig != null ? userConfig.isGm() : false;
	}

	public boolean isGM() {
		return mUserCfg != null ? mUserCfg.isGm() : false;
	}

	public boolean isWO() {
		return mUserCfg != null ? mUserCfg.isWO() : false;
	}

	public boolean isOneCentEnable() {
		// Needs mUserCfg from initIAP; only the MM, GM and mobile fee types qualify, outside Wo
		// and EGame modes.
		return !mUserCfg.isWO() && !mUserCfg.isEGame()
		        && (getFeeType() == FEE_TYPE_MM || getFeeType() == FEE_TYPE_GM || getFeeType() == FEE_TYPE_MOBILE);
	}

	public int getPayType() {
		// Passing mFeeType as the id usually resolves back to the same fee type, so the cached
		// payer is reused rather than rebuilt.
		return getPayerByType(getFeeType()).payType();
	}

	public int getFeeType() {
		return mFeeType;
	}

	public Payer getPayer() {
		return getPayerByType(getFeeType());
	}

	/**
	 * Play time is k3 plus the live session since k2. With giftDelay -1, EGame fee type or Wo mode
	 * never enables gifts; UNIWO, GM, mobile and MM need over 180000 ms (3 minutes); other types
	 * never qualify. Any other giftDelay is a threshold in seconds, e.g. 60 needs over 60000 ms.
	 */
	public boolean isCtrlGiftEnable() {
		long prevTime = Util.context.getSharedPreferences("helper", Context.MODE_PRIVATE).getLong("k2",
		        System.currentTimeMillis());
		long currenttime = System.currentTimeMillis();
		long subTime = Util.context.getSharedPreferences("helper", Context.MODE_PRIVATE).getLong("k3", 0);
		subTime += currenttime - prevTime;
		MDebug.Log("isCtrlGiftEnable ---  subTime = " + subTime + "   feeType = " + getFeeType());

		if (MMPayUtils.Switcher.giftDelay == -1) {
			if (getFeeType() == PayHelper.FEE_TYPE_EGAME || mUserCfg.isWO()) {
				return false;
			}
			else if (getFeeType() == PayHelper.FEE_TYPE_UNIWO || getFeeType() == PayHelper.FEE_TYPE_GM
			        || getFeeType() == PayHelper.FEE_TYPE_MOBILE || getFeeType() == PayHelper.FEE_TYPE_MM) {

				return subTime > 3 * 60 * 1000;
			}
		}
		else {
			return subTime > MMPayUtils.Switcher.giftDelay * 1000;
		}
		return false;
	}

	// 根据当前计费类型和礼包信息获取礼包打开方式
	public int getGiftCtrlFlag(int inx) {
		// inx is 1-based; the flag comes from the switcher's giftSequence, then the config's
		// sequence, then "0" for gifts 3 and 5. Gift 2 is always evaluated, the others only once
		// gifts are enabled, else 0; with no flag, gift 2 under EGame gives 8 and others give inx.
		// A non-numeric flag makes Integer.parseInt throw.
		boolean ctrl = isCtrlGiftEnable();

		String ctrl_flag = MMPayUtils.Switcher.contentOfIndex(MMPayUtils.Switcher.giftSequence, ',', inx - 1);
		if (ctrl_flag == null || ctrl_flag.equals("")) {
			ctrl_flag = MMPayUtils.Switcher.contentOfIndex(mUserCfg.getGiftSequence(), ',', inx - 1);
		}
		if (ctrl_flag == null || ctrl_flag.equals("")) {
			if (inx == 3 || inx == 5) {
				ctrl_flag = "0";
			}
		}

		int ret = 0;
		if (ctrl || inx == 2) {
			if (ctrl_flag == null || ctrl_flag.equals(""))
				if (getFeeType() == PayHelper.FEE_TYPE_EGAME && inx == 2)
					ret = 8;
				else
					ret = inx;
			else {
				ret = Integer.parseInt(ctrl_flag);
			}
		}
		else {
			ret = 0;
		}
		return ret;
	}

    public void showMore() {
        // Runs on the UI thread of Util.context; only EGame and GM modes show anything, every
        // other mode does nothing.
        if (Util.context != null)
            ((Activity) Util.context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (PayHelper.this.isEgame()) {
                        EgamePay.moreGame((Activity) Util.context);
                    } else if (PayHelper.this.isGM()) {
                        GameInterface.viewMoreGames(Util.context);
                    }
                }
            });
    }

	public int showExit(final ExitCallBackListener exitCallBack) {
		if (Util.context == null)
			return 1;
		((Activity) Util.context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (PayHelper.this.isEgame()) {
					EgamePay.exit((Activity) Util.context, new EgameExitListener() {
						@Override
						public void exit() {
							exitCallBack.exit();
						}

						@Override
						public void cancel() {
							exitCallBack.cancel();
						}
					});
				} else if (PayHelper.this.isGM()) {
					GameInterface.exit(Util.context, new GameInterface.GameExitCallback() {
						public void onConfirmExit() {
							exitCallBack.exit();
						}

						public void onCancelExit() {
							exitCallBack.cancel();
						}
					});
				}
			}
		});
		// 0 means an SDK exit dialog is being shown and exitCallBack will report the choice; 1
		// means the caller must handle exit itself. The value is computed without waiting for the
		// posted Runnable.
		return isEgame() || isGM() ? 0 : 1;
	}

	public int isSoundOn() {
		// 1 or 0 from the GM SDK music setting in GM mode, -1 in every other mode.
		int ret = -1;

		if (isGM()) {
			if (GameInterface.isMusicEnabled()) {
				ret = 1;
			} else {
				ret = 0;
			}
		}
		return ret;
	}

	private void showToast(final String str) {
		// Posted to the UI thread of Util.context so it can be called from any thread; does
		// nothing when that context or the text is null.
		if (Util.context != null && str != null) {
			((Activity) Util.context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(Util.context, str, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
}
