/*
 * Applies a successful init result on the main thread. It always saves the user info first. When
 * the isLocal preference is false, it also stores the remote code, timer, dialog and config data
 * in preferences, installs the same objects in RewardManager's fields and then calls the caller's
 * listener.
 */
package com.weldeza.androidcts;

import com.cydario.InitResponse;
import com.cydario.InitResult;

import app.json.parser.JsonParser;
import app.util.DaemonUtils;
import app.reward.ui.UserInfoStore;

public class InitSuccessTask implements Runnable {
    public final InitCallback callback;
    public final InitResult result;

    public InitSuccessTask(InitCallback callback, InitResult result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        // 保存用户信息
        UserInfoStore.instance.saveUserInfo(result.userInfo);

        // This read defaults to false, while RewardManager's readers default to true. When the
        // flag is set, the return skips everything below, so the remote lists are neither stored
        // nor applied and the listener is never called.
        boolean isLocal = DaemonUtils.getPrefBoolean("isLocal", false);
        if (isLocal) return;

        // Writing an explicit false means RewardManager's lookups, which treat a missing key as
        // true, now take their remote branches.
        DaemonUtils.putPrefBoolean("isLocal", false);

        // 保存json
        DaemonUtils.putPrefString("remote_code_info", JsonParser.toJSONString(result.codeInfoList));
        // The lists are stored as JSON so that a later process start can rebuild them lazily in
        // RewardManager when its fields are still null.
        DaemonUtils.putPrefString("timer_code_info", JsonParser.toJSONString(result.timerInfoList));
        DaemonUtils.putPrefString("dialog_info_list", JsonParser.toJSONString(result.dialogInfoList));

        InitResponse.Data.ConfigInfo configInfo = result.configInfo;
        if (configInfo != null) {
            DaemonUtils.putPrefString("config_info", JsonParser.toJSONString(configInfo));
        }

        // codeInfos
        callback.manager.codeInfos = result.codeInfoList;
        // Filling the fields directly makes RewardManager's lazy loaders skip parsing preferences,
        // because they only read preferences while a field is null.
        callback.manager.timerCodeInfos = result.timerInfoList;
        callback.manager.dialogInfos = result.dialogInfoList;
        callback.manager.configInfo = result.configInfo;

        if (callback.listener != null) {
            callback.listener.onResult(result);
        }
    }
}
