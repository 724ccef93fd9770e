package schedule.task;

import android.content.Context;
import android.os.Handler;

import sdk.sdk.monitor.sdk.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public final class ScheduleTaskManager {
    private List<ScheduleTask> tasks = new ArrayList<>(3);

    private ScheduleTaskManager(Handler handler, Context appContext) {
        tasks.add(new PeriodicTask(handler, 0L, 15 * 1000L));
    }

    public static ScheduleTaskManager create(Handler handler, Context appContext) {
        return new ScheduleTaskManager(handler, appContext);
    }

    /**
     * Tasks run in list order; a Throwable from one task is swallowed so the remaining tasks still
     * run.
     */
    public void runAll() {
        LogUtil.log("[ScheduleTaskManager] execute, task size=" + tasks.size());
        for (ScheduleTask task : tasks) {
            try {
                task.execute();
            } catch (Throwable e) { // ignore
            }
        }
    }
}
