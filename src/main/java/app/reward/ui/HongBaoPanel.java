package app.reward.ui;

import android.animation.Animator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvotor.view.ScanningImageView;
import com.cydario.InitResponse;
import com.weldeza.androidcts.GetCoinDialog;
import com.weldeza.androidcts.RewardManager;
import com.weldeza.androidcts.abcde.R;

import app.view.anim.util.AnimationHelper;
import app.ui.ConfirmListener;
import app.ui.anim.ScanRunnable;
import app.util.PrefUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 红包面板控制器
 * <p>
 * 管理4个红包槽位和底部金币领取按钮，
 * 支持抢红包倒计时、刷新策略、金币动画等功能
 */
public class HongBaoPanel {

    public final Activity activity;
    public final View parentView;
    /**
     * Always exactly four slots with ids 1–4. refreshSlots reads indices 0–3 directly.
     */
    public final List<HongBaoSlot> slots = new ArrayList<>();
    public final View coinLayout;
    public final View fingerView;
    public final TextView coinText;
    public final View coinHintView;

    public boolean resumed = false;
    public Timer tickTimer;
    public Animator coinAnimator;

    public HongBaoPanel(Activity activity, View parentView) {
        this.activity = activity;
        this.parentView = parentView;

        // 初始化4个红包槽位
        slots.add(new HongBaoSlot(1, "left_top", parentView.findViewById(R.id.hong_bao_1)));
        slots.add(new HongBaoSlot(2, "right_top", parentView.findViewById(R.id.hong_bao_2)));
        slots.add(new HongBaoSlot(3, "left_bottom", parentView.findViewById(R.id.hong_bao_3)));
        slots.add(new HongBaoSlot(4, "right_bottom", parentView.findViewById(R.id.hong_bao_4)));

        // 配置 qw 为 1 时隐藏第4个红包
        InitResponse.Data.ConfigInfo config = RewardManager.instance.getConfigInfo();
        // A hidden slot 4 stays in the list, is still refreshed and can still be returned by
        // findReadySlot.
        if (config != null && config.getQw() == 1) {
            slots.get(3).slotView.setVisibility(View.GONE);
        }

        // Runs before the coin views are assigned. Only slot views are touched here.
        refreshSlots();

        coinLayout = parentView.findViewById(R.id.get_coin_layout);
        fingerView = parentView.findViewById(R.id.fix_finger);
        coinText = parentView.findViewById(R.id.get_coin);
        coinHintView = parentView.findViewById(R.id.get_coin_hint);

        // 设置金币领取按钮点击事件
        coinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared so resume stops reshowing fingerView until loaded is set again.
                ChannelReader.instance.loaded = false;
                HongBaoSlot readySlot = findReadySlot();
                if (readySlot == null) {
                    AppUtils.showToast(activity, "很快可以领取，请耐心等待...", Toast.LENGTH_SHORT);
                    return;
                }

                GetCoinDialog.startFrom(activity, getCurrentRewardKey(), new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        fingerView.setVisibility(View.GONE);

                        // Looked up again because readiness can change while the dialog is open.
                        HongBaoSlot slot = findReadySlot();
                        if (slot != null) {
                            long now = System.currentTimeMillis();
                            // Stored under "hong_bao_<slotId>", e.g. hong_bao_2, so the
                            // five-minute wait survives restarts.
                            slot.lastClaimTime = now;
                            String prefKey = new StringBuilder()
                                    .append("hong_bao_")
                                    .append(slot.slotId)
                                    .toString();
                            PrefUtils.putPrefLong(prefKey, now);
                            slot.refresh();
                        }
                        updateCoinButton();
                        // The claimed slot may now be waiting, so the refresh timer must run to
                        // bring it back.
                        startTimerIfNeeded();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
        });

