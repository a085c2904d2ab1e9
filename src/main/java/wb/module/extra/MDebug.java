/*
 * Writes debug text to the Android log under the tag MDebug.
 */
package wb.module.extra;

import android.util.Log;

public class MDebug {
	public static void Log(String msg) {
		Log.d("MDebug", msg);
	}
}
