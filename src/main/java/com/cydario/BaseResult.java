/*
 * Result object that a task builds from a BaseResponse: it carries the code and message, and
 * setUserStatus flattens the reply's UserStatus into a UserInfo.
 */
package com.cydario;

import java.io.Serializable;
import java.util.List;

/**
 * What a task hands to its caller: the reply's code and message, and the user info taken from
 * user_status (null when the reply had none).
 */
public class BaseResult implements Serializable {
    public int code;
    public String message;
    public UserInfo userInfo;

    public void setUserStatus(BaseResponse.UserStatus status) {
        // A missing status clears any earlier userInfo instead of keeping it, so the result always
        // mirrors the latest reply.
        if (status == null) {
            userInfo = null;
            return;
        }
        userInfo = new UserInfo();
        userInfo.coins = status.coins;
        userInfo.isWechat = status.isWechat;
        userInfo.fullname = status.fullname;
        userInfo.headImage = status.headImage;
        // The task list is shared, not copied, so changing it through userInfo also changes the
        // reply's list.
        userInfo.taskList = status.taskList;
    }

    /**
     * Kept as JSON in the pref "user_info".
     */
    public static class UserInfo implements Serializable {
        public int coins;
        public int isWechat;
        public String fullname;
        public String headImage;
        public List<BaseResponse.UserStatus.Task> taskList;

        public String getFullname() {
            return fullname;
        }

        public String getHeadImage() {
            return headImage;
        }

        public List<BaseResponse.UserStatus.Task> getTaskList() {
            return taskList;
        }

        public void setTaskList(List<BaseResponse.UserStatus.Task> taskList) {
            this.taskList = taskList;
        }
    }
}
