/*
 * Clock-in screen that fetches the clock-in status, draws it and routes its one action button by
 * that status. onCreate binds views, starts loadClockStatus and asks RewardAdManager for an ad
 * ahead of time. loadClockStatus hands the result to the UI thread, where it sets the button
 * label, progress text and bar, a grid of day cells and, after a clock-in, a cool-down timer. The
 * loading and cooling flags gate the button, whose taps open a reward ad session, a reward ad or a
 * WeChat login. showHint draws short messages for 3 seconds.
 */
package com.weldeza.androidcts;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.cydario.BaseResult;
import com.cydario.ClockInitResponse;
import com.cydario.ClockInitResult;
import com.weldeza.androidcts.abcde.R;

import app.reward.ClockInitListener;
import app.reward.ui.ActivityTracker;
import app.reward.ui.AppUtils;
import app.reward.ui.ClockInitManager;
import app.reward.ui.ClockUpAdShowListener;
import app.reward.ui.ClockUpCloseClick;
import app.reward.ui.ClockUpConfirmCallback;
import app.reward.ui.ClockUpHintCallback;
import app.reward.ui.ClockUpTimer;
import app.reward.ui.EcpmReportListener;
import app.reward.ui.IdleAdActivity;
import app.reward.ui.UserInfoStore;
import withdraw.ui.DelayedLoadingDialog;
import app.stats.Statistics;
import app.util.ActivityUtils;
import app.util.DaemonUtils;
import app.lang.text.util.StringHelper;

import java.text.DecimalFormat;

public class ClockUpDialog extends IdleAdActivity {
	public final static int defaultCode = 0;

	public TextView statusText;
	public LinearLayout itemsContainer;
	public View okContainer;
	public ProgressBar progressBar;
	public TextView speedText;


	/**
	 * One day cell of the grid. Its constructor reads clockInitResult from the enclosing screen,
	 * so it may only be built after a result has been stored.
	 */
	public class ClockItemView {
		public ClockInitResponse.Item item;
		public View itemView;
		public View mainGroup;
		public TextView tiXianView;
		public TextView daysView;
		public TextView moneyView;

		public ClockItemView(View itemView, int index, ClockInitResponse.Item item) {
			this.itemView = itemView;
			this.item = item;
			mainGroup = itemView.findViewById(R.id.main_group);
			tiXianView = itemView.findViewById(R.id.ti_xian);
			daysView = itemView.findViewById(R.id.days);
			moneyView = itemView.findViewById(R.id.money);
			DecimalFormat decimalFormat = new DecimalFormat("0.0");
			// money is in hundredths and shown with one decimal: 150 gives "1.5", 1000 gives
			// "10.0".
			moneyView.setText(decimalFormat.format(item.money / 100f));
			// Highlights the cell whose days matches status.days with green day text, the visible
			// label, a background and 8 dp side padding; other cells get black text, no background
			// and no side padding.
			if (item.days == clockInitResult.status.days) {
				daysView.setTextColor(getResources().getColor(R.color.green));
				tiXianView.setVisibility(View.VISIBLE);
				mainGroup.setBackgroundResource(R.drawable.bg_main_view);
				int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
				mainGroup.setPadding(margin, mainGroup.getPaddingTop(), margin, mainGroup.getPaddingBottom());
			} else {
				daysView.setTextColor(Color.BLACK);
				tiXianView.setVisibility(View.GONE);
				mainGroup.setBackground(null);
				mainGroup.setPadding(0, mainGroup.getPaddingTop(), 0, mainGroup.getPaddingBottom());
			}
			// stat 1 shows "consecutive N days"; any other stat shows "clocked in" in green and
			// drops the label and background, though a highlighted cell keeps its padding.
			if (item.stat == 1) {
				daysView.setText(StringHelper.newBuilder("连续").append(item.days).append("天").toString());
			} else {
				daysView.setText("已打卡");
				daysView.setTextColor(getResources().getColor(R.color.green));
				tiXianView.setVisibility(View.GONE);
				mainGroup.setBackground(null);
			}
		}
	}

