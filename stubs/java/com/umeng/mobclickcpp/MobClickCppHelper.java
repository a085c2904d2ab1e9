// Stand-in for the Umeng analytics SDK, which reports to its server: plain.
package com.umeng.mobclickcpp;

import android.content.Context;

public class MobClickCppHelper {
	public static void init(Context context) {
	}
}
