// Stand-in for the Baidu content-feed SDK's loader: each page request answers, on the main thread, items made from the channel and page.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class NativeCPUManager {

    public interface CPUAdListener {
        void onAdError(String msg, int code);

        void onAdLoaded(List<IBasicCPUData> list);

        void onLpCustomEventCallBack(HashMap<String, Object> data);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onDisLikeAdClick(int position, String reason);

        void onExitLp();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String appsid;
    private final CPUAdListener listener;
    private int pageSize = 10;
    public int requestTimeoutMillis;
    public CPUAdRequest request;

    public NativeCPUManager(Context context, String appsid, CPUAdListener listener) {
        this.appsid = appsid;
        this.listener = listener;
    }

    public void setRequestTimeoutMillis(int millis) {
        requestTimeoutMillis = millis;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setRequestParameter(CPUAdRequest request) {
        this.request = request;
    }

    /** Items of a page are 10 minutes apart, newest first, the first page ending now. */
    public void loadAd(int page, int channelId, boolean showAd) {
        final List<IBasicCPUData> items = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        long now = System.currentTimeMillis();
        for (int i = 1; i <= pageSize; i++) {
            int index = (Math.max(page, 1) - 1) * pageSize + i;
            String time = format.format(new Date(now - index * 10 * 60 * 1000L));
            items.add(new Item("频道 " + channelId + " 第 " + page + " 页第 " + i + " 条", "资讯源 " + appsid, time));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoaded(items);
                }
            }
        });
    }

    static class Item implements IBasicCPUData {
        private final String title;
        private final String author;
        private final String updateTime;

        Item(String title, String author, String updateTime) {
            this.title = title;
            this.author = author;
            this.updateTime = updateTime;
        }

        @Override
        public String getType() {
            return "news";
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public String getAuthor() {
            return author;
        }

        @Override
        public String getUpdateTime() {
            return updateTime;
        }

        @Override
        public List<String> getImageUrls() {
            return Collections.emptyList();
        }

        @Override
        public List<String> getSmallImageUrls() {
            return Collections.emptyList();
        }

        @Override
        public void registerViewForInteraction(View view, List<View> clickViews, List<View> creativeViews,
                final CpuNativeStatusCB callback) {
            View.OnClickListener click = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onNotifyPerformance("click");
                    }
                }
            };
            for (List<View> views : Arrays.asList(clickViews, creativeViews)) {
                if (views != null) {
                    for (View v : views) {
                        v.setOnClickListener(click);
                    }
                }
            }
        }
    }
}
