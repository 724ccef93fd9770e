/*
 * Binds server task data onto the reward screen. A TaskGroup shows one task: while the task is
 * pending it keeps one TaskItemHolder row per subtask, reusing rows by item id and ordering
 * unfinished rows first, and once its stat is "2" it swaps the rows for a reward button. Each
 * TaskItemHolder draws a subtask's icon, label and progress, and on click it opens the screen that
 * matches the item id. The reward button opens TaskRewardActivity for a finished task or
 * TaskProgressDialog otherwise.
 */
package app.reward.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.platform.ta.api.AdInfo;
import com.platform.ta.api.event.OnAdShowListener;
import com.cydario.BaseResponse;
import com.cydario.InitResponse;
import com.weldeza.androidcts.GetCoinDialog;
import com.weldeza.androidcts.IdiomActivity;
import com.weldeza.androidcts.InsertAdManager;
import com.weldeza.androidcts.LuckyCardActivity;
import com.weldeza.androidcts.LuckyWheelActivity;
import com.weldeza.androidcts.RewardManager;
import com.weldeza.androidcts.TaskProgressDialog;
import com.weldeza.androidcts.TaskRewardActivity;
import com.weldeza.androidcts.abcde.R;

import app.ui.ConfirmListener;
import app.util.DaemonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the task area of the reward screen: the all-done text, the task list and the reward hint,
 * all found under the view passed to the constructor.
 */
public class TaskPanel {

    public Activity activity;
    public LinearLayout taskContainer;
    public View rewardHint;
    public View emptyView;

    public Map<String, TaskGroup> taskGroups = new HashMap<>();

    public TaskPanel(Activity activity, View taskLayout) {
        this.activity = activity;
        emptyView = taskLayout.findViewById(R.id.task_done_layout);
        taskContainer = taskLayout.findViewById(R.id.task_list);
        rewardHint = taskLayout.findViewById(R.id.set_steps_layout);
    }

    /**
     * Views and state for one task card; update must be called before the reward button is
     * clicked, because the click handler reads task.
     */
    public static class TaskGroup {

        /**
         * itemList holds the rows in display order and itemHolders finds the same holders by item
         * id; the two are filled and cleared together.
         */
        public List<TaskItemHolder> itemList = new ArrayList<>();
        public Map<String, TaskItemHolder> itemHolders = new HashMap<>();

        public Activity activity;
        public View rootView;
        public ViewGroup groupLayout;
        public View infoLayout;
        public View rewardView;
        public TextView nameText;
        public TextView descText;
        public View guideView;
        public BaseResponse.UserStatus.Task task;
        public View rewardBg;

