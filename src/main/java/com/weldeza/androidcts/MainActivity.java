/*
 * Hosts the two-tab home screen and decides what appears first in firstViewContainer. Without
 * privacy agreement, it shows PrivacyManager's view and queues SplashAdCallback through
 * PrivacyUtils.runWhenReady. With ads enabled, it may ask for phone-state permission and shows a
 * splash ad, building the tabs when the splash finishes. Otherwise it hides the container and
 * builds the tabs at once. Back presses do nothing until the tabs exist; after that they return to
 * the first tab, and from there they need a second press within 1.5 seconds to exit.
 */
package com.weldeza.androidcts;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zalvotor.tab.FragmentTabLayout;
import com.eventservice.Event;
import com.weldeza.androidcts.abcde.R;

import app.reward.ApiClient;
import event.broadcast.EventDispatcher;
import app.prefs.Prefs;
import app.reward.ui.ActivityHandlerHolder;
import app.reward.ui.AppUtils;
import app.reward.ui.ChannelReader;
import app.reward.ui.HongBaoPanel;
import app.reward.ui.IdleTimerActivity;
import app.reward.ui.LevelReportCallback;
import app.reward.ui.MainActivityPrivacyCallback;
import app.reward.ui.MeFragment;
import app.reward.ui.NotificationHelper;
import app.reward.ui.PrivacyAgreeClickListener;
import app.reward.ui.PrivacyDenyClickListener;
import app.reward.ui.PrivacyLinkClickListener;
import app.reward.ui.PrivacyManager;
import app.reward.ui.ReminderManager;
import app.reward.ui.ResetCounterTask;
import app.reward.ui.SplashAdCallback;
import app.reward.ui.SplashAdController;
import app.reward.ui.UserAgreementClickListener;
import app.reward.ui.PrivacyUtils;
import widget.WidgetEventListener;
import widget.WidgetManager;
import app.stats.Statistics;
import app.ui.tabs.TabInfo;
import app.ui.tabs.TabPagerAdapter;

import java.util.ArrayList;

public class MainActivity extends IdleTimerActivity {

    public FragmentTabLayout tabLayout;
    public FrameLayout firstViewContainer;
    /**
     * Set by initTabs; until then onBackPressed does nothing, which keeps the user on the privacy
     * or splash view.
     */
    public boolean tabsInitialized = false;
    /**
     * Created on the first ad-enabled setupSplashAd call and reused by later calls.
     */
    public SplashAdController splashController;
    /**
     * Optional hook; when consumeBack returns true, that press skips both the tab switch and the
     * exit logic.
     */
    public MainActivity.BackHandler backHandler;
    /**
     * Holds the pending back-press count, the handler that ResetCounterTask is posted on, and the
     * activity used for the exit toast.
     */
    public final ActivityHandlerHolder exitGuard = new ActivityHandlerHolder(this);
    /**
     * Updated by the tab listener; onBackPressed reads its position.
     */
    public TabLayout.Tab selectedTab;

