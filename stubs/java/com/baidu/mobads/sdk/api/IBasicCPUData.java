// Stand-in for the Baidu content-feed SDK's feed item: the readable parts of one news row.
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.List;

public interface IBasicCPUData {

    interface CpuNativeStatusCB {
        void onAdStatusChanged(String packageName, int progress);

        void onPrivacyClick();

        void onPermissionShow();

        void onPermissionClose();

        void onPrivacyLpClose();

        void onAdDownloadWindowShow();

        void onNotifyPerformance(String info);
    }

    /** "news" for every item of the stand-in. */
    String getType();

    String getTitle();

    /** The source (publisher) of the item. */
    String getAuthor();

    /** Publication time, "yyyy-MM-dd HH:mm". */
    String getUpdateTime();

    /** Large pictures; empty in the stand-in. */
    List<String> getImageUrls();

    /** Small pictures; empty in the stand-in. */
    List<String> getSmallImageUrls();

    /** Clicks on clickViews or creativeViews are reported to the callback's onNotifyPerformance("click"). */
    void registerViewForInteraction(View view, List<View> clickViews, List<View> creativeViews, CpuNativeStatusCB callback);
}
