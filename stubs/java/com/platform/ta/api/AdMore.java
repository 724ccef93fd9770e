// Stand-in for the TA ad SDK's ad unit: loads answer at once with an AdInfo built from the request; shows draw a plain ad.
package com.platform.ta.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.platform.core.base.LocalAdParams;
import com.platform.core.service.AdService;
import com.platform.ta.api.event.AdError;
import com.platform.ta.api.event.OnAdLoadListener;
import com.platform.ta.api.event.OnAdRewardListener;
import com.platform.ta.api.event.OnAdShowListener;

import java.util.Arrays;
import java.util.List;

import app.ad.feed.api.callback.DislikeListener;

public class AdMore {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static int requestCount;

    public String unitId;
    public LocalAdParams adParams;
    private OnAdLoadListener loadListener;
    private OnAdShowListener showListener;
    private OnAdRewardListener rewardListener;
    private DislikeListener dislikeListener;
    private AdInfo info;

    public AdMore(Context context) {
    }

    public void setLoadListener(OnAdLoadListener listener) {
        loadListener = listener;
    }

    public void setShowListener(OnAdShowListener listener) {
        showListener = listener;
    }

    public void setRewardListener(OnAdRewardListener listener) {
        rewardListener = listener;
    }

    public void setDislikeListener(DislikeListener listener) {
        dislikeListener = listener;
    }

    public void loadAd(Activity activity) {
        answerLoad();
    }

    public void cacheAd(Context context, boolean preload) {
        answerLoad();
    }

    private String scene() {
        return adParams != null ? adParams.adScene : null;
    }

    /**
     * The ad served is the highest type the request supports; its eCPM (100-2099 fen) follows from the unit id.
     * Units and scenes named in the system property standin.nofill (comma-separated) get no ad.
     */
    private void answerLoad() {
        List<String> noFill = Arrays.asList(System.getProperty("standin.nofill", "").split(","));
        if (noFill.contains(unitId) || noFill.contains(scene())) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    if (loadListener != null) {
                        loadListener.onAdLoadFail(new AdError(40004, "no fill"));
                    }
                }
            });
            return;
        }
        int adType = adParams != null ? Integer.highestOneBit(adParams.supportAdType) : 0;
        int ecpmFen = 100 + Math.floorMod(String.valueOf(unitId).hashCode(), 2000);
        info = new AdInfo(unitId, scene() + "-" + (++requestCount), adType, ecpmFen);
        final AdInfo loaded = info;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (loadListener != null) {
                    loadListener.onAdLoadSuccess(loaded);
                }
            }
        });
    }

    /**
     * Draws into the render's container, or over the whole activity when there is none (full-screen
     * ads: a click anywhere closes them). Native renders inflate the app's layout and fill its texts.
     */
    public void showAd(final Activity activity, AdRender render) {
        final AdInfo shown = info;
        if (activity == null || activity.isFinishing()) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    if (showListener != null) {
                        showListener.onAdShowFail(shown, new AdError(1, "activity is not showing"));
                    }
                }
            });
            return;
        }
        ViewGroup container = render != null ? render.container : null;
        final boolean fullScreen = container == null;
        final ViewGroup parent = fullScreen ? (ViewGroup) activity.findViewById(android.R.id.content) : container;
        NativeAdRender nativeRender = render != null ? render.nativeAdRender : null;
        final View adView;
        View closeView;
        if (nativeRender != null) {
            adView = LayoutInflater.from(activity).inflate(nativeRender.layoutId, parent, false);
            setText(adView, nativeRender.titleId, "广告 · " + scene());
            setText(adView, nativeRender.descriptionTextId, "推广内容 " + unitId);
            setText(adView, nativeRender.callToActionId, "查看详情");
            for (int id : nativeRender.clickViewIds) {
                View clickView = adView.findViewById(id);
                if (clickView != null) {
                    clickView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (showListener != null) {
                                showListener.onAdClick(shown);
                            }
                        }
                    });
                }
            }
            closeView = adView.findViewById(nativeRender.logoLayoutId);
        } else {
            FrameLayout frame = new FrameLayout(activity);
            if (shown != null && shown.getAdType() == 512) {
                // A full-screen video ad: its root carries the SDK's id, which the app looks up by name.
                frame.setId(activity.getResources().getIdentifier("tt_reward_full_root", "id", activity.getPackageName()));
            }
            frame.setBackgroundColor(fullScreen ? Color.DKGRAY : Color.LTGRAY);
            TextView text = new TextView(activity);
            text.setText("广告 · " + scene() + " · " + unitId);
            text.setTextColor(fullScreen ? Color.WHITE : Color.BLACK);
            frame.addView(text, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
            closeView = new TextView(activity);
            ((TextView) closeView).setText("关闭 ×");
            ((TextView) closeView).setTextColor(text.getCurrentTextColor());
            closeView.setPadding(24, 24, 24, 24);
            frame.addView(closeView, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.START));
            frame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (showListener != null) {
                        showListener.onAdClick(shown);
                    }
                    if (fullScreen) {
                        close(parent, v, shown, false);
                    }
                }
            });
            adView = frame;
        }
        if (closeView != null) {
            final boolean dislike = nativeRender != null;
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    close(parent, adView, shown, dislike);
                }
            });
        }
        if (!fullScreen) {
            parent.removeAllViews();
        }
        parent.addView(adView, nativeRender != null ? adView.getLayoutParams() : new ViewGroup.LayoutParams(-1, -1));
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                AdService.report(activity, "ad_show", scene());
                if (showListener != null) {
                    showListener.onAdShowSucceed(shown);
                }
                if ("reward".equals(scene()) && rewardListener != null) {
                    rewardListener.onAdReward(shown);
                }
            }
        });
    }

    private void close(ViewGroup parent, View adView, AdInfo shown, boolean dislike) {
        if (adView.getParent() != parent) {
            return;
        }
        parent.removeView(adView);
        if (dislike && dislikeListener != null) {
            dislikeListener.onDislike(0, "closed");
        }
        if (showListener != null) {
            showListener.onAdDismiss(shown);
        }
    }

    private static void setText(View root, int id, String text) {
        View view = root.findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }
}
