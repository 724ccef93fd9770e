/*
 * Shows a coin-reward dialog screen whose payout runs through a RewardManager video session. start
 * and startFrom pass coins, code, source, closeability and close-button delay through the Intent.
 * onCreate reads these, fills in the coin amount and progress hints, creates the session and
 * starts loading its video, and puts any cached DialogAdManager ad into ad_layout. Tapping
 * get_reward shows the video once. The session callbacks then either record the reward in
 * preferences, notify the listener and open NotifyRewardDialog, or cancel and close. onResume and
 * onPause start and stop a looping animation on the reward button and the inherited idle-handler
 * fields.
 */
package com.weldeza.androidcts;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.cydario.BaseResponse;
import com.weldeza.androidcts.abcde.R;

import app.view.anim.util.AnimationHelper;
import app.reward.ui.AppUtils;
import app.reward.ui.IdleAdActivity;
import app.reward.ui.InsertAdHandler;
import app.reward.ui.UserInfoStore;
import app.config.ConfigCache;
import app.stats.Statistics;
import app.ui.ConfirmActivity;
import app.ui.ConfirmListener;
import app.util.DaemonUtils;

import java.util.List;

public class GetCoinDialog extends IdleAdActivity {
	public static final int DEFAULT_REQUEST_CODE = 0;
	public TextView moneyHint;
	public Animator animator;
	public View rewardView;
	public RewardManager.RewardAdSession rewardTask;
	public boolean rewardClaimed = false; //防止领取了多次
	/**
	 * Returned by interceptBack; the reward tap sets it to false and nothing sets it back.
	 */
	public boolean closeable = true;
	/**
	 * -1 until onCreate reads the extra; the session reads it later through a ValueSupplier, so
	 * the value current at payout time is used.
	 */
	public int coins = -1;
	public String from;
	public int code;

	/**
	 * closeShowDelay is in milliseconds; a value of 0 or less shows the close button at once. The
	 * closeable extra only decides whether the button appears, while the interceptBack field
	 * always starts as true.
	 */
	public static void start(Context context, int coins, int code, String from, boolean closeable, long closeShowDelay, ConfirmListener listener) {
		Intent intent = ConfirmActivity.createIntent(context, GetCoinDialog.class, listener);
		intent.putExtra("coins", coins);
		intent.putExtra("code", code);
		intent.putExtra("from", from);
		intent.putExtra("closeable", closeable);
		intent.putExtra("closeShowDelay", closeShowDelay);
		context.startActivity(intent);
	}

	/**
	 * Passes only the source, so code stays -1 and no close button appears. Coins come from
	 * RewardManager while "<from>_reward" is unset; otherwise they stay at -1.
	 */
	public static void startFrom(Context context, String from, ConfirmListener listener) {
		Intent intent = ConfirmActivity.createIntent(context, GetCoinDialog.class, listener);
		intent.putExtra("from", from);
		context.startActivity(intent);
	}

	@Override
	public boolean interceptBack() {
		return closeable;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_get_coin);
		code = getIntent().getIntExtra("code", -1);
		coins = getIntent().getIntExtra("coins", -1);
		from = getIntent().getStringExtra("from");
		// A source not yet rewarded (its "<from>_reward" preference is still false) takes its
		// amount from RewardManager, overriding the coins extra. After the first reward,
		// onProgress sets the flag and the extra is used again.
		if (from != null && !DaemonUtils.getPrefBoolean(from + "_reward", false)) {
			coins = RewardManager.instance.getNumberForCode(from);
		}

		final TextView coinsView = this.findViewById(R.id.coins);
		// The large figure is RewardManager's maximum coins, not the coins field.
		coinsView.setText(String.valueOf(RewardManager.instance.getMaxCoins()));
		moneyHint = findViewById(R.id.money_hint);
		if(RewardManager.instance.isAdEnabled()){
			// Coins are divided by 100000 before formatting; for example, 50000 coins gives
			// formatMoney(0.5).
			moneyHint.setText(new StringBuilder("(≈").append(AppUtils.formatMoney(RewardManager.instance.getMaxCoins()/ 100000.0F)).append("元)").toString());
		}
		final TextView title = this.findViewById(com.kwad.sdk.R.id.title);

		if (TextUtils.equals(from,"idiom")) {
			title.setText("成语红包");
		}else if (TextUtils.equals(from,"newer")) {
			title.setText("新人红包");
		}

		final TextView getCoinHint = findViewById(R.id.get_coin_hint);
		final TextView taskProgressHint = findViewById(R.id.task_progress_hint);
		// This branch runs only when the title was not replaced above and still matches this text.
		if (TextUtils.equals(title.getText(), "惊喜红包")) {
			List<BaseResponse.UserStatus.Task> taskList = UserInfoStore.instance.getTaskList();
			if (taskList != null && taskList.size() == 1) {
				BaseResponse.UserStatus.Task task = taskList.get(0);
				if (task.task_list != null && task.task_list.size() == 1) {
					BaseResponse.UserStatus.Task.Item item = task.task_list.get(0);
					if ("co_cl".equals(item.id)) {
						// Example: need 10 with speed 3 shows 7 more to open, and speed 0 shows
						// 10. Speed at or above need leaves the hint untouched.
						int speed = Integer.parseInt(item.getSpeed());
						int need = Integer.parseInt(item.getNeed());
						if (speed == 0) {
							taskProgressHint.setText(new StringBuilder("开").append(need).append("个红包可提现").toString());
							taskProgressHint.setVisibility(View.VISIBLE);
							getCoinHint.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
						} else if (speed < need) {
							taskProgressHint.setText(new StringBuilder("再开").append(need - speed).append("个红包可提现").toString());
							taskProgressHint.setVisibility(View.VISIBLE);
							getCoinHint.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
						}
					}
				}
			}
		}

