/*
 * Hosts the Cocos2d-x game and bridges it to the payment layer. Pay requests come in through
 * PayCall to payOrder and cross the static mHandler, where PayHelper starts carrier or WeChat
 * billing. PayHelper answers through the PayResultListener callbacks, which queue coin changes and
 * pay logs onto the GL thread. onChlSendFinish applies server switches: daily resets, free-stamina
 * reminders and the penny gift reset.
 */
package wb.gc.ggbond.bblm;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.google.daemonservice.MMPayUtils;
import com.google.extra.Debug;
import com.google.extra.GCOffers;
import com.google.extra.remind.Reminder;
import com.umeng.mobclickcpp.MobClickCppHelper;

import java.util.Calendar;
import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;

import wb.module.iap.PayHelper;
import wb.module.iap.PayResultListener;
import wb.module.iap.payer.Payer;

public class GameActivity extends Cocos2dxActivity implements PayResultListener 
{

	final static String TAG="GGBond";
	static { System.loadLibrary("cocos2dcpp"); }
	
	/**
	 * Set in onCreate and null before it; the static handler, OffersCall and PayCall reach the
	 * activity through it.
	 */
	static GameActivity 	mGame;
	static Handler    mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) 
		{
			super.handleMessage(msg);
            // what 1 shows msg.obj as a long toast. what 2 pays fee id arg1, with arg2 0 choosing
            // carrier IAP and any other value choosing WeChat.
            switch (msg.what) 
            {
                case 1:
                {
                	Toast.makeText(mGame, (CharSequence)msg.obj, Toast.LENGTH_LONG).show();
                }break;
                case 2://支付
                {
                	int id= msg.arg1; 
                	int ret =0;
                	
                	if(msg.arg2== 0)
                		ret= PayHelper.getInstance().payIAPById(id, mGame);
                	else
                		ret= PayHelper.getInstance().payByWX(id, mGame);
                	Log.d("PayCall", "ret=" + ret);
                	// Negative results become toasts: -1 means billing is not initialised, -2 an
                	// unknown fee point and -3 an unsupported carrier. Other values are only
                	// logged.
                	if (ret == -1)
                	{
                		mGame.showToast("初始化未完成");
                		break;
                	}
                	else if(ret == -2)
                	{
                		mGame.showToast("该计费点不存在");
                		break;
                	}
                	else if(ret == -3)
                	{
                		mGame.showToast("抱歉，暂时不支持此手机运营商的计费服务");
                		break;
                	}
                }break;
                default:
                    break;
            }
        }  
	};
	
	final int RESULT_OK=0;
	final int RESULT_FAILED=1;
	final int RESULT_CANCLE=2;
	
    @Override  
    protected void onCreate(Bundle savedInstanceState) 
    {  
        super.onCreate(savedInstanceState);
        
        mGame=this; 
        
        gameInit();
    }
    
    @Override  
    public Cocos2dxGLSurfaceView onCreateView() {  
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);  
        // TestCpp should create stencil buffer  
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);  
        return glSurfaceView;  
    }
    
    /**
     * queueEvent moves the native call onto the GL render thread; callers pass the fee id on
     * success, -1 on cancel and -2 on failure.
     */
    void addCoin(final int param,final int paytype) {
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() 
		{
            @Override
            public void run() 
            {
            	PayCall.nativeAddCoin(param,paytype);
			}
		});
	}
    
	private void postPayInfo(HashMap<String, String> payInfo, int result) 
    {
		// PayId and PayType must be numeric strings or parseInt throws NumberFormatException;
		// TradeId and Reason are only logged.
		int payId = Integer.parseInt(payInfo.get("PayId"));
		String payCode = payInfo.get("PayCode");
		String tradeId = payInfo.get("TradeId");
		String reason = payInfo.get("Reason");
		String returnCode = payInfo.get("ReturnCode");
		int payType = Integer.parseInt(payInfo.get("PayType"));
		
		Payer payer = PayHelper.getInstance().getPayer();
		int price = payer.getFeeInfo().getFeeItemByID(payId).getPrice();
			
		Log.d(TAG, "postPayInfo:payId=" + payId + ",payCode=" + payCode + ",tradeId=" + tradeId 
				+ ",reason=" + reason + ",payType=" + payType + ",returnCode==" + returnCode);
		PayCall.nativePostPayLog(payType, payCode, price, result, returnCode);
	}
    
    private void gameInit() {
    	//设置屏幕常亮 
    	getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
    	
    	// 友盟初始化
		MobClickCppHelper.init(this);
		GCOffers.getInstance().init(this);
		GCOffers.getInstance().doUpdate();
		// PayHelper is set up one second later, with this activity as both context and result
		// listener.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				PayHelper.getInstance().initIAP(GameActivity.this, GameActivity.this);
				// With no payer, native loading finishes here; in the shown code the only other
				// call of nativeFinishLoad is onInitSdk.
				if(PayHelper.getInstance().getPayer() == null) {
					Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
						@Override
						public void run() {
							OffersCall.nativeFinishLoad();
						}
					});
				}			
			}
		},1000); // 延时运行初始化SDK
    }

	protected void onResume() {
        super.onResume();
        PayHelper.getInstance().onResume(this);
    }
	
	protected void onPause() {
        super.onPause();
        PayHelper.getInstance().onPause(this);
    }
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
        super.onActivityResult(requestCode, resultCode, data);
        PayHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }
	
	@Override
    protected void onDestroy() {
        super.onDestroy();
        PayHelper.getInstance().onDestroy(this);
    }

	@Override
	public void onCancel(HashMap<String, String> payInfo) {
		int payType = Integer.parseInt(payInfo.get("PayType"));
		addCoin(-1,payType);
		postPayInfo(payInfo, RESULT_CANCLE);
	}

	@Override
	public void onFailed(HashMap<String, String> payInfo) {
		int payType = Integer.parseInt(payInfo.get("PayType"));
		addCoin(-2,payType);		
		postPayInfo(payInfo, RESULT_FAILED);
	}

	@Override
	public void onSuccess(HashMap<String, String> payInfo) {
		int payId = Integer.parseInt(payInfo.get("PayId"));
		int payType = Integer.parseInt(payInfo.get("PayType"));
		// Unlike cancel and failure, success sends the fee id itself as the coin value.
		addCoin(payId,payType);
		postPayInfo(payInfo, RESULT_OK);
		MMPayUtils.onPaySuccess(this);
	}
	
	void showToast(CharSequence msg){
		// Posting through the handler lets any thread, such as the GL thread, request a toast.
		Message m = mHandler.obtainMessage(1, msg); 
		m.sendToTarget();
	}
	
	void payOrder(int id, boolean bWx){
		if(bWx){
			// A WeChat order ends here when WeChat is missing, and nothing reaches the handler.
			if(!OffersCall.checkWxInstall()){
				showToast("您需要先安装微信"); 
				return;
			}
		}
		Message m = mHandler.obtainMessage(2, id, bWx?1:0);
		m.sendToTarget();
	}
	
	@Override
	public void onInitSdk(int paytype) {
		Debug.Log("onInitSdk,payType=" + paytype);
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
            	OffersCall.nativeFinishLoad();
			}
		});
	}
	
	private void recordLoginMills(long mills) {
		// Zero is skipped, so a zero timestamp keeps the previous login time.
		if(mills != 0) {
			Cocos2dxHelper.setStringForKey("loginMills", String.valueOf(mills));
		}		
	}
	private long getLoginMills() {
		String strMills = Cocos2dxHelper.getStringForKey("loginMills", "0");
		return Long.parseLong(strMills);
	}
	/**
	 * Gives the same local calendar day as srcMills at hour:00:00.000, e.g. 15:20 with hour 12
	 * gives noon. Calendar is lenient by default, so hour 24 rolls over to the next midnight.
	 */
	private long converseMills(long srcMills, int hour) {
		Calendar calender = Calendar.getInstance();
		calender.setTimeInMillis(srcMills);
		calender.set(Calendar.HOUR_OF_DAY, hour);
		calender.set(Calendar.MINUTE, 0);
		calender.set(Calendar.SECOND, 0);
		calender.set(Calendar.MILLISECOND, 0);
		return calender.getTimeInMillis();
	}
	
	@Override
	public void onChlSendFinish(MMPayUtils.SwitchParam param) {
		long curMills = param.timeStamp;
		long preMills = getLoginMills();
		// 如果登录时间跨天，清空一些数据
		if(Reminder.compareDays(curMills, preMills) > 0) {
			Debug.Log("isSameDay=false");
			Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
				@Override
				public void run() {
					PayCall.nativeResetDayParam();
				}
			});	
		}	
		
		// 记录当前登录时间
		recordLoginMills(curMills);
		
		// An interval of 1,800,000 ms makes the reminders repeat every 30 minutes.
		if(param.timeSegment != null && param.timeSegment.length() > 0){
			setRepeatRemind(curMills, 1800000L, param.timeSegment);			
		}

		// Only a giftOnOff value of 1 queues the penny gift reset.
		if (param.giftOnOff == 1) {
			Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
				@Override
				public void run() {
					PayCall.nativeResetPennyGift();
				}
			});
		}
	}
	
	/**
	 * timeSegment must read "start,end;start,end" in hours on curMills's day, e.g. "12,14;18,20".
	 * A missing ';' or ',' makes substring throw StringIndexOutOfBoundsException, and a
	 * non-numeric hour throws NumberFormatException.
	 */
	private void setRepeatRemind(long curMills, long interval, String timeSegment){
		int sep = timeSegment.indexOf(';');
		String seg1 = timeSegment.substring(0, sep);
		String seg2 = timeSegment.substring(sep + 1, timeSegment.length());
		
		sep = seg1.indexOf(',');
		int startHour1 = Integer.parseInt(seg1.substring(0, sep));
		int endHour1 = Integer.parseInt(seg1.substring(sep + 1, seg1.length()));
		long startMills1 = converseMills(curMills, startHour1);
		long endMills1 = converseMills(curMills, endHour1);
		
		sep = seg2.indexOf(',');
		int startHour2 = Integer.parseInt(seg2.substring(0, sep));
		int endHour2 = Integer.parseInt(seg2.substring(sep + 1, seg2.length()));
		long startMills2 = converseMills(curMills, startHour2);
		long endMills2 = converseMills(curMills, endHour2);
		
		Reminder reminder = GCOffers.getInstance().getReminder();
		
		// 设置时段提示
		if(curMills < startMills1) {
			reminder.startRepeatRemind(startHour1 + "点到" + endHour1 + "点可免费补充体力哦~", 
					startMills1, endMills1, interval);
		}
		
		if(curMills < startMills2) {
			reminder.startRepeatRemind(startHour2 + "点到" + endHour2 + "点可免费补充体力哦~", 
					startMills2, endMills2, interval);
		}
		
		if(curMills > endMills2) {
			// One day in milliseconds; 86,400,000 still fits in an int before it is widened to
			// long.
			long dayMills = 24 * 60 * 60 * 1000;
			reminder.startRepeatRemind(startHour1 + "点到" + endHour1 + "点可免费补充体力哦~", 
					startMills1 + dayMills, 
					endMills1 + dayMills, 
					interval);			
		}
		
		// 如果时段内，取消提示
		if(curMills > startMills1 && curMills < endMills1) {
			reminder.stopRepeatRemind(startMills1);
		}
		
		if(curMills > startMills2 && curMills < endMills2) {
			reminder.stopRepeatRemind(startMills2);
		}	  
	}
	
}
