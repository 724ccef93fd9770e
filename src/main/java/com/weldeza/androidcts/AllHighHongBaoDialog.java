/*
 * Red-envelope screen that starts loading the high full-screen ad as it opens and shows it once.
 * onCreate wires the reward view's tap, starts the load with a plain OnAdLoadListener, starts a
 * countdown timer and can reveal a close button from remote config. The body of requestRewardAd
 * runs once per screen: it stops the countdown and the reward view's loop animation, shows the
 * loading view, then shows the stored ad or reports a show failure. onPause and onResume stop and
 * restart that animation, but only while no request is under way.
 */
package com.weldeza.androidcts;

import android.animation.Animator;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.kwad.sdk.R;
import com.platform.ta.api.AdRender;
import com.platform.ta.api.event.OnAdLoadListener;

import app.reward.ui.AllHighHongBaoAdListener;
import app.reward.ui.AllHighCountdownTimer;
import app.reward.ui.HongBaoDismissListener;
import app.reward.ui.HongBaoOpenListener;
import app.reward.ui.IdleAdActivity;
import app.config.ConfigCache;
import app.view.anim.util.AnimationHelper;

public class AllHighHongBaoDialog extends IdleAdActivity {
	public final static int defaultCode = 0;
	/**
	 * Set by the first requestRewardAd call so any later call does nothing.
	 */
	public boolean adRequested = false;

	public boolean finished = false;

	public TextView countdownText;
	public View rewardView;
	public CountDownTimer countDownTimer;
	public Animator rewardAnimator;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.weldeza.androidcts.abcde.R.layout.dialog_all_high_hong_bao);
		rewardView = findViewById(com.weldeza.androidcts.abcde.R.id.get_reward);
		rewardView.setOnClickListener(new HongBaoOpenListener(this));
		countdownText = findViewById(com.weldeza.androidcts.abcde.R.id.countdown_text);
		// The ad loads as the screen opens, for the countdown's end or the tap to show.
		AllHighAdManager.INSTANCE.loadAd(this, new OnAdLoadListener());
		countDownTimer = new AllHighCountdownTimer(AllHighHongBaoDialog.this, 5 * 1000, 1000);
		countDownTimer.start();
		// The close button shows only when the config value is exactly 1; with the default 0 it
		// stays hidden.
		if (ConfigCache.instance.getInt("al_hi_hb_cl", 0) == 1) {
			View closeLayout = findViewById(com.weldeza.androidcts.abcde.R.id.dialog_close_layout);
			if (closeLayout != null) {
				closeLayout.setVisibility(View.VISIBLE);
				findViewById(com.weldeza.androidcts.abcde.R.id.close_dialog).setOnClickListener(new HongBaoDismissListener(this));
			}
		}
	}



	@Override
	public void onPause() {
		super.onPause();
		if (rewardAnimator != null) {
			rewardAnimator.cancel();
			rewardAnimator = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Keeps the loop off once requestRewardAd has made the loading view visible.
		if (findViewById(R.id.loading_view).getVisibility() != View.VISIBLE) {
			rewardAnimator = AnimationHelper.startLoop(rewardView);
		}
	}

	public static void requestRewardAd(AllHighHongBaoDialog dialog) {
		if (!dialog.adRequested) {
			dialog.countdownText.setVisibility(View.GONE);
			dialog.countDownTimer.cancel();
			dialog.adRequested = true;
			dialog.findViewById(R.id.loading_view).setVisibility(View.VISIBLE);
			if (dialog.rewardAnimator != null) {
				dialog.rewardAnimator.cancel();
				dialog.rewardAnimator = null;
			}
			AllHighAdManager manager = AllHighAdManager.INSTANCE;
			dialog.getContentLayout();
			AllHighHongBaoAdListener listener = new AllHighHongBaoAdListener(dialog);
			// Reset to idle before showing, so a later load has to succeed again before another
			// show.
			if (manager.state == AllHighAdManager.State.succeed) {
				manager.state = AllHighAdManager.State.idle;
				manager.ad.setShowListener(listener);
				manager.ad.showAd(dialog, new AdRender());
				return;
			}
			// No loaded ad yet: the same listener hears a show failure with null arguments, so
			// both outcomes end in one place.
			listener.onAdShowFail(null, null);

		}

	}

}
