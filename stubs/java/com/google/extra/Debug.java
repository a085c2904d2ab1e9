// Stand-in for the maker's support jar (com.google.extra): its debug log, to the Android log.
package com.google.extra;

import android.util.Log;

public class Debug {
	public static void Log(String msg) {
		Log.d("GCOffers", msg);
	}
}
