/*
 * Shows the page named by the "url" extra in a WebView with JavaScript, DOM storage and databases
 * on and zoom off. The WebView is torn down in onBackPressed when the activity is finishing, or
 * otherwise in onDestroy. Nulling the field after either path makes the teardown run at most once.
 */
package com.weldeza.androidcts;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.weldeza.androidcts.abcde.R;

import app.reward.ui.IdleTimerActivity;

public class HtmlActivity extends IdleTimerActivity {
	public WebView webView;

	@Override
	public void onBackPressed() {
		// The WebView is destroyed after the back press is handled, unless the press was ignored
		// (an ad showing). The field is nulled so onDestroy does not destroy it a second time.
		super.onBackPressed();
		if (!isFinishing()) return;
		if (webView != null) {
			webView.clearView();
			webView.removeAllViews();
			webView.destroy();
		}
		webView = null;
	}

	@Override
	public void onDestroy() {
		// Handles exits other than the back key, such as finish() called elsewhere or the system
		// destroying the activity.
		super.onDestroy();
		if (webView != null) {
			webView.clearView();
			webView.removeAllViews();
			webView.destroy();
		}
		webView = null;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_html);
		String url = getIntent().getStringExtra("url");

		WebView web = this.findViewById(R.id.web);
		webView = web;
		WebSettings wSet = web.getSettings();
		wSet.setJavaScriptEnabled(true);
		wSet.setJavaScriptCanOpenWindowsAutomatically(true);
		wSet.setBlockNetworkImage(false);
		wSet.setDomStorageEnabled(true);

		wSet.setDatabaseEnabled(true);
		wSet.setUseWideViewPort(true);

		wSet.setLoadWithOverviewMode(true);
		wSet.setTextSize(WebSettings.TextSize.NORMAL);
		wSet.setCacheMode(WebSettings.LOAD_DEFAULT);

		// Database files go to the app-private "cache" directory returned by getDir.
		wSet.setDatabasePath(getDir("cache", MODE_PRIVATE).getPath());
		wSet.setSupportZoom(false);
		wSet.setBuiltInZoomControls(false);
		wSet.setDisplayZoomControls(false);
		wSet.setSupportMultipleWindows(true);
		wSet.setSavePassword(false);
		// These three JavaScript interfaces are removed by name during setup, before loadUrl runs.
		web.removeJavascriptInterface("searchBoxJavaBridge_");
		web.removeJavascriptInterface("accessibility");
		web.removeJavascriptInterface("accessibilityTraversal");
		// Mixed-content mode exists only from Lollipop onward; older versions keep their default.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			wSet.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

		web.loadUrl(url);
	}

	/**
	 * The page to open travels in the "url" extra that onCreate reads.
	 */
	public static void start(Context context, String url) {
		Intent intent = new Intent(context, HtmlActivity.class);
		intent.putExtra("url", url);
		context.startActivity(intent);
	}
}