		int remainingCoins = RewardManager.instance.getRemainingCoins();
		// A positive remaining balance overwrites any task hint set above.
		if (remainingCoins > 0) {
			taskProgressHint.setText(new StringBuilder("再获得").append(remainingCoins).append("金币即可提现").toString());
			taskProgressHint.setVisibility(View.VISIBLE);
			getCoinHint.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		}

		// With ads disabled, both hints are hidden after all their text has been set.
		if (!RewardManager.instance.isAdEnabled()) {
			taskProgressHint.setVisibility(View.INVISIBLE);
			getCoinHint.setVisibility(View.INVISIBLE);
		}

		boolean showClose = getIntent().getBooleanExtra("closeable", false);
		long closeShowDelay = getIntent().getLongExtra("closeShowDelay", 0);

		if (showClose) {
			if (closeShowDelay > 0) {
				Handler handler = new Handler(Looper.getMainLooper());
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// The delayed post can fire after the screen has closed, so it checks
						// isAlive first.
						if (isAlive()) {
							showCloseButton();
						}
					}
				}, closeShowDelay);
			} else {
				showCloseButton();
			}
		}

		final View loadingView = this.findViewById(com.kwad.sdk.R.id.loading_view);
		rewardView = this.findViewById(R.id.get_reward);
		rewardView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Further taps are ignored once the video has been requested.
				if (rewardClaimed)
					return;

				closeable = false;
				if (animator != null) {
					animator.cancel();
					animator = null;
				}
				rewardClaimed = true;
				// The visible loading view also stops onResume from restarting the button
				// animation when the screen returns from the video.
				loadingView.setVisibility(View.VISIBLE);
				rewardTask.show(GetCoinDialog.this);

				RewardManager.instance.reportEvent("ge_co_cl", null);
				Statistics.track("ge_co_cl");
			}
		});
		rewardTask = RewardManager.instance.createRewardSession(code, from, new RewardManager.ValueSupplier() {
			@Override
			public int get() {
				return coins;
			}
		}, 0, new RewardManager.RewardListener(){

			@Override
			public void onProgress(final int progress) {
				// Each reward increments "<from>_reward_count" and sets "<from>_reward", so later
				// dialogs for this source stop taking the amount from RewardManager. UI work is
				// posted to the main thread.
				int count = DaemonUtils.getPrefInt(from + "_reward_count",0);
				DaemonUtils.putPrefInt(from + "_reward_count",count+1);
				DaemonUtils.putPrefBoolean(from + "_reward",true);
				GetCoinDialog.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ConfirmListener listener = GetCoinDialog.this.listener;
						if (listener != null) {
							listener.onConfirm();
						}
						NotifyRewardDialog.start2(GetCoinDialog.this, progress, true);
						finish();
					}
				});
			}

			@Override
			public void onShow() {
				GetCoinDialog.this.runSafely(new Runnable() {
					@Override
					public void run() {
						AppUtils.onRewardAdShown();
					}
				}, 500);
				// Preloads a dialog ad so a later coin dialog has one ready.
				DialogAdManager.instance.preloadAd(GetCoinDialog.this);
			}

			@Override
			public void onFail(final String message) {
				GetCoinDialog.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ConfirmListener listener = GetCoinDialog.this.listener;
						if (listener != null) {
							listener.onCancel();
						}
						AppUtils.showToast(GetCoinDialog.this, message, Toast.LENGTH_SHORT);

						// Finishes only if the screen is still alive after the toast.
						if (GetCoinDialog.this.isAlive())
							finish();
					}
				});
			}

			@Override
			public void onClose() {
				GetCoinDialog.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Closing the video early shows a tip and finishes; unlike onFail, it does
						// not notify the listener.
						AppUtils.showTip(GetCoinDialog.this, "看完视频，才能领取奖励");
						finish();
					}
				});
			}
		},true);
		rewardTask.loadAd(this);

		FrameLayout adLayout = findViewById(R.id.ad_layout);
		// If no dialog ad is cached, showAd starts loading one and this layout is left as
		// inflated.
		DialogAdManager.instance.showAd(this, adLayout);

		Statistics.track("sh_ge_co");
	}

	@Override
	public void onPause() {
		super.onPause();
		// handlerEnabled stays false until onResume sets it again.
		handlerEnabled = false;
		if (animator != null) {
			animator.cancel();
			animator = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		View loadingView = this.findViewById(com.kwad.sdk.R.id.loading_view);
		if (loadingView.getVisibility() != View.VISIBLE)
			animator = AnimationHelper.startLoop(rewardView);
		// The idle delay comes from config key "gu_in_de", 15000 ms by default. The handler is
		// created once and reused on later resumes.
		long delayMillis = ConfigCache.instance.getLong("gu_in_de", 15000L);
		if (idleHandler == null) {
			idleHandler = new Handler(Looper.getMainLooper(), new InsertAdHandler(this));
		}
		this.delayMillis = delayMillis;
		stopped = true;
		handlerEnabled = true;
		if (idle)
			restartIdleTimer();
	}


	public final void showCloseButton() {
		View dialogCloseLayout = findViewById(R.id.dialog_close_layout);
		// Does nothing if the layout has no close container.
		if (dialogCloseLayout == null)
			return;

		dialogCloseLayout.setVisibility(View.VISIBLE);
		findViewById(R.id.close_dialog).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GetCoinDialog.this.finish();
			}
		});
	}

}
