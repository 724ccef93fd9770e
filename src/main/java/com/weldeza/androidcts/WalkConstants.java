/*
 * Static reminder definitions: getReminders builds the four Info entries and refreshes each enable
 * flag from reminder_enable_<id>, which ReminderSettingsActivity writes. Each Info counts its
 * showings per day under reminder_show_<id>_<today>. The hints are format strings with %s or %d
 * followed by a literal percent sign.
 */
package com.weldeza.androidcts;

import com.weldeza.androidcts.abcde.R;

import app.reward.ui.AppUtils;
import app.util.DaemonUtils;

import java.util.Arrays;
import java.util.List;

public class WalkConstants {

    /**
     * The out-of-app reminders. The id tells MainActivity what to open ("reminder_id": 7 news,
     * 9 clock-in); 2 and 4 fill their hint with the step and cash-out progress.
     */
    public static class Reminder {
        /**
         * Kept as one shared instance, so every getReminders call refreshes this same object's
         * enable flag, while the other three entries are new each time.
         */
        public static final Info stepProgressInfo = new Info(2, 3, "07:00", "23:00", R.drawable.walk_man,
                "今日步数", "今日步数目标已完成%s%%，继续加油吧", "去查看", "取消");

        /** A new list, in priority order, with each reminder's switch as the settings left it. */
        public static List<Info> getReminders() {
            // Arrays.asList gives a fixed-size list: callers may change entries but cannot add or
            // remove them.
            List<Info> infos = Arrays.asList(
                    new Info(9, 1, "08:00", "12:00", R.drawable.ic_gift, "打卡提现", "今日还未打卡，打卡领现金", "去打卡", "取消"),
                    new Info(4, 2, "12:00", "23:00", R.drawable.ic_coin, "提现进度", "提现进度已达%d%%，快去提现吧", "去提现", "取消"),
                    new Info(7, 2, "06:00", "23:30", R.drawable.ic_hong_bao, "热点资讯", "看资讯，领红包", "去看看", "取消"),
                    stepProgressInfo);
            for (Info info : infos) {
                // The default is true, so a reminder never toggled counts as on.
                info.enable = DaemonUtils.getPrefBoolean("reminder_enable_" + info.id, true);
            }
            return infos;
        }

        public static class Info {
            public final int id;
            public boolean enable = true;
            /** Shows a day at most. */
            public final int maxCount;
            /** The time of day ("HH:mm") it may show from, and until. */
            public final String startTime;
            public final String endTime;
            public final int icon;
            public final String title;
            public final String hint;
            public final String okText;
            public final String cancelText;

            public Info(int id, int maxCount, String startTime, String endTime, int icon, String title,
                        String hint, String okText, String cancelText) {
                this.id = id;
                this.maxCount = maxCount;
                this.startTime = startTime;
                this.endTime = endTime;
                this.icon = icon;
                this.title = title;
                this.hint = hint;
                this.okText = okText;
                this.cancelText = cancelText;
            }

            public int getShowCount() {
                // The key changes with the day, so the count starts at 0 each day; for example, id
                // 7 shown twice today reads 2.
                return DaemonUtils.getPrefInt("reminder_show_" + id + "_" + AppUtils.getToday(), 0);
            }

            public void addShowCount() {
                // Only today's key is incremented; keys from earlier days are left as they are.
                DaemonUtils.putPrefInt("reminder_show_" + id + "_" + AppUtils.getToday(), getShowCount() + 1);
            }
        }
    }
}
