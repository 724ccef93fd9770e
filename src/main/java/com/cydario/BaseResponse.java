/*
 * Fields shared by every reply, filled from the server's JSON: subclasses add their own data
 * object, and the nested classes describe the user and the task progress the server may attach.
 */
package com.cydario;

import java.io.Serializable;
import java.util.List;

/**
 * Common reply shape: code 1 is success, message explains a failure, user_status (when sent) is
 * the server's snapshot of the user.
 */
public class BaseResponse implements Serializable {
    public int code;
    public String message;
    /**
     * Left null when the reply omits it, and BaseResult.setUserStatus turns that null into a null
     * userInfo.
     */
    public UserStatus user_status;

    /**
     * coins is the balance, isWechat 1 for a WeChat-bound user, taskList the task groups.
     */
    public static class UserStatus implements Serializable {
        public int coins;
        public int isWechat;
        public String fullname;
        public String headImage;
        /**
         * Each Task pairs the header of one task group with that group's items.
         */
        public List<Task> taskList;

        public static class Task implements Serializable {
            public Info task_info;
            public List<Item> task_list;

            /**
             * code is an integer string, stat "1" in progress and "2" reward claimable.
             */
            public static class Info implements Serializable {
                public String code;
                public String stat;
                public String name;
                public String desc;
            }

            /**
             * id is co_cl, lu_wh, lu_ca or id_cl; need and speed are integer strings, equal once done.
             */
            public static class Item implements Serializable {
                public String id;
                /**
                 * Being strings, need and speed must be parsed before they are compared: need "3"
                 * with speed "3" is done, while speed "1" is not yet.
                 */
                public String need;
                public String speed;

                public String getId() {
                    return id;
                }

                public String getNeed() {
                    return need;
                }

                public String getSpeed() {
                    return speed;
                }
            }
        }
    }
}
