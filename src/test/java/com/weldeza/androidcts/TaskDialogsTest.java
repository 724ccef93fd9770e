/*
 * Checks TaskProgressDialog and TaskDialog against the task list of a fresh server user. That list
 * is parsed into a UserInfo and saved through UserInfoStore before either dialog opens. Both
 * dialogs get the same listener, which appends every callback to heard. The last assertion
 * therefore checks the order: confirm from the progress dialog's action button, then cancel from
 * TaskDialog's close button.
 */
package com.weldeza.androidcts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cydario.BaseResponse;
import com.cydario.BaseResult;
import com.weldeza.androidcts.abcde.R;

import app.reward.ui.UserInfoStore;
import app.ui.ConfirmListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class TaskDialogsTest {
    /**
     * The list order is the order in which the callbacks arrived from both dialogs.
     */
    final List<String> heard = new ArrayList<>();
    final ConfirmListener listener = new ConfirmListener() {
        @Override public void onConfirm() { heard.add("confirm"); }
        @Override public void onCancel() { heard.add("cancel"); }
    };

    @Test
    public void theTaskDialogsListTheGroupsStepsAndReportTheChoice() {
        BackendServer.User user = Screens.user();
        BaseResult.UserInfo info = new BaseResult.UserInfo();
        // Round-tripping through JSON text turns the server's JSON array into typed Task objects.
        info.taskList = JSON.parseArray(user.tasks.toJSONString(), BaseResponse.UserStatus.Task.class);
        UserInfoStore.instance.saveUserInfo(info);
        Activity home = Robolectric.setupActivity(Activity.class);

        // The dialog is started from a bare host activity with task code "2", so Screens.next can
        // pick it up from that host.
        TaskProgressDialog.startFrom(home, "2", listener);
        TaskProgressDialog progress = Screens.next(home, TaskProgressDialog.class);
        // Only the first row of the group is checked: its name, zero times done and the unfinished
        // status.
        View row = ((ViewGroup) progress.findViewById(R.id.task_group)).getChildAt(0);
        assertEquals("玩大转盘2次", text(row, R.id.task_item_name));
        assertEquals("已完成0次", text(row, R.id.do_progress));
        assertEquals("未完成", text(row, R.id.status));
        progress.findViewById(R.id.action).performClick();

        // TaskDialog gets its task code as an intent extra merged in by Screens.open, here code
        // "1", which lists another group.
        TaskDialog task = Screens.open(TaskDialog.class, listener, new Intent().putExtra("taskCode", "1"));
        ViewGroup rows = task.findViewById(R.id.task_group);
        assertEquals("领取惊喜红包3次", text(rows.getChildAt(0), R.id.task_item_name));
        task.findViewById(R.id.close_dialog).performClick();

        // Both buttons must both report to the listener and finish their dialog.
        assertTrue(progress.isFinishing() && task.isFinishing());
        assertEquals(List.of("confirm", "cancel"), heard);
    }

    /**
     * Assumes the view found by id is a TextView; any other view makes the cast throw.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
