/*
 * Wraps the SDK's NativeCPUManager to fetch pages of content items for one channel. It writes each
 * result into a NewsChannelFragment. The fragment starts requests by setting loading and
 * incrementing requestId. SDK callbacks are posted to the main thread, where an error retries the
 * current requestId and a success clears the flags and then appends to or replaces the fragment's
 * items. listener must be the fragment's LoadCallback, because both handlers cast it.
 */
package app.news;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mobads.sdk.api.CPUAdRequest;
import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.baidu.mobads.sdk.api.NativeCPUManager;

import java.util.HashMap;
import java.util.List;

public class NewsCpuLoader {
    /** 错误重试次数 */
    public int errorCount = 0;
    /** 是否正在加载数据 */
    public boolean loading = false;
    /** 请求页面id */
    public int requestId = 0;
    /** 频道id */
    public int channelId;
    public NativeCPUManager cpuManager;
    /**
     * This handler runs on the main looper. Both SDK callbacks post through it, so the fragment's
     * list and views are changed on the UI thread.
     */
    public Handler handler;
    /**
     * The interface declares no methods. It only carries the fragment reference for the casts
     * below.
     */
    public interface LoadListener {

    }
    public LoadListener listener;
    public NewsCpuLoader(Context context, String appId, int channelId) {
        handler = new Handler(Looper.getMainLooper());
        this.channelId = channelId;
        cpuManager = new NativeCPUManager(context, appId, new NativeCPUManager.CPUAdListener() {
            @Override
            public void onAdError(String msg, int code) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Retries the same page after each of the first three errors; the fourth
                        // error stops, and the next refresh or scroll may load again.
                        errorCount++;
                        if (errorCount > 3) {
                            loading = false;
                            ((NewsChannelFragment.LoadCallback) listener).fragment.swipeRefresh.setRefreshing(false);
                            ((NewsChannelFragment.LoadCallback) listener).fragment.refreshIcon.clearAnimation();
                            return;
                        }
                        // The retry keeps the same requestId, so its result still matches the
                        // fragment's pendingPage.
                        cpuManager.loadAd(requestId, NewsCpuLoader.this.channelId, true);
                    }
                });
            }

            @Override
            public void onAdLoaded(List<IBasicCPUData> list) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The flags are cleared before the id check, so a result that is not
                        // applied still ends the loading state.
                        errorCount = 0;
                        loading = false;
                        int loadedRequestId = requestId;
                        NewsChannelFragment fragment = ((NewsChannelFragment.LoadCallback) listener).fragment;
                        // 只处理最近一次请求的结果
                        if (fragment.pendingPage == loadedRequestId) {
                            fragment.swipeRefresh.setRefreshing(false);
                            boolean refreshed;
                            if (fragment.refreshRequested) {
                                fragment.refreshRequested = false;
                                // On refresh, the list scrolls to the top before the old rows are
                                // cleared.
                                fragment.recyclerView.smoothScrollToPosition(0);
                                fragment.items.clear();
                                refreshed = true;
                            } else {
                                refreshed = false;
                            }
                            // After a refresh the list was just cleared and refilled, so every row
                            // is reported as changed.
                            int start = fragment.items.size();
                            int count = list.size();
                            fragment.items.addAll(list);
                            RecyclerView.Adapter adapter = fragment.adapter;
                            if (refreshed) {
                                adapter.notifyDataSetChanged();
                            } else {
                                // Example: appending a 20-item page to 40 existing rows reports 20
                                // rows inserted at position 40.
                                adapter.notifyItemRangeInserted(start, count);
                            }
                            // The icon spin is stopped only when both header views exist, and then
                            // both are made visible.
                            if (fragment.backLayout != null && fragment.refreshLayout != null) {
                                fragment.refreshIcon.clearAnimation();
                                fragment.backLayout.setVisibility(View.VISIBLE);
                                fragment.refreshLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
            }

            @Override
            public void onLpCustomEventCallBack(HashMap<String, Object> hashMap) {

            }

            @Override
            public void onVideoDownloadSuccess() {

            }

            @Override
            public void onVideoDownloadFailed() {

            }

            @Override
            public void onDisLikeAdClick(int position, String reason) {

            }

            @Override
            public void onExitLp() {

            }
        });
        // Requests time out after 10000 ms, and each page asks for 20 items.
        cpuManager.setRequestTimeoutMillis(10000);
        cpuManager.setPageSize(20);
        CPUAdRequest.Builder builder = new CPUAdRequest.Builder();
        builder.setDownloadAppConfirmPolicy(1);
        // The device's ANDROID_ID is the custom user id. If the lookup throws or returns an empty
        // value, a fixed string is used instead.
        String adid = null;
        try {
            adid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) { }
        if (TextUtils.isEmpty(adid)) {
            adid = "123456789abcdefg";
        }
        builder.setCustomUserId(adid);
        // The built request parameters apply to every later loadAd call on this manager.
        cpuManager.setRequestParameter(builder.build());
    }
}
