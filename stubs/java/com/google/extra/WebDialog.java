// Stand-in for the maker's support jar (com.google.extra): a dialog with a title and a web page.
package com.google.extra;

import android.app.Dialog;
import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebDialog extends Dialog {
	public WebDialog(Context context, String title, String url) {
		super(context);
		setTitle(title);
		WebView web = new WebView(context);
		web.setWebViewClient(new WebViewClient());
		web.getSettings().setJavaScriptEnabled(true);
		web.loadUrl(url);
		setContentView(web);
	}
}
