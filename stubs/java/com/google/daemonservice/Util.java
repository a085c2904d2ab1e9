// Stand-in for the maker's support jar (com.google.daemonservice): the app's project and product
// ids, from the meta-data gbmc_project_id and gbmc_product_id of its manifest (0 when missing).
package com.google.daemonservice;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Util {
	public static Context context;

	public static int gbmcGetProjectId() {
		return metaInt("gbmc_project_id");
	}

	public static int gbmcGetProductId() {
		return metaInt("gbmc_product_id");
	}

	private static int metaInt(String key) {
		try {
			Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			return meta == null ? 0 : meta.getInt(key);
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}
}