	public TextView taskHintText;
	public TextView okButton;
	/**
	 * Null until the first result arrives; the click handler relies on loading being true until
	 * then.
	 */
	public ClockInitResult clockInitResult;

	public Handler hintHandler;
	public View hintView;
	public String hintText;
	/**
	 * Set when a cool-down timer starts; while true, taps only show a hint and a status result
	 * does not overwrite the countdown label.
	 */
	public boolean cooling = false;
	/**
	 * True from the start of loadClockStatus until its result or failure is handled on the UI
	 * thread.
	 */
	public boolean loading = false;
	public CountDownTimer countDownTimer;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_clock_up);
		statusText = findViewById(R.id.clock_up_status);
		taskHintText = findViewById(R.id.clock_up_task_hint);
		progressBar = findViewById(R.id.clock_up_task_progress_bar);
		speedText = findViewById(R.id.video_progress_text);
		itemsContainer = findViewById(R.id.clock_up_items);
		okContainer = findViewById(R.id.ok_container);
		okButton = findViewById(R.id.hong_bao_ok);
		okContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap is reported and tracked, including taps that end in a hint below.
				RewardManager.instance.reportEvent("cl_up_cl", null);
				Statistics.track("cl_up_cl");
				// Checked first because clockInitResult is still null before the first result, and
				// reading its status would fail.
				if (loading) {
					showHint("努力加载中，请稍后");
					return;
				}
				if (cooling) {
					showHint("冷却中,可观看其他视频赚钱");
					return;
				}
				// Status 1 and 3 both start a reward ad session; status 2 needs a WeChat user,
				// otherwise the login dialog opens instead.
				switch (clockInitResult.status.clock_stat) {
					case 1: {
						startWithdraw(ClockUpDialog.this);
					}
					break;
					case 2: {
						BaseResult.UserInfo userInfo = UserInfoStore.instance.userInfo;
						if (userInfo != null && userInfo.isWechat == 1) {
							// Shown with an empty message and handed to the show listener together
							// with this screen.
							DelayedLoadingDialog loadingDialog = new DelayedLoadingDialog(ClockUpDialog.this);
							loadingDialog.showWithMessage("");
							RewardAdManager.instance.showAd(ClockUpDialog.this, new ClockUpAdShowListener(ClockUpDialog.this, loadingDialog), null);

						} else {
							WechatLoginDialog.start(ClockUpDialog.this, new ClockUpConfirmCallback(ClockUpDialog.this));
						}
					}
					break;
					case 3: {
						startWithdraw(ClockUpDialog.this);
					}
					break;
				}

			}
		});
		loadClockStatus();
		// Requests a reward ad alongside the status call.
		RewardAdManager.instance.requestAd(this, null);

		View closeLayout = findViewById(R.id.dialog_close_layout);
		if (closeLayout != null) {
			closeLayout.setVisibility(View.VISIBLE);
			findViewById(R.id.close_dialog).setOnClickListener(new ClockUpCloseClick(this));
		}


	}

	public final void loadClockStatus() {
		// Blocks the action button until the callback below resets it.
		loading = true;
		// 显示等待框
		DelayedLoadingDialog loadingDialog = new DelayedLoadingDialog(this);
		loadingDialog.showWithMessage("");
		ClockInitManager.instance.initClock(new ClockInitListener() {
			@Override
			public void onResult(ClockInitResult result) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// A closed screen gets no view updates, but the loading dialog is still
						// dismissed and loading cleared below.
						if (isActive()) {
							clockInitResult = result;
							boolean clocked = false;
							switch (clockInitResult.status.clock_stat) {
								case 1: {
									clocked = true;
									// With a cool-down running, the label keeps showing the
									// remaining seconds.
									if (!cooling) {
										okButton.setText("打卡");
									}
								}
								break;
								case 2: {
									okButton.setText("立即提现");
								}
								break;
								case 3: {
									okButton.setText("打卡");
								}
								break;
							}
							// Fallback goal when clock_cash_condition is not a number; the
							// progress text still shows the raw string.
							int totalSpeed = 15;
							try {
								totalSpeed = Integer.parseInt(clockInitResult.status.clock_cash_condition);
							} catch (Exception e) {

							}
							speedText.setText(clockInitResult.status.clock_speed + "/" + clockInitResult.status.clock_cash_condition);
							statusText.setText(Html.fromHtml(StringHelper
									.newBuilder("已经连续打卡 <font color=\"#f84d45\">")
									.append(clockInitResult.status.clocked_days)
									.append("天</font>")
									.toString()));
							taskHintText.setText(Html.fromHtml(StringHelper
									.newBuilder("提现条件: 观看<font color=\"#f84d45\">")
									.append(clockInitResult.status.clock_cash_condition)
									.append("个</font>视频")
									.toString()));
							// Percentage of the goal: speed 6 with condition "15" gives 6 * 100 /
							// 15 = 40.
							progressBar.setProgress(clockInitResult.status.clock_speed * 100 / totalSpeed);

							// Rebuilt from scratch on each result: up to three cells in the first
							// row, then all remaining cells in a second row, each with equal
							// weight.
							itemsContainer.removeAllViews();
							LinearLayout.LayoutParams paramas;

							LinearLayout firstRow = new LinearLayout(ClockUpDialog.this);
							firstRow.setOrientation(LinearLayout.HORIZONTAL);
							firstRow.setGravity(Gravity.CENTER);
							paramas = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
							paramas.gravity = Gravity.CENTER;
							paramas.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
							paramas.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
							itemsContainer.addView(firstRow, paramas);
							for (int i = 0; i < 3 && i < clockInitResult.itemList.size(); ++i) {
								ClockInitResponse.Item item = clockInitResult.itemList.get(i);
								View view = LayoutInflater.from(ClockUpDialog.this).inflate(R.layout.layout_clock_up_item, firstRow, false);
								ClockUpDialog.ClockItemView itemView = new ClockUpDialog.ClockItemView(view, i, item);
								paramas = new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
								paramas.weight = 1;
								paramas.gravity = Gravity.CENTER;
								firstRow.addView(itemView.itemView, paramas);
							}

							// A second row exists only for more than three items; 5 items give
							// rows of 3 and 2 cells.
							if (clockInitResult.itemList.size() > 3) {
								LinearLayout secondRow = new LinearLayout(ClockUpDialog.this);
								secondRow.setOrientation(LinearLayout.HORIZONTAL);
								secondRow.setGravity(Gravity.CENTER);
								paramas = new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
								paramas.gravity = Gravity.CENTER;
								paramas.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
								itemsContainer.addView(secondRow, paramas);
								for (int i = 3; i < clockInitResult.itemList.size(); ++i) {
									ClockInitResponse.Item item = clockInitResult.itemList.get(i);
									View view = LayoutInflater.from(ClockUpDialog.this).inflate(R.layout.layout_clock_up_item, secondRow, false);
									ClockUpDialog.ClockItemView itemView = new ClockUpDialog.ClockItemView(view, i, item);
									paramas = new LinearLayout.LayoutParams(
											LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
									paramas.weight = 1;
									paramas.gravity = Gravity.CENTER;
									secondRow.addView(itemView.itemView, paramas);
								}
							}
							// The cool-down only starts after a clock-in (status 1) and never
							// stacks on a running one.
							if (clocked && !cooling) {
								long start = System.currentTimeMillis();
								long clock_cd_time = DaemonUtils.getPrefLong("clock_cd_time", 0);
								// clock_cd_time is a stored time in milliseconds and middle_time
								// is in seconds. Example: middle_time 600, stored 120000 ms ago,
								// gives 120 s elapsed and 480 s remaining, passed to the timer as
								// 480000.
								long elapsedSeconds = (start - clock_cd_time) / 1000;
								long remain = clockInitResult.status.middle_time - elapsedSeconds;
								// With no stored time the elapsed value is huge, remain goes
								// negative and no timer starts; 1 second or less is also skipped.
								if (remain > 1) {
									cooling = true;
									countDownTimer = new ClockUpTimer(ClockUpDialog.this, remain * 1000, 1000);
									countDownTimer.start();
								}
							}

						}
						// Runs whether or not the screen is still active, so the loading dialog
						// never stays up.
						loadingDialog.dismissDelayed();
						loading = false;
					}
				});
			}

			@Override
			public void onFail(int code, String message) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (isActive()) {
							AppUtils.showToast(ClockUpDialog.this, message, Toast.LENGTH_SHORT);
							// Without a status the screen cannot work, so a failure shows the
							// message and closes it.
							finish();
						}
						loadingDialog.dismissDelayed();
						loading = false;
					}
				});
			}
		});
	}

	/**
	 * The ecpm report listener and the session share one hint callback built on this screen;
	 * loading and showing are called back to back on the same session.
	 */
	public static void startWithdraw(ClockUpDialog clockUpDialog) {
		RewardManager manager = RewardManager.instance;
		ClockUpHintCallback callback = new ClockUpHintCallback(clockUpDialog);
		EcpmReportListener listener = new EcpmReportListener(manager, callback);
		RewardManager.RewardAdSession rewardAdSession = new RewardManager.RewardAdSession(listener, callback);
		rewardAdSession.loadAd(clockUpDialog);
		rewardAdSession.show(clockUpDialog);
	}

	// shows the remaining cool-down seconds, or the clock-in label once it reaches zero
	public static void updateOkButton(ClockUpDialog clockUpDialog, int seconds) {
		if (clockUpDialog.isActive()) {
			clockUpDialog.okButton.setText(seconds == 0 ? "打卡" : String.valueOf(seconds));
		}
	}


	public boolean useCustomStyle() {
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The cool-down timer goes with the screen, or it ticks on until the cool-down ends.
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
	}


	public void showHint(String text) {
		// Hints go to whichever activity is resumed now, which may not be this screen.
		Activity activity = ActivityTracker.INSTANCE.resumedActivity;
		if (!ActivityUtils.isActivityAlive(activity)) {
			return;
		}
		FrameLayout container = ActivityUtils.getContentFrame(activity);
		if (container == null) {
			return;
		}
		// The same text as the hint already up is ignored rather than stacked.
		if (TextUtils.equals(text, hintText))
			return;
		// A new hint replaces the old one: the old view is removed and its pending removal
		// cancelled.
		if (hintView != null) {
			hintHandler.removeCallbacksAndMessages(null);
			if (hintView.getParent() instanceof ViewGroup) {
				((ViewGroup) hintView.getParent()).removeView(hintView);
			}
		}
		try {
			final View hint = LayoutInflater.from(activity)
					.inflate(R.layout.layout_center_hint, container, false);
			((TextView) hint.findViewById(R.id.hint)).setText(text);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT
			);
			params.gravity = Gravity.CENTER;
			container.addView(hint, params);
			if (hintHandler == null) {
				hintHandler = new Handler(Looper.getMainLooper());
			}
			// After 3 seconds the hint is removed; hintText is cleared only if no newer hint
			// replaced it.
			hintHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (TextUtils.equals(text, hintText)) {
						hintText = null;
					}
					try {
						if (ActivityUtils.isActivityAlive(activity)) {
							container.removeView(hint);
						}
					} catch (Exception e) {
					}
				}
			}, 3 * 1000);
			hintText = text;
			hintView = hint;
		} catch (Exception e) {
			hintText = null;
			hintView = null;
		}
	}



}
