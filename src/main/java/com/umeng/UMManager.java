/*
 * Holds one eagerly created instance that passes the app key and channel to UMConfigure: preInit
 * forwards them as given, while init also fixes the phone device type and a null last argument.
 */
package com.umeng;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

public class UMManager {
    private static final UMManager instance = new UMManager();

    public static UMManager getInstance() {
        return instance;
    }

    private UMManager(){
    }

    public void init(Context context, String appKey, String channel) {
        UMConfigure.init(context, appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    public void preInit(Context context, String appKey, String channel) {
        UMConfigure.preInit(context, appKey, channel);
    }
}
