/*
 * Tracks whether a bound service is connected and turns a disconnect or a dead binding into a
 * single onConnectionLost call. The flag is set on connect and cleared before the callback, so a
 * second loss event without a reconnect in between is ignored.
 */
package app.keepalive;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public abstract class ServiceBindingWatcher implements ServiceConnection {
    public boolean isConnected = false;

    public void onServiceConnected(ComponentName name, IBinder service) {
        this.isConnected = true;
    }

    public void onServiceDisconnected(ComponentName name) {
        if (this.isConnected) {
            this.isConnected = false;
            this.onConnectionLost(name);
        }

    }

    public void onBindingDied(ComponentName name) {
        if (this.isConnected) {
            this.isConnected = false;
            this.onConnectionLost(name);
        }

    }

    // Called once when a connected service goes away.
    public abstract void onConnectionLost(ComponentName name);
}
