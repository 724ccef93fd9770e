package app.config;

/**
 * Runs the wrapped task when the backoff handler fires it on the main thread.
 */
public class DelayedTask implements Runnable {

    public final Runnable task;

    public DelayedTask(ConfigCache.RetryBackoff backoff, Runnable runnable) {
        this.task = runnable;
    }

    @Override
    public void run() {
        task.run();
    }
}
