/*
 * A thread whose run only stores 1 under "app_local_inited" through DaemonUtils.
 */
package app.local.task.init;

import app.util.DaemonUtils;

/**
 * The one-time local setup after consent. Nothing besides the mark is kept locally, so it records
 * "app_local_inited" and later starts skip it.
 */
public class LocalInitThread extends Thread {

    @Override
    public void run() {
        DaemonUtils.putPrefInt("app_local_inited", 1);
    }
}
