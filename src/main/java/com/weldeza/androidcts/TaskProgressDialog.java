/*
 * Works like TaskDialog, but each row also shows how many times the task was done and whether it
 * is finished. startFrom builds the intent with ConfirmActivity.createIntent and the listener,
 * then adds taskCode. Only an empty task code returns early. A missing task or empty list calls
 * finish yet still reaches the dialog ad request at the end.
 */
package com.weldeza.androidcts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cydario.BaseResponse;
import com.weldeza.androidcts.abcde.R;

import app.reward.ui.IdleAdActivity;
import app.reward.ui.TaskProgressActionListener;
import app.reward.ui.TaskProgressCloseListener;
import app.reward.ui.UserInfoStore;
import app.lang.text.util.StringHelper;
import app.ui.ConfirmActivity;
import app.ui.ConfirmListener;

public class TaskProgressDialog extends IdleAdActivity {

    /**
     * onCreate reads taskCode back and finishes at once if it is null or empty.
     */
    public static void startFrom(Activity activity, String taskCode, ConfirmListener listener) {
        Intent intent = ConfirmActivity.createIntent(activity, TaskProgressDialog.class, listener);
        intent.putExtra("taskCode", taskCode);
        activity.startActivity(intent);
    }

    @Override
    public boolean interceptBack() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_progress_task_act);
        String taskCode = getIntent().getStringExtra("taskCode");
        if (TextUtils.isEmpty(taskCode)) {
            finish();
            return;
        }
        ViewGroup taskGroup = findViewById(R.id.task_group);
        BaseResponse.UserStatus.Task task = UserInfoStore.instance.findTaskByCode(taskCode);
        if (task == null || task.task_list == null || task.task_list.isEmpty()) {
            // This branch finishes without returning, so execution still reaches the
            // DialogAdManager call below; only the rows and listeners are skipped.
            finish();
        } else {
            for (BaseResponse.UserStatus.Task.Item item : task.task_list) {
                View itemView = LayoutInflater.from(this).inflate(R.layout.layout_task_progress, taskGroup, false);
                new TaskProgressItemView(itemView, item);
                taskGroup.addView(itemView);
            }
            findViewById(R.id.action).setOnClickListener(new TaskProgressActionListener(this));
            View close = findViewById(R.id.dialog_close_layout);
            if (close != null) {
                close.setVisibility(View.VISIBLE);
                findViewById(R.id.close_dialog).setOnClickListener(new TaskProgressCloseListener(this));
            }
        }
        // Runs for every non-empty task code, even after finish() in the branch above.
        DialogAdManager.instance.showAd(this, findViewById(R.id.ad_layout));
    }

    /**
     * Maps the item id to an icon, a label with getNeed() and a "已完成N次" progress text built from
     * the speed field. A null id throws at the switch, and unknown ids leave the layout's icon,
     * name and progress as they are. The kind numbering here differs from TaskItemView and only
     * selects a branch.
     */
    public static class TaskProgressItemView {
        public ImageView icon;
        public TextView nameText;
        public TextView statusText;
        public TextView progressText;

        public TaskProgressItemView(View view, BaseResponse.UserStatus.Task.Item item) {
            this.icon = view.findViewById(com.kwad.sdk.R.id.icon);
            this.nameText = view.findViewById(R.id.task_item_name);
            this.statusText = view.findViewById(R.id.status);
            this.progressText = view.findViewById(R.id.do_progress);
            int kind = -1;
            String id = item.id;
            switch (id) {
                case "id_cl":
                    kind = 1;
                    break;
                case "co_cl":
                    kind = 0;
                    break;
                case "lu_ca":
                    kind = 2;
                    break;
                case "lu_wh":
                    kind = 3;
                    break;
            }
            if (kind == 0) {
                this.icon.setBackgroundResource(R.drawable.ic_task_hong_bao);
                this.nameText.setText(StringHelper.newBuilder("领取惊喜红包").append(item.getNeed()).append("次").toString());
                this.progressText.setText("已完成" + item.speed + "次");
            } else if (kind == 1) {
                this.icon.setBackgroundResource(R.drawable.ic_task_idiom);
                this.nameText.setText(StringHelper.newBuilder("领取成语红包").append(item.getNeed()).append("次").toString());
                this.progressText.setText("已完成" + item.speed + "次");
            } else if (kind == 2) {
                this.icon.setBackgroundResource(R.drawable.ic_task_card);
                this.nameText.setText(StringHelper.newBuilder("翻红包").append(item.getNeed()).append("次").toString());
                this.progressText.setText("已完成" + item.speed + "次");
            } else if (kind == 3) {
                this.icon.setBackgroundResource(R.drawable.ic_task_wheel);
                this.nameText.setText(StringHelper.newBuilder("玩大转盘").append(item.getNeed()).append("次").toString());
                this.progressText.setText("已完成" + item.speed + "次");
            }
            // The status is set for every id, including unknown ones. Only exact equality counts
            // as done: a need of 5 and speed 5 gives green "已完成", while speed 4 or 6 gives red
            // "未完成".
            if (item.getNeed().equals(item.getSpeed())) {
                this.statusText.setText("已完成");
                this.statusText.setTextColor(view.getResources().getColor(R.color.green));
                return;
            }
            this.statusText.setText("未完成");
            this.statusText.setTextColor(view.getResources().getColor(R.color.red));
        }
    }
}
