/*
 * Hosts an idiom quiz in IdiomView and keeps a running count of solved idioms in the "idiom_total"
 * preference. onCreate restores that count and shows the per-round question count. It shows an
 * interstitial through InsertAdManager when PrivacyManager reports startup mode, and starts a
 * high-unit dialog ad load if none is cached. nextIdiom moves IdiomView to its next word and saves
 * the incremented count; the quiz view reaches this activity through ActivityListener. onResume
 * and onPause switch the inherited idle timer on and off.
 */
package com.weldeza.androidcts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.brisalio.IdiomView;
import com.platform.ta.api.AdInfo;
import com.platform.ta.api.event.AdError;
import com.platform.ta.api.event.OnAdShowListener;
import com.weldeza.androidcts.abcde.R;

import app.reward.ui.IdleTimerActivity;
import app.reward.ui.PrivacyManager;
import app.config.ConfigCache;
import app.stats.Statistics;
import app.util.DaemonUtils;

import java.util.Random;

public class IdiomActivity extends IdleTimerActivity {
	public static final int DEFAULT_CODE = 0;

	public static void start(Activity activity) {
		activity.startActivity(new Intent(activity, IdiomActivity.class));
	}

	public int solvedTotal;
	/**
	 * The same value appears in the rule text and in the counter view.
	 */
	public int questionsLeft = 3;

	public IdiomView idiomView;
	public TextView countView;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_idiom);
		solvedTotal = DaemonUtils.getPrefInt("idiom_total",0);
		TextView configView = findViewById(R.id.des_1);
		configView.setText(new StringBuilder("1. 每答对").append(questionsLeft).append("道题将获得金币奖励；").toString());
		final TextView gradeView = this.findViewById(R.id.grade);
		countView = this.findViewById(R.id.count);
		countView.setText(String.valueOf(questionsLeft));
		idiomView = this.findViewById(R.id.idiom_view);
		idiomView.setListener(new ActivityListener() {

		});
		if (PrivacyManager.isStartupMode()) {
			// Each callback only forwards to the default implementation.
			InsertAdManager.instance.show(this, new OnAdShowListener() {

				@Override
				public void onAdDismiss(AdInfo adInfo) {
					super.onAdDismiss(adInfo);
				}

				@Override
				public void onAdShowFail(AdInfo adInfo, AdError adError) {
					super.onAdShowFail(adInfo, adError);
				}

				@Override
				public void onAdShowSucceed(AdInfo adInfo) {
					super.onAdShowSucceed(adInfo);
				}
			});
		}

		// Loads only when no dialog ad is cached, since loadAd itself does not check loadedAd.
		if (DialogAdManager.instance.loadedAd == null) {
			DialogAdManager.instance.loadAd(this, true);
		}

		RewardManager.instance.reportEvent("sh_id", null);
		Statistics.track("sh_id");
	}

	@Override
	public void onPause() {
		super.onPause();
		idleTimerActive = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The idle delay comes from config key "gu_de_no", 15000 ms by default.
		long delay = ConfigCache.instance.getLong("gu_de_no", 15000L);
		startIdleTimer(delay);
	}

	public static void nextIdiom(IdiomActivity activity) {
		activity.countView.setText(String.valueOf(activity.questionsLeft));
		IdiomView idiomView = activity.idiomView;
		// Example: with 5 words and wordIndex 4, next is 5, so the view stays on the last word,
		// yet solvedTotal is still incremented below.
		int next = idiomView.wordIndex + 1;
		// Move to the next idiom only while one is left
		if (next >= 0 && next < idiomView.words.size()) {
			idiomView.wordIndex = next;
			idiomView.solved = false;
			idiomView.selectedChar = "";
			// A random value from 0 to 3.
			idiomView.answerIndex = new Random().nextInt(4);
			idiomView.refreshChoices();
			idiomView.invalidate();
		}
		// Counted and saved on every call, even when no next word exists.
		activity.solvedTotal++;
		DaemonUtils.putPrefInt("idiom_total", activity.solvedTotal);
	}

	/**
	 * The quiz view's listener; IdiomView reaches this activity through it.
	 */
	public class ActivityListener implements IdiomView.Listener {
		public final IdiomActivity activity = IdiomActivity.this;
	}
}