    /**
     * The flag is set first, so back handling becomes active as soon as this runs. Each call
     * builds a fresh walk fragment and me fragment behind a new TabPagerAdapter.
     */
    public final void initTabs() {
        this.tabsInitialized = true;
        this.tabLayout = this.findViewById(R.id.tab_layout);
        ViewPager viewPager = this.findViewById(R.id.tab_pager);
        ArrayList<TabInfo> infoList = new ArrayList<>();
        infoList.add(new TabInfo("走路", R.drawable.bg_tab_walk, new WalkFragment()));
        infoList.add(new TabInfo("我的", R.drawable.bg_tab_me, new MeFragment()));
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(this.getSupportFragmentManager(), infoList);
        viewPager.setAdapter(pagerAdapter);
        this.tabLayout.setupWithViewPager(viewPager);
        // Only onTabSelected does work; it stores the tab that onBackPressed checks.
        TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                MainActivity.this.selectedTab = tab;
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        };
        if (!this.tabLayout.selectedListeners.contains(tabListener)) {
            this.tabLayout.selectedListeners.add(tabListener);
        }
    }

    /**
     * Requests READ_PHONE_STATE only when hongbao is disabled, the permission is currently denied,
     * and the runtime-permission API exists (Android M and later).
     */
    public final void requestPhoneStatePermission() {
        if (!RewardManager.instance.isHongBaoEnabled()) {
            if (PackageManager.PERMISSION_DENIED == ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    long requestTime = Prefs.getPrefLong("permission_request_time", 0L);
                    long currentTime = System.currentTimeMillis();
                    // Ask again at most once every ten minutes
                    if (currentTime - requestTime > 600000L) {
                        this.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 1101);
                        // The time is stored right after asking, whatever the user answers.
                        Prefs.putPrefLong("permission_request_time", System.currentTimeMillis());
                    }
                }
            }
        }
    }

    /**
     * initAfter decides whether finishing also builds the tabs. Without ads it just waits two
     * seconds and hides the container. With ads, the finish callback is replaced on every call, so
     * only the latest initAfter takes effect.
     */
    public final void setupSplashAd(final boolean initAfter) {
        if (!RewardManager.instance.isAdEnabled()) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (initAfter) {
                        MainActivity.this.initTabs();
                    }

                    MainActivity.this.firstViewContainer.setVisibility(View.GONE);
                }
            }, 2000L);
        } else {
            firstViewContainer.setVisibility(View.VISIBLE);
            if (splashController == null) {
                splashController = new SplashAdController(firstViewContainer);
            }

            splashController.finishCallback = new SplashAdController.FinishCallback() {
                @Override
                public void onFinished(boolean hasJump) {
                    if (initAfter) {
                        initTabs();
                    }
                    // The controller is released before the container is hidden.
                    splashController.release();
                    firstViewContainer.setVisibility(View.GONE);
                }};

            splashController.show(this);
        }
    }

    @Override
    public void onBackPressed() {
        if (this.tabsInitialized) {
            // Nothing happens while showingAd, inherited from IdleTimerActivity, is set.
            if (!this.showingAd) {
                if (this.backHandler == null || !this.backHandler.consumeBack()) {
                    // Back from any tab other than the first selects tab 0 instead of counting
                    // toward exit; a null selectedTab counts as the first tab.
                    if (this.selectedTab != null && this.selectedTab.position != 0) {
                        this.tabLayout.selectTab(this.tabLayout.getTabAt(0), true);
                    } else {
                        // Exit only on a second back press within 1.5 seconds
                        ++this.exitGuard.pendingCount;
                        if (this.exitGuard.pendingCount == 1) {
                            AppUtils.showToast(this.exitGuard.activity, "再按一次退出", Toast.LENGTH_SHORT);
                        }

                        // Example: the first press makes pendingCount 1 and shows the toast; a
                        // second press before ResetCounterTask runs makes it 2 and exits; after
                        // the reset, the next press starts again at 1.
                        this.exitGuard.handler.postDelayed(new ResetCounterTask(this.exitGuard), 1500L);
                        boolean shouldExit = this.exitGuard.pendingCount >= 2;
                        if (shouldExit) {
                            // Before exiting it triggers the reminder and asks WidgetManager to
                            // pin a widget. "re_ba_ou" is reported only once, guarded by the
                            // "report_back_out" preference.
                            ReminderManager.instance.trigger();
                            WidgetManager.instance.requestPinWidget(this);
                            boolean hasReportOut = Prefs.getPrefBoolean("report_back_out", false);
                            if (!hasReportOut) {
                                Prefs.putPrefBoolean("report_back_out", true);
                                RewardManager.instance.reportEvent("re_ba_ou", null);
                                Statistics.track("re_ba_ou");
                            }

                            // This is the only path that reaches the default back behavior.
                            super.onBackPressed();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main);
        RewardManager rewardManager = RewardManager.instance;
        this.firstViewContainer = this.findViewById(R.id.first_view_container);
        if (!PrivacyManager.isPrivacyAgreed()) {
            PrivacyManager privacyManager = new PrivacyManager(this, this.firstViewContainer);
            privacyManager.callback = new MainActivityPrivacyCallback(this, privacyManager);
            // The view is inflated without attaching it, and is added to the container explicitly
            // afterwards.
            privacyManager.contentView = LayoutInflater.from(privacyManager.context).inflate(R.layout.view_privacy_2, privacyManager.container, false);
            privacyManager.contentView.findViewById(R.id.user_tv).setOnClickListener(new UserAgreementClickListener(privacyManager));
            privacyManager.contentView.findViewById(R.id.privacy_tv).setOnClickListener(new PrivacyLinkClickListener(privacyManager));
            privacyManager.contentView.findViewById(R.id.agree).setOnClickListener(new PrivacyAgreeClickListener(privacyManager));
            privacyManager.contentView.findViewById(R.id.deny).setOnClickListener(new PrivacyDenyClickListener(privacyManager));
            // These layout params are built but never applied to the view
            new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT).gravity = Gravity.CENTER;
            privacyManager.container.addView(privacyManager.contentView);
            rewardManager.reportEvent("sh_pr", null);
            // "sh_pr" goes to RewardManager on every showing, but to Statistics only the first
            // time.
            boolean hasReport = Prefs.getPrefBoolean("show_privacy", false);
            if (!hasReport) {
                Prefs.putPrefBoolean("show_privacy", true);
                Statistics.track("sh_pr");
            }
            PrivacyUtils.runWhenReady(new SplashAdCallback(this));
        } else if (rewardManager.isAdEnabled()) {
            this.requestPhoneStatePermission();
            this.setupSplashAd(true);
        } else {
            this.firstViewContainer.setVisibility(View.GONE);
            this.initTabs();
        }

        if (!PrivacyManager.isStartupMode()) {
            // Activity is reported only outside startup mode and while the stored index is 0 to 3;
            // LevelReportCallback receives that index.
            int sm_index = Prefs.getPrefInt("is_s_m_index", 0);
            if (sm_index <= 3) {
                ApiClient.instance.reportActive(this, ChannelReader.instance.channel, new LevelReportCallback(this, sm_index));
            }
        }
        WidgetManager widgetManager = WidgetManager.instance;
        // The checked flag makes this run once for the shared WidgetManager instance. The
        // home-event listener is registered only on Android O and later, and only when no widgets
        // exist yet.
        if (!widgetManager.checked) {
            widgetManager.checked = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !widgetManager.hasWidgets(this)) {
                EventDispatcher.instance.addListener(new WidgetEventListener(widgetManager), Event.Id.HOME);
            }
        }
        if (PrivacyManager.isPrivacyAgreed()) {
            NotificationHelper.showStepNotification(this);
        }

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the new one.
        setIntent(intent);
        if (PrivacyManager.isPrivacyAgreed()) {
            NotificationHelper.showStepNotification(this);
        }
        ChannelReader.instance.loaded = true;
    }

    @Override
    public String getIdleTag() {
        String tag = HongBaoPanel.pickRewardSlot();
        if (tag != null) {
            return tag;
        } else {
            return "idle";
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Lets another component take a back press before MainActivity handles it.
     */
    public interface BackHandler {
        boolean consumeBack();
    }
}