        public TaskGroup(Activity activity, View view) {
            this.activity = activity;
            this.rootView = view;
            groupLayout = view.findViewById(R.id.task_group);
            infoLayout = view.findViewById(R.id.task_info_layout);
            view.findViewById(R.id.task_done);
            rewardView = view.findViewById(R.id.task_reward);
            rewardBg = view.findViewById(R.id.task_reward_bg);
            nameText = view.findViewById(R.id.task_name);
            descText = view.findViewById(R.id.task_des);
            guideView = view.findViewById(R.id.task_new_layout);
            // A task whose stat is "2" goes to TaskRewardActivity with its code; any other stat
            // may first show an interstitial and then opens the progress dialog for that code.
            rewardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RewardManager.instance.reportEvent("ta_ti_xi_cl", null);
                    if (TextUtils.equals(task.task_info.stat, "2")) {
                        TaskRewardActivity.start(activity, task.task_info.code);
                    } else {
                        final InitResponse.Data.ConfigInfo config = RewardManager.instance.getConfigInfo();
                        boolean needShow = false;
                        // The interstitial is offered only when config it equals 1 and
                        // has_show_once is still false; the flag is set only from onAdShowSucceed,
                        // so a show that never succeeds leaves it to be tried again on a later
                        // click.
                        if (config != null && config.getIt() == 1 && !DaemonUtils.getPrefBoolean("has_show_once", false)) {
                            needShow = true;
                        }
                        if (needShow) {
                            InsertAdManager.instance.show(activity, new OnAdShowListener() {
                                @Override
                                public void onAdShowSucceed(AdInfo adInfo) {
                                    super.onAdShowSucceed(adInfo);
                                    DaemonUtils.putPrefBoolean("has_show_once", true);
                                }
                            });
                        }
                        // The dialog opens in the same click without waiting for the interstitial,
                        // and its confirm and cancel callbacks do nothing.
                        TaskProgressDialog.startFrom(activity, task.task_info.code, new ConfirmListener() {
                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onConfirm() {
                            }
                        });
                    }
                }
            });
        }

        /**
         * Rebinds the card to task; the stat string picks the layout, "2" for the finished state
         * and anything else for the pending one.
         */
        public void update(BaseResponse.UserStatus.Task task) {
            this.task = task;
            if (!TextUtils.equals(task.task_info.stat, "2")) {
                rewardView.setVisibility(View.INVISIBLE);
                rewardBg.setVisibility(View.INVISIBLE);
                infoLayout.setBackgroundResource(0);
                descText.setVisibility(View.VISIBLE);
                // Rows are matched by item id: a known id is rebound in place, while a new id
                // inflates layout_task without attaching it and then appends it; this loop only
                // adds or rebinds rows.
                for (BaseResponse.UserStatus.Task.Item item : task.task_list) {
                    TaskItemHolder holder = itemHolders.get(item.getId());
                    if (holder == null) {
                        View itemView = LayoutInflater.from(activity).inflate(R.layout.layout_task, groupLayout, false);
                        holder = new TaskItemHolder(activity, itemView, item);
                        itemHolders.put(item.getId(), holder);
                        itemList.add(holder);
                        groupLayout.addView(itemView);
                    } else {
                        holder.bindItem(item);
                    }
                }

                // Moves finished rows (need string equal to speed string) after unfinished ones
                // and returns 0 inside each class; Collections.sort is stable, so order within a
                // class survives. Example: [A done, B open, C done] becomes [B, A, C].
                Collections.sort(itemList, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        TaskItemHolder item1 = (TaskItemHolder) o1;
                        TaskItemHolder item2 = (TaskItemHolder) o2;
                        boolean equal1 = TextUtils.equals(item1.item.getNeed(), item1.item.getSpeed());
                        boolean equal2 = TextUtils.equals(item2.item.getNeed(), item2.item.getSpeed());
                        if ((equal1 && equal2) || (!equal1 && !equal2)) {
                            return 0;
                        }
                        return equal1 && !equal2 ? 1 : -1;
                    }
                });
                // Brings the child views into itemList order, moving only those at the wrong
                // index, which relies on groupLayout holding nothing but these rows; all dividers
                // are shown first, and the last row's divider is then hidden.
                for (int i = 0; i < itemList.size(); i++) {
                    TaskItemHolder holder = itemList.get(i);
                    holder.divider.setAlpha(1.0f);
                    if (groupLayout.indexOfChild(holder.itemView) != i) {
                        groupLayout.removeView(holder.itemView);
                        groupLayout.addView(holder.itemView, i);
                    }
                }
                // Requires at least one row: with an empty task_list and no earlier rows, get(-1)
                // throws.
                itemList.get(itemList.size() - 1).divider.setAlpha(0f);
            } else {
                // Finished state: the reward button replaces the rows, and the holders are
                // discarded so that a later pending update inflates fresh rows.
                rewardView.setVisibility(View.VISIBLE);
                rewardBg.setVisibility(View.VISIBLE);
                infoLayout.setBackgroundResource(R.drawable.bg_task_title_done);
                rewardBg.setBackgroundResource(R.drawable.button_05_green);
                descText.setVisibility(View.GONE);

                groupLayout.removeAllViews();
                itemHolders.clear();
                itemList.clear();
            }
            // Name and description are set in both states, even though the description is hidden
            // once the task is finished.
            nameText.setText(task.task_info.name);
            descText.setText(task.task_info.desc);
        }
    }

    /**
     * One subtask row. bindItem replaces item, and the click handler reads the current item, so a
     * rebind also changes what a click opens.
     */
    public static class TaskItemHolder {

        public Activity activity;

        public View itemView;
        public BaseResponse.UserStatus.Task.Item item;

        public ImageView icon;
        public TextView nameText;
        public ProgressBar progressBar;
        public TextView progressText;
        public View divider;
        public ImageView doTaskBg;
        public TextView doTaskText;

        public TaskItemHolder(Activity activity, View view, BaseResponse.UserStatus.Task.Item item) {
            this.activity = activity;
            this.itemView = view;
            this.item = item;
            icon = view.findViewById(R.id.icon);
            nameText = view.findViewById(R.id.task_item_name);
            progressBar = view.findViewById(R.id.task_progress_bar);
            progressText = view.findViewById(R.id.task_progress_text);

            doTaskText = view.findViewById(R.id.do_task);
            doTaskBg = view.findViewById(R.id.do_task_bg);
            divider = view.findViewById(R.id.task_divider);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseResponse.UserStatus.Task.Item info = TaskItemHolder.this.item;
                    // Each known id logs its own event and opens its own screen; an unrecognised
                    // id does nothing.
                    switch (info.id) {
                        case "co_cl":
                            //去领取红包
                            RewardManager.instance.reportEvent("ta_ho_ba_cl", null);
                            // co_cl passes HongBaoPanel's current reward key to GetCoinDialog,
                            // with a listener that ignores both outcomes.
                            String key = HongBaoPanel.getCurrentRewardKey();
                            GetCoinDialog.startFrom(activity, key, new DialogCallbackNoop(TaskItemHolder.this));
                            break;
                        case "lu_wh":
                            //转盘
                            RewardManager.instance.reportEvent("ta_lu_wh_cl", null);
                            LuckyWheelActivity.start(activity, true, true);
                            break;
                        case "lu_ca":
                            //翻牌
                            RewardManager.instance.reportEvent("ta_lu_ca_cl", null);
                            LuckyCardActivity.start(activity, true, true);
                            break;
                        case "id_cl":
                            //成语
                            RewardManager.instance.reportEvent("ta_id_cl", null);
                            IdiomActivity.start(activity);
                            break;
                    }
                }
            });
            // Binding last means every view is already found and the click listener is set when
            // the first values are drawn.
            bindItem(item);
        }

        /**
         * Draws item: the id chooses the icon and label, each label embedding the need count, and
         * the progress text reads speed/need, e.g. 3/7; an unknown id leaves those views as they
         * were.
         */
        public void bindItem(BaseResponse.UserStatus.Task.Item item) {
            this.item = item;
            switch (item.id) {
                case "co_cl":
                    icon.setBackgroundResource(R.drawable.ic_task_hong_bao);
                    nameText.setText("领取惊喜红包" + item.getNeed() + "次");
                    progressText.setText("" + item.getSpeed() + "/" + item.getNeed() + "");
                    break;
                case "lu_wh":
                    icon.setBackgroundResource(R.drawable.ic_task_wheel);
                    nameText.setText("玩大转盘" + item.getNeed() + "次");
                    progressText.setText("" + item.getSpeed() + "/" + item.getNeed() + "");
                    break;
                case "lu_ca":
                    icon.setBackgroundResource(R.drawable.ic_task_card);
                    nameText.setText("翻红包" + item.getNeed() + "次");
                    progressText.setText("" + item.getSpeed() + "/" + item.getNeed() + "");
                    break;
                case "id_cl":
                    icon.setBackgroundResource(R.drawable.ic_task_idiom);
                    nameText.setText("领取成语红包" + item.getNeed() + "次");
                    progressText.setText("" + item.getSpeed() + "/" + item.getNeed() + "");
                    break;
            }
            // The row counts as finished when need and speed are equal strings, so "5" and "05"
            // are treated as different.
            if (item.getNeed().equals(item.getSpeed())) {
                doTaskText.setText("已完成");
                doTaskBg.setBackgroundResource(R.drawable.button_05_green);
            } else {
                doTaskText.setText("去完成");
                doTaskBg.setBackgroundResource(R.drawable.button_01);
            }
            // Computes the percentage in truncating integer math: speed 3 of need 7 gives 300/7 =
            // 42. Both strings must parse as ints and need must be nonzero, or this line throws.
            // ProgressBar clamps values outside its range.
            int complete = Integer.parseInt(item.getSpeed()) * 100 / Integer.parseInt(item.getNeed());
            progressBar.setProgress(complete);
        }
    }
}
