// Stand-in for China Mobile's analytics agent, which reports to its server: plain.
package com.chinaMobile;

import android.content.Context;

public class MobileAgent {
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
