/*
 * Status callback attached to each bound item. Its constructor takes the adapter but keeps
 * nothing, and every status, privacy, permission, download-window and performance event is
 * ignored.
 */
package app.news;

import com.baidu.mobads.sdk.api.IBasicCPUData;

public class NewsCpuStatusCallback implements IBasicCPUData.CpuNativeStatusCB {
    public NewsCpuStatusCallback(NewsAdapter adapter) { }

    @Override
    public void onAdStatusChanged(String packageName, int progress) {

    }

    @Override
    public void onPrivacyClick() {

    }

    @Override
    public void onPermissionShow() {

    }

    @Override
    public void onPermissionClose() {

    }

    @Override
    public void onPrivacyLpClose() {

    }

    @Override
    public void onAdDownloadWindowShow() {

    }

    @Override
    public void onNotifyPerformance(String info) {

    }
}
