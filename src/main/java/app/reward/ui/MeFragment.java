/*
 * Builds the "me" tab: initView wires four panels onto the inflated layout, covering coin totals
 * with a withdraw entry, a settings menu, a daily step goal and a quick-withdraw animation.
 * onShown refreshes coins and step progress, restarts the host's idle timer and the withdraw
 * animation, and reports a first-visit event once; onHidden clears the idle flag and stops the
 * animation. Visibility of money-related views follows RewardManager.isAdEnabled(). The step goal
 * is kept in the "target_steps" preference and edited through a StepGoalDialogOpener that shares
 * state with StepGoalPanel.
 */
package app.reward.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.config.ConfigCache;
import app.stats.Statistics;
import app.step.counter.StepManager;
import app.ui.BaseFragment;
import app.util.DaemonUtils;
import com.weldeza.androidcts.FeedbackActivity;
import com.weldeza.androidcts.HtmlActivity;
import com.weldeza.androidcts.PersonalActivity;
import com.weldeza.androidcts.RewardManager;
import com.weldeza.androidcts.TiXianDetailsActivity;
import com.weldeza.androidcts.TiXianDialog;
import com.weldeza.androidcts.abcde.R;

public class MeFragment extends BaseFragment {

    /**
     * Set in initView and read in onShown, so onShown must not run before the view is built.
     */
    public CoinsPanel coinsPanel;
    /**
     * The same panel object is handed to the goal dialog, which writes its target and redraws its
     * progress on confirm.
     */
    public StepGoalPanel stepsPanel;
    public QuickWithdrawController quickWithdrawController;
    /**
     * Clears the host's idle flag and stops the withdraw animation. Relies on initView having run
     * first, since quickWithdrawController is assigned there.
     */
    @Override
    public void onHidden() {
        if (getActivity() instanceof IdleTimerActivity) {
            ((IdleTimerActivity) getActivity()).idleTimerActive = false;
        }
        quickWithdrawController.stopAnimation();
    }

    @Override
    public void onShown() {
        coinsPanel.refresh();
        // The idle delay comes from the cached config key "gu_de_me", falling back to 10000 when
        // absent.
        if (getActivity() instanceof IdleTimerActivity) {
            ((IdleTimerActivity) getActivity()).startIdleTimer(ConfigCache.instance.getLong("gu_de_me", 10000L));
        }
        stepsPanel.updateProgress(StepManager.INSTANCE.getStepCount());

        // The flag is written before reporting, so "sh_me" is sent once per stored preferences
        // rather than on every showing.
        if (!DaemonUtils.getPrefBoolean("has_report_me", false)) {
            DaemonUtils.putPrefBoolean("has_report_me", true);
            RewardManager.instance.reportEvent("sh_me", null);
            Statistics.track("sh_me");
        }
        quickWithdrawController.startAnimation();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    public void initView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // SettingsMenuPanel is not stored because all its work (visibility and click listeners)
        // happens in its constructor.
        coinsPanel = new CoinsPanel(getContext(), view);
        new SettingsMenuPanel(getContext(), view);
        stepsPanel = new StepGoalPanel(getActivity(), view);
        quickWithdrawController = new QuickWithdrawController(getActivity(), view);
    }

    public static class SettingsMenuPanel {
        /**
         * Each row pairs its ViewGroup with the divider under it so both hide together.
         */
        public SettingsRow personalInfoRow, tiXianRow, permissionRow, suggestionsRow, privacyRow, userProtocolRow, versionRow;
        
        public static class SettingsRow {
            public ViewGroup row;
            public View divider;
            public TextView valueText;

            /**
             * Expects the row's title at child 1 and an optional value TextView at child 2; rows
             * with only two children leave valueText null.
             */
            public SettingsRow(ViewGroup row, View divider) {
                this.row = row;
                this.divider = divider;
                TextView textView = (TextView) row.getChildAt(1);
                if (row.getChildCount() > 2) {
                    valueText = (TextView) row.getChildAt(2);
                }
            }

            /**
             * Uses GONE, so hidden rows take no space; a null divider, as on the version row, is
             * left untouched.
             */
            public void setRowVisible(boolean visible) {
                row.setVisibility(visible ? View.VISIBLE : View.GONE);
                if (divider != null) {
                    divider.setVisibility(visible ? View.VISIBLE : View.GONE);
                }
            }
        }

