/*
 * Builds a UserConfig when the process starts and uses its flags to load the native library and
 * start the Unicom Wo SDK before any activity runs. installMM later loads the MM billing jar
 * through DexHelper, at most once per process, guarded by mInstalled.
 */
package wb.module.application;

import android.app.Application;

import com.google.extra.SysManager;
import com.secneo.sdkp.DexHelper;
import com.unicom.dcLoader.Utils;

import wb.module.iap.UserConfig;

public class GMApplication extends Application {
	UserConfig userConfig;

	boolean mInstalled = false;

	@Override
	public void onCreate() {
		super.onCreate();

		userConfig = new UserConfig(this);

		if ((userConfig != null && userConfig.isGm() && userConfig.isSupportGM()) || userConfig.isWO()) {
			System.loadLibrary("megjb");
		}

		// 联通wo
		if (userConfig != null && ((userConfig.isSupportUnionWo() && SysManager.getSimOperator(getApplicationContext()) == "UNICOM") || userConfig
		        .isWO())) {
			Utils.getInstances().initSDK(getApplicationContext(), new Utils.UnipayPayResultListener() {

				@Override
				public void PayResult(String payCode, int flag, int flag2, String error) {
				}
			});
		}
	}

	public void installMM() {
		if (!mInstalled) {
			if (userConfig.isSupportMM()) {
				DexHelper.install(this, "mmbilling.3.1.8.jar.protected.jar");
				// Set only when MM is supported, so calls made while it is unsupported leave the
				// flag false and check again next time.
				mInstalled = true;
			}
		}
	}
}
