/*
 * Runnable that carries config text to the main thread, where saveConfig writes it with the
 * current time.
 */
package app.config;

public class SaveConfigTask implements Runnable {

    public final ConfigCache cache;

    public final String data;

    public SaveConfigTask(ConfigCache cache, String data) {
        this.cache = cache;
        this.data = data;
    }

    @Override
    public void run() {
        ConfigCache.saveConfig(cache, data);
    }
}