        public SettingsMenuPanel(Context context, View parent) {
            ViewGroup settingsContainer = parent.findViewById(R.id.settings_view);
            personalInfoRow = new SettingsRow(settingsContainer.findViewById(R.id.personal_info),
                    settingsContainer.findViewById(R.id.personal_info_divider));
            tiXianRow = new SettingsRow(settingsContainer.findViewById(R.id.ti_xian_details),
                    settingsContainer.findViewById(R.id.ti_xian_details_divider));
            permissionRow = new SettingsRow(settingsContainer.findViewById(R.id.permission_manager),
                    settingsContainer.findViewById(R.id.permission_manager_divider));
            suggestionsRow = new SettingsRow(settingsContainer.findViewById(R.id.suggestions),
                    settingsContainer.findViewById(R.id.suggestions_divider));
            privacyRow = new SettingsRow(settingsContainer.findViewById(R.id.privacy),
                    settingsContainer.findViewById(R.id.privacy_divider));
            userProtocolRow = new SettingsRow(settingsContainer.findViewById(R.id.user_protocol),
                    settingsContainer.findViewById(R.id.user_protocol_divider));
            // The version row has no divider, so null is passed and setRowVisible skips it.
            versionRow = new SettingsRow(settingsContainer.findViewById(R.id.version),
                    null);
            if (versionRow.valueText != null) {
                versionRow.valueText.setText("1.0.0.221112");
            }
            // The permission row is hidden unconditionally; the personal info and withdraw-detail
            // rows are also hidden when ads are disabled.
            permissionRow.setRowVisible(false);
             if (!RewardManager.instance.isAdEnabled()) {
                 personalInfoRow.setRowVisible(false);
                 tiXianRow.setRowVisible(false);
             }

            personalInfoRow.row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, PersonalActivity.class));
                }
            });
            tiXianRow.row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, TiXianDetailsActivity.class));
                }
            });

            suggestionsRow.row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, FeedbackActivity.class));
                }
            });
            privacyRow.row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HtmlActivity.start(context, "https://www2.stepapp.example/privacy.do?type=com.weldeza.androidcts.abcde&ver=19");
                }
            });

            userProtocolRow.row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HtmlActivity.start(context, "https://www2.stepapp.example/useragree.do?type=com.weldeza.androidcts.abcde&ver=19");
                }
            });
        }
    }
    
    public static class StepGoalPanel {
        /**
         * Last count given to updateProgress, kept so confirming a new goal can redraw the
         * percentage without reading the step count again.
         */
        public int currentSteps;
        /**
         * Guards against opening a second goal window; the opener sets it and confirm, cancel and
         * back each clear it.
         */
        public boolean dialogShowing;
        public TextView progressText, setStepsText;
        /**
         * 0 means no goal is set; the label then asks for one and progress shows 0%, which also
         * avoids dividing by zero.
         */
        public int targetSteps;

        public StepGoalPanel(Context context, View parent) {
            progressText = parent.findViewById(R.id.steps_progress);
            setStepsText = parent.findViewById(R.id.set_steps);
            targetSteps = DaemonUtils.getPrefInt("target_steps", 0);
            setStepsText.setText(targetSteps == 0 ? "设置目标" : targetSteps + "步");
            setStepsText.setOnClickListener(new StepGoalDialogOpener(this, context));
        }

        public void updateProgress(int steps) {
            currentSteps = steps;
            if (targetSteps == 0) {
                progressText.setText("今日走路进度: 0%");
            } else {
                // Integer division truncates: 2500 steps against a goal of 3000 gives 250000 /
                // 3000 = 83%. Past the goal the value goes above 100.
                progressText.setText("今日走路进度: " + (steps * 100 / targetSteps) + "%");
            }
        }
    }
    
    public static class CoinsPanel {
        public TextView totalCoinsText, cashText, todayCoinsText;
        public View withdrawEntry;

        public CoinsPanel(Context context, View parent) {
            totalCoinsText = parent.findViewById(R.id.total_coins);
            cashText = parent.findViewById(R.id.available_cash);
            todayCoinsText = parent.findViewById(R.id.today_coins);
            withdrawEntry = parent.findViewById(R.id.ti_xian);
            withdrawEntry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TiXianDialog.show(context);
                }
            });
            // Texts are filled before the ad check so the panel is populated in both cases.
            refresh();
            if (!RewardManager.instance.isAdEnabled()) {
                // INVISIBLE keeps the entry's space in the layout, unlike the GONE rows of the
                // settings menu.
                withdrawEntry.setVisibility(View.INVISIBLE);
            }
        }

        public void refresh() {
            RewardManager rewardManager = RewardManager.instance;
            // With ads on, coins show as a bare number plus an approximate cash line; otherwise
            // the coin text carries a unit suffix and the cash line is cleared.
            if (rewardManager.isAdEnabled()) {
                totalCoinsText.setText(String.valueOf(rewardManager.getTotalCoins()));
                cashText.setText("约为" + AppUtils.formatMoney(rewardManager.getTotalMoney()) + "元");
            } else {
                totalCoinsText.setText(String.valueOf(rewardManager.getTotalCoins()) + "金币");
                cashText.setText(null);
            }
            // Today's coins are read from the "today_coins" preference, defaulting to 0.
            todayCoinsText.setText("今日获得：" + DaemonUtils.getPrefInt("today_coins", 0) + "金币");
        }
    }
}
