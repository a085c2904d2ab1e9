// Stand-in for the loader of a protected jar: nothing is decoded or loaded, the MM billing
// stand-in is already on the class path.
package com.secneo.sdkp;

import android.content.Context;

public class DexHelper {
	public static void install(Context context, String jarName) {
	}
}
