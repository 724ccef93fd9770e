/*
 * Runnable that sets an ActivityHandlerHolder's pending counter back to zero when run.
 */
package app.reward.ui;

public class ResetCounterTask implements Runnable {

    public final ActivityHandlerHolder holder;

    @Override
    public void run() {
        holder.pendingCount = 0;
    }

    public ResetCounterTask(ActivityHandlerHolder holder) {
        this.holder = holder;
    }
}
