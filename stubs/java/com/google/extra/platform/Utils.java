// Stand-in for the maker's support jar (com.google.extra.platform): the SIM's subscriber id and
// the MM channel id, through the context that GCOffers keeps.
package com.google.extra.platform;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.google.extra.GCOffers;

import java.io.InputStream;
import java.util.Scanner;

public class Utils {
	/**
	 * "" when there is no SIM or the app may not read it.
	 */
	public static String get_imsi() {
		try {
			Context context = GCOffers.getInstance().getContext();
			String imsi = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
			return imsi == null ? "" : imsi;
		} catch (RuntimeException e) {
			return "";
		}
	}

	/**
	 * The text of the channel element of the asset mmiap.xml, "" when the app has none.
	 */
	public static String get_mmid() {
		try {
			InputStream in = GCOffers.getInstance().getContext().getAssets().open("mmiap.xml");
			String text = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
			in.close();
			int start = text.indexOf("<channel>");
			int end = text.indexOf("</channel>");
			return start < 0 || end < start ? "" : text.substring(start + "<channel>".length(), end).trim();
		} catch (Exception e) {
			return "";
		}
	}
}
