/*
 * Reposts itself on the handler. execute clears any pending post of this task and schedules the
 * first run after delayMs. Each run logs and then queues the next one after periodMs, so it keeps
 * repeating until its callbacks are removed from the handler.
 */
package schedule.task;

import android.os.Handler;

import sdk.sdk.monitor.sdk.util.LogUtil;

/**
 * Runs on the handler after delayMs and then every periodMs; executing it again restarts the
 * schedule.
 */
public class PeriodicTask implements ScheduleTask, Runnable {

    public final Handler handler;
    public final long delayMs;
    public final long periodMs;

    public PeriodicTask(Handler handler, long delayMs, long periodMs) {
        this.handler = handler;
        this.delayMs = delayMs;
        this.periodMs = periodMs;
    }

    @Override
    public void execute() {
        // Removing the task first means a repeated execute leaves one pending post rather than two
        // parallel chains.
        handler.removeCallbacks(this);
        handler.postDelayed(this, delayMs);
    }

    @Override
    public void run() {
        LogUtil.log("[PeriodicTask] run, next in " + periodMs + " ms");
        handler.postDelayed(this, periodMs);
    }
}
