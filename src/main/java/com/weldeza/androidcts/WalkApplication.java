/*
 * Runs once per process in onCreate: stores the application context for static access, initialises
 * MMKV storage, reads the channel, hooks activity tracking and system events, loads cached config,
 * and pre-initialises Umeng with the channel.
 */
package com.weldeza.androidcts;

import android.app.Application;

import com.tencent.mmkv.MMKV;
import com.umeng.UMManager;

import app.config.ConfigCache;
import app.platform.core.base.AppContextHolder;
import app.reward.ui.ActivityTracker;
import app.reward.ui.ChannelReader;
import app.reward.ui.PrivacyManager;
import app.reward.ui.PrivacyUtils;
import event.broadcast.EventDispatcher;

/**
 * The process start: the start-up steps the code has, in the order their readers need them.
 * The ad SDK starts only after privacy consent; its init callback runs PrivacyUtils.init2, which a
 * start with consent already stored runs at once too.
 */
public class WalkApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so any later static reader finds it.
        AppContextHolder.appContext = this;
        MMKV.initialize(this);
        ChannelReader.instance.readChannel(this);
        registerActivityLifecycleCallbacks(ActivityTracker.INSTANCE);
        EventDispatcher.instance.register(this);
        ConfigCache.instance.load();
        // Runs after readChannel, since it passes the channel that call fills in.
        UMManager.getInstance().preInit(this, "YOUR_UMENG_APP_KEY", ChannelReader.instance.channel);
        if (PrivacyManager.isPrivacyAgreed()) {
            PrivacyUtils.initTaSdk(this);
            PrivacyUtils.init2(this);
        }
    }
}
