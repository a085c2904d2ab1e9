// Stand-in for China Telecom's e-store billing SDK: its payment screen, started for a result.
// Nothing is charged: it finishes at once with resultCode 3 (cancelled), as after the user backs
// out. Only a test sets answerPaid, which makes it answer 0 (paid).
package com.estore.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CTEStoreSDKActivity extends Activity {
	public static boolean answerPaid = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_OK, new Intent().putExtra("resultCode", answerPaid ? 0 : 3));
		finish();
	}
}
