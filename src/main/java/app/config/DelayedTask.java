package app.config;

/**
 * Runs the wrapped task when the backoff handler fires it on the main thread.
 */
public class DelayedTask implements Runnable {

    public final ConfigCache.RetryBackoff backoff;
    public final Runnable task;

    public DelayedTask(ConfigCache.RetryBackoff backoff, Runnable runnable) {
        this.backoff = backoff;
        this.task = runnable;
    }

    @Override
    public void run() {
        // Frees the slot so a further failure can queue the next, longer wait.
        backoff.pending = null;
        task.run();
    }
}
