/*
 * WebViewClient that keeps every navigation inside the same WebView; the page-finished and
 * request-intercept overrides add nothing beyond the defaults.
 */
package app.reward.ui;

import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.weldeza.androidcts.TaskRewardActivity;

public class TaskRewardWebViewClient extends WebViewClient {

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onPageFinished(WebView view, String url) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL here and returning true keeps links in this WebView instead of handing
        // them to another app.
        view.loadUrl(url);
        return true;
    }

    @Override
    @Nullable
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return super.shouldInterceptRequest(view, request);
    }

    /**
     * The activity argument is not stored.
     */
    public TaskRewardWebViewClient(TaskRewardActivity activity) {
    }
}
