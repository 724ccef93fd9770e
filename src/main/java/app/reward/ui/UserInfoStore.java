/*
 * Process-wide holder of the user info, restored from the user_info JSON preference at
 * construction and rewritten by saveUserInfo. saveUserInfo prunes unusable tasks, orders the rest
 * by numeric code, cuts them to at most two, then stores the result both in memory and as JSON.
 * findTaskByCode and getTaskList only read the in-memory copy.
 */
package app.reward.ui;

import android.text.TextUtils;

import com.cydario.BaseResponse;
import com.cydario.BaseResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import app.json.parser.JsonParser;
import app.stats.Statistics;
import app.util.DaemonUtils;

public class UserInfoStore {

    public static final UserInfoStore instance = new UserInfoStore();

    public BaseResult.UserInfo userInfo;

    /**
     * A missing or empty preference leaves userInfo null.
     */
    public UserInfoStore() {
        String infoStr = DaemonUtils.getPrefString("user_info", null);
        if (!TextUtils.isEmpty(infoStr)) {
            userInfo = JsonParser.parseObject(infoStr, BaseResult.UserInfo.class);
        }
    }

    /**
     * Linear search by task_info.code; a null code, no user info or no tasks give null, as does no
     * match.
     */
    public BaseResponse.UserStatus.Task findTaskByCode(String code) {
        if (code == null) {
            return null;
        }
        if (userInfo == null || userInfo.getTaskList() == null || userInfo.getTaskList().isEmpty()) {
            return null;
        }
        for (BaseResponse.UserStatus.Task task : userInfo.getTaskList()) {
            if (TextUtils.equals(code, task.task_info.code)) {
                return task;
            }
        }
        return null;
    }

    /**
     * Returns null rather than an empty list when there are no tasks.
     */
    public List<BaseResponse.UserStatus.Task> getTaskList() {
        List<BaseResponse.UserStatus.Task> taskList = null;
        if (userInfo != null && userInfo.getTaskList() != null && !userInfo.getTaskList().isEmpty()) {
            taskList = userInfo.getTaskList();
        }
        return taskList;
    }

    public void saveUserInfo(BaseResult.UserInfo userInfo) {
        if (userInfo != null && userInfo.getTaskList() != null && !userInfo.getTaskList().isEmpty()) {
            // Counted on the raw list size, before invalid tasks are dropped.
            if (userInfo.taskList.size() > 2) {
                Statistics.track("in_ta_li");
            }
            for (Iterator<BaseResponse.UserStatus.Task> it = userInfo.getTaskList().iterator(); it.hasNext(); ) {
                BaseResponse.UserStatus.Task task = it.next();
                // A task is dropped when it has no task_info, a null or empty task_list, or a stat
                // other than "1" or "2"; the drop is tracked with its code when the code is known.
                if (task.task_info == null || task.task_list == null || task.task_list.isEmpty()
                        || !TextUtils.equals(task.task_info.stat, "1") && !TextUtils.equals(task.task_info.stat, "2")) {
                    if (task.task_info != null) {
                        Statistics.track("in_ta", task.task_info.code);
                    } else {
                        Statistics.track("in_ta");
                    }
                    it.remove();
                }
            }
            //按code从小到大排序
            Collections.sort(userInfo.taskList, new Comparator<BaseResponse.UserStatus.Task>() {
                @Override
                public int compare(BaseResponse.UserStatus.Task o1, BaseResponse.UserStatus.Task o2) {
                    // Codes must parse as ints, or the sort throws.
                    int code1 = Integer.parseInt(o1.task_info.code);
                    int code2 = Integer.parseInt(o2.task_info.code);
                    if (code1 > code2) return 1;
                    if (code1 < code2) return -1;
                    return 0;
                }
            });
            final int size = userInfo.taskList.size();
            //最多两条
            if (size > 2) {
                //优先已完成的1条数据
                List<BaseResponse.UserStatus.Task> keptTasks = new ArrayList<>();
                // Trim example after sorting: stats [2, 2, 1] keep the first and third tasks, [2,
                // 2, 2] keep only the first, and [1, 2, 1] keep only the first. Lists of two or
                // fewer tasks are left untouched.
                BaseResponse.UserStatus.Task task = userInfo.taskList.get(0);
                if (TextUtils.equals(task.task_info.stat, "2")) {
                    keptTasks.add(task);
                    task = null;
                    for (int i = 1; i < size; i++) {
                        BaseResponse.UserStatus.Task next = userInfo.taskList.get(i);
                        if (TextUtils.equals(next.task_info.stat, "1")) {
                            task = next;
                            break;
                        }
                    }
                }
                if (task != null) {
                    keptTasks.add(task);
                }
                userInfo.setTaskList(keptTasks);
            }
        }
        this.userInfo = userInfo;
        // A null userInfo is saved as an empty string, which the constructor reads back as null.
        DaemonUtils.putPrefString("user_info", userInfo != null ? JsonParser.toJSONString(userInfo) : "");
    }
}
