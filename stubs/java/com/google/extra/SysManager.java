// Stand-in for the maker's support jar (com.google.extra): the SIM's carrier.
package com.google.extra;

import android.content.Context;
import android.telephony.TelephonyManager;

public class SysManager {
	/**
	 * "SZX" for China Mobile, "UNICOM" for China Unicom, "TELECOM" for China Telecom, "" for any
	 * other SIM or none.
	 */
	public static String getSimOperator(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String op = tm == null ? null : tm.getSimOperator();
		if (op == null)
			return "";
		if (op.equals("46000") || op.equals("46002") || op.equals("46004") || op.equals("46007") || op.equals("46008"))
			return "SZX";
		if (op.equals("46001") || op.equals("46006") || op.equals("46009"))
			return "UNICOM";
		if (op.equals("46003") || op.equals("46005") || op.equals("46011"))
			return "TELECOM";
		return "";
	}
}
