/*
 * Launch screen that shows the SplashId image for 1.5 seconds before opening GameActivity, but
 * only when PayHelper.isEgame is true; otherwise it opens GameActivity at once. Either way it
 * finishes itself, so Back from the game does not return here.
 */
package wb.gc.ggbond.bblm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import wb.module.iap.PayHelper;

public class SplashActivity extends Activity {

    int DrawbleSplash = Config.SplashId;
    boolean bNeedSplash= false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //spalsh 活动
        boolean isEgame = PayHelper.getInstance().isEgame(this);
		if(isEgame)
		{
			bNeedSplash= true;
			DrawbleSplash = Config.SplashId;
		}
        
        // bNeedSplash starts false and is set only by the Egame check, so other channels skip the
        // image.
        if(!bNeedSplash)
        {
        	startActivity(new Intent(this,GameActivity.class));
        	finish();
        }
        else
        {
	        ViewGroup.LayoutParams framelayout_params =
	                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
	        FrameLayout framelayout = new FrameLayout(this);
	        framelayout.setLayoutParams(framelayout_params);
	
	        //Display the picture
	        ViewGroup.LayoutParams image_layout_params =
	                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
	        ImageView image = new ImageView(this);
	        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
	        image.setLayoutParams(image_layout_params);
	        image.setBackgroundResource(DrawbleSplash);
	        framelayout.addView(image);
	
	        setContentView(framelayout);
	        Handler handler = new Handler();
	        handler.postDelayed(new Runnable() {
	            @Override
	            public void run() {
	            	startActivity(new Intent(SplashActivity.this,GameActivity.class));
		        	finish();
	            }
	        }, 1500);
        }
    }
    
    /**
     * Left empty so Back is ignored during the splash, and the timer still opens the game.
     */
    @Override
    public void onBackPressed() 
    {
    }
}
