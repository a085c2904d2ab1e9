// Stand-in for the eGame SDK's companion service, which reports to the carrier's server: plain.
package cn.play.dserv;

import android.content.Context;

public class CheckTool {
	public static void init(Context context) {
	}
}