        updateCoinButton();
        startTimerIfNeeded();
    }

    /**
     * 获取下一个要领取奖励的key
     */
    public static String getCurrentRewardKey() {
        // Returns "newer" until newer_reward is set. After that it returns a slot name once
        // center_reward is set, otherwise "center". A null from pickRewardSlot also falls back to
        // "center".
        if (!PrefUtils.getPrefBoolean("newer_reward", false)) {
            return "newer";
        }
        if (PrefUtils.getPrefBoolean("center_reward", false)) {
            String source = pickRewardSlot();
            if (source != null) {
                return source;
            }
        }
        return "center";
    }

    /**
     * 从左上/左下/右上/右下中选择金币数量最多的未领取槽位
     */
    public static String pickRewardSlot() {
        // Unclaimed slots are compared in the order left_top, left_bottom, right_top,
        // right_bottom. A later one wins only with strictly more coins, so ties keep the earlier
        // one. An unclaimed left_top is taken even with 0 coins.
        String bestSlotName = null;
        int bestCoins = 0;

        if (!PrefUtils.getPrefBoolean("left_top_reward", false)) {
            bestSlotName = "left_top";
            bestCoins = RewardManager.instance.getNumberForCode("left_top");
        }

        if (!PrefUtils.getPrefBoolean("left_bottom_reward", false)) {
            int lbCoins = RewardManager.instance.getNumberForCode("left_bottom");
            if (lbCoins > bestCoins) {
                bestCoins = lbCoins;
                bestSlotName = "left_bottom";
            }
        }

        if (!PrefUtils.getPrefBoolean("right_top_reward", false)) {
            int rtCoins = RewardManager.instance.getNumberForCode("right_top");
            if (rtCoins > bestCoins) {
                bestCoins = rtCoins;
                bestSlotName = "right_top";
            }
        }

        if (!PrefUtils.getPrefBoolean("right_bottom_reward", false)) {
            int rbCoins = RewardManager.instance.getNumberForCode("right_bottom");
            if (rbCoins > bestCoins) {
                bestSlotName = "right_bottom";
            }
        }

        if (bestSlotName != null) {
            return bestSlotName;
        }
        // Reached when no unclaimed slot had more than 0 coins and left_top is claimed.
        return RewardManager.instance.findUnrewardedSource();
    }

    /**
     * 恢复面板
     */
    public void resume() {
        resumed = true;

        // Cancelled before a new pulse animator is created, so repeated resumes do not stack
        // animations.
        if (coinAnimator != null) {
            coinAnimator.cancel();
            coinAnimator = null;
        }

        if (ChannelReader.instance.loaded) {
            fingerView.setVisibility(View.VISIBLE);
        }

        refreshSlots();
        updateCoinButton();

        coinAnimator = AnimationHelper.startLoop(coinLayout);

        // Skipped if resumed has become false during the 1500 ms delay.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (resumed) {
                    startTimerIfNeeded();
                }
            }
        }, 1500);

        // slotTicker removes its own pending posts first, so repeated resumes keep a single loop.
        postDelayed(slotTicker, 0);
    }

    /**
     * 刷新所有槽位
     */
    public final void refreshSlots() {
        // A claimed slot first returns to its baseName if that is unclaimed, then tries an
        // unclaimed name from the current four. If neither exists, it falls back to baseName.
        for (HongBaoSlot slot : slots) {
            // Rebuilt per slot so renames earlier in this loop are seen by later slots.
            String[] slotNames = {
                    slots.get(0).slotName,
                    slots.get(1).slotName,
                    slots.get(2).slotName,
                    slots.get(3).slotName
            };

            // 已领取时优先换回原始槽位，否则从其他槽位中另选
            if (PrefUtils.getPrefBoolean(slot.slotName + "_reward", false)) {
                String newSlotName = slot.baseName;
                String source;
                if (!PrefUtils.getPrefBoolean(newSlotName + "_reward", false)) {
                    source = newSlotName;
                } else {
                    source = null;
                }
                if (source == null) {
                    source = RewardManager.instance.findUnrewardedSource(slotNames);
                }
                if (source != null) {
                    newSlotName = source;
                }
                slot.slotName = newSlotName;
            }

            slot.refresh();
        }
    }

    public final void updateCoinButton() {
        // Shows "领取<maxCoins>" when any slot is ready, otherwise a wait message.
        HongBaoSlot readySlot = findReadySlot();

        if (readySlot != null) {
            coinHintView.setVisibility(View.VISIBLE);
            String rewardKey = getCurrentRewardKey();
            if ("center".equals(rewardKey)) {
                PrefUtils.getPrefBoolean("center_reward", false);
            }

            coinText.setText(
                    new StringBuilder().append("领取").append(RewardManager.instance.getMaxCoins()).toString());
        } else {
            coinHintView.setVisibility(View.GONE);
            coinText.setText("请耐心等待");
        }
    }

    /**
     * 定期为可领取的槽位播放扫光效果
     */
    public final Runnable slotTicker = new Runnable() {
        @Override
        public void run() {
            Handler handler = parentView.getHandler();
            if (handler != null) {
                handler.removeCallbacks(slotTicker);
            }

            for (HongBaoSlot slot : slots) {
                if (slot.ready) {
                    // Captured once per slot from the icon's drawing cache. If the icon is not
                    // measured yet, the null stays and is retried on the next tick.
                    if (slot.scanningView.getSrcBitmap() == null) {
                        View icon = slot.iconView;
                        Bitmap bitmap = null;

                        if (icon != null) {
                            icon.setDrawingCacheEnabled(true);
                            icon.buildDrawingCache();
                            Bitmap cache = icon.getDrawingCache();
                            int width = icon.getMeasuredWidth();
                            int height = icon.getMeasuredHeight();
                            if (width > 0 && height > 0 && cache != null) {
                                bitmap = Bitmap.createBitmap(cache, 0, 0, width, height);
                                icon.destroyDrawingCache();
                            }
                        }
                        slot.scanningView.setSrcBitmap(bitmap);
                    }

                    if (slot.scanningView.srcBitmap != null) {
                        slot.scanningView.post(new ScanRunnable(slot.scanningView));
                    }
                }
            }
            // Repeats every 3000 ms. The loop ends once parentView has no handler.
            postDelayed(this, 3000);
        }
    };

    /**
     * 红包槽位内部类
     */
    public class HongBaoSlot {
        public int slotId;
        public String slotName;
        public String baseName;
        public View slotView;
        public ImageView iconView;
        public TextView titleView;
        public View coinsLayout;
        public TextView coinsText;
        public ScanningImageView scanningView;
        public boolean ready = false;
        public long lastClaimTime;

        public HongBaoSlot(int id, String name, View view) {
            this.slotId = id;
            this.slotName = name;
            this.baseName = name;
            this.slotView = view;

            this.iconView = view.findViewById(com.kwad.sdk.R.id.icon);
            this.titleView = view.findViewById(com.kwad.sdk.R.id.text);
            this.coinsLayout = view.findViewById(R.id.coins_layout);
            this.coinsText = view.findViewById(R.id.coins);
            this.scanningView = view.findViewById(R.id.scanning);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ready) {
                        GetCoinDialog.startFrom(outer().activity, slotName, new ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                lastClaimTime = System.currentTimeMillis();
                                PrefUtils.putPrefLong(new StringBuilder()
                                        .append("hong_bao_")
                                        .append(slotId)
                                        .toString(), lastClaimTime);
                                refresh();
                                startTimerIfNeeded();
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                    } else {
                        AppUtils.showToast(outer().activity, "时间未到，请稍等...", Toast.LENGTH_SHORT);
                    }
                }
            });

            // Defaults to 0 when never claimed, so elapsed time is huge and the slot is ready.
            this.lastClaimTime = PrefUtils.getPrefLong("hong_bao_" + id, 0L);
            refresh();
        }

        public void refresh() {
            // A "<slotName>_reward_count" of 0 or 1 means always ready. Above that, a five-minute
            // wait from lastClaimTime applies.
            int count = PrefUtils.getPrefInt(slotName + "_reward_count", 0);

            if (count <= 1) {
                ready = true;
                titleView.setText("惊喜红包");
            } else {
                // Remaining = 300000 - (now - lastClaimTime). Claimed 200000 ms ago leaves 100000
                // ms. At most 1000 ms left counts as ready.
                long endTime = 5 * 60 * 1000L - (System.currentTimeMillis() - lastClaimTime);
                if (endTime > 1000L) {
                    ready = false;
                    SimpleDateFormat formatter = new SimpleDateFormat("mm:ss", Locale.getDefault());
                    // A span of time, not a time of day: read in UTC, so no zone offset is added.
                    formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                    titleView.setText(formatter.format(new Date(endTime)));
                } else {
                    ready = true;
                    titleView.setText("惊喜红包");
                }
            }

            // A waiting slot shows its countdown. A ready one shows the coin count at 1000 coins or
            // more, and below that the title.
            if (!ready) {
                titleView.setVisibility(View.VISIBLE);
                coinsLayout.setVisibility(View.GONE);
            } else if (RewardManager.instance.getMaxCoins() >= 1000) {
                titleView.setVisibility(View.GONE);
                coinsLayout.setVisibility(View.VISIBLE);
                coinsText.setText("" + RewardManager.instance.getMaxCoins());
            } else {
                titleView.setText("惊喜红包");
                titleView.setVisibility(View.VISIBLE);
                coinsLayout.setVisibility(View.GONE);
            }
        }

        private HongBaoPanel outer() {
            return HongBaoPanel.this;
        }
    }

    /**
     * 查找可领取的槽位
     */
    public final HongBaoSlot findReadySlot() {
        // First ready slot in list order, or null when none is ready.
        for (HongBaoSlot slot : slots) {
            if (slot.ready) {
                return slot;
            }
        }
        return null;
    }

    /**
     * 停止定时器
     */
    public final void stopTimer() {
        // A cancelled Timer cannot be reused, so it is dropped and startTimerIfNeeded creates a
        // new one.
        if (tickTimer != null) {
            tickTimer.cancel();
            tickTimer = null;
        }
    }

    /**
     * 刷新未就绪的槽位，全部就绪后停止定时器
     */
    public final Runnable slotRefresher = new Runnable() {
        @Override
        public void run() {
            // allReady is judged before refreshing, so the timer stops one tick after the last
            // slot turns ready.
            boolean allReady = true;
            for (HongBaoSlot slot : slots) {
                if (!slot.ready) {
                    allReady = false;
                    slot.refresh();
                }
            }
            updateCoinButton();
            if (allReady) {
                stopTimer();
            }
        }
    };

    public final void postDelayed(Runnable runnable, long delay) {
        Handler handler = parentView.getHandler();
        // Without an attached parentView there is no handler and the runnable is silently dropped.
        if (handler != null) {
            if (delay <= 0L) {
                handler.post(runnable);
            } else {
                handler.postDelayed(runnable, delay);
            }
        }
    }

    /**
     * 启动定时器（仅在有未就绪的槽位时）
     */
    public final void startTimerIfNeeded() {
        boolean hasUnready = false;
        for (HongBaoSlot slot : slots) {
            if (!slot.ready) {
                hasUnready = true;
                break;
            }
        }

        if (!hasUnready) {
            stopTimer();
            return;
        }

        // Only one refresh timer runs at a time.
        if (tickTimer != null) {
            return;
        }

        tickTimer = new Timer();
        tickTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Timer ticks run on a background thread. Posting through parentView's handler
                // keeps slot updates on the UI thread.
                postDelayed(slotRefresher, 0);
            }
        }, 0, 1000);
    }
}
