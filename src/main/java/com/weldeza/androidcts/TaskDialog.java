/*
 * Lists the items of the task found by the "taskCode" intent extra, one inflated row per item. A
 * missing code, an unknown task or an empty item list closes the screen straight away. The action
 * button confirms and finishes, and the close control is handled by TaskDialogCloseListener.
 */
package com.weldeza.androidcts;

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
import app.reward.ui.TaskDialogCloseListener;
import app.reward.ui.UserInfoStore;

public class TaskDialog extends IdleAdActivity {

    @Override
    public boolean interceptBack() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_task);
        String taskCode = getIntent().getStringExtra("taskCode");
        if (TextUtils.isEmpty(taskCode)) {
            finish();
            // finish() does not end onCreate, so the return keeps the code below from running
            // without a task code.
            return;
        }
        ViewGroup taskGroup = findViewById(R.id.task_group);
        BaseResponse.UserStatus.Task task = UserInfoStore.instance.findTaskByCode(taskCode);
        if (task == null || task.task_list == null || task.task_list.isEmpty()) {
            finish();
            return;
        }
        for (BaseResponse.UserStatus.Task.Item item : task.task_list) {
            // Inflating with attachToRoot false takes layout params from taskGroup, and addView
            // then attaches the row exactly once.
            View itemView = LayoutInflater.from(this).inflate(R.layout.layout_task_hint, taskGroup, false);
            // The holder is not stored; its constructor only fills the row's icon and name.
            new TaskItemView(itemView, item);
            taskGroup.addView(itemView);
        }
        findViewById(R.id.action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskDialog.this.confirmAction();
                TaskDialog.this.finish();
            }
        });
        // The layout may not contain the close container, in which case the close control is left
        // unset.
        View close = findViewById(R.id.dialog_close_layout);
        if (close != null) {
            close.setVisibility(View.VISIBLE);
            findViewById(R.id.close_dialog).setOnClickListener(new TaskDialogCloseListener(this));
        }
    }

    /**
     * Maps an item id to an icon and a label that includes getNeed(). For example, "lu_wh" with a
     * need of 3 gets the wheel icon and "玩大转盘3次". The kind numbers only select a branch.
     */
    public static class TaskItemView {
        public ImageView icon;
        public TextView nameText;

        public TaskItemView(View view, BaseResponse.UserStatus.Task.Item item) {
            this.icon = view.findViewById(com.kwad.sdk.R.id.icon);
            this.nameText = view.findViewById(R.id.task_item_name);
            // item.id must not be null, because a switch on a null String throws
            // NullPointerException. Unknown ids leave kind at -1, and the icon and name stay as
            // the layout defines them.
            int kind = -1;
            String id = item.id;
            switch (id) {
                case "id_cl":
                    kind = 0;
                    break;
                case "co_cl":
                    kind = 2;
                    break;
                case "lu_ca":
                    kind = 1;
                    break;
                case "lu_wh":
                    kind = 3;
                    break;
            }
            if (kind == 0) {
                this.icon.setBackgroundResource(R.drawable.ic_task_idiom);
                this.nameText.setText("领取成语红包" + item.getNeed() + "次");
            } else if (kind == 1) {
                this.icon.setBackgroundResource(R.drawable.ic_task_card);
                this.nameText.setText("翻红包" + item.getNeed() + "次");
            } else if (kind == 2) {
                this.icon.setBackgroundResource(R.drawable.ic_task_hong_bao);
                this.nameText.setText("领取惊喜红包" + item.getNeed() + "次");
            } else if (kind == 3) {
                this.icon.setBackgroundResource(R.drawable.ic_task_wheel);
                this.nameText.setText("玩大转盘" + item.getNeed() + "次");
            }
        }
    }
}
