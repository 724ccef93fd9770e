/*
 * Runnable that restarts the remote config fetch on its cache, used for retries.
 */
package app.config;

public class RefreshConfigTask implements Runnable {

    public final ConfigCache cache;

    public RefreshConfigTask(ConfigCache cache) {
        this.cache = cache;
    }

    @Override
    public void run() {
        cache.fetchRemote();
    }
}
