/*
 * Turns Android system broadcasts about the screen, power, time, unlock, home presses and package
 * changes into Event objects, and passes each one to the listeners that asked for its id. One
 * shared instance holds the listener map and a single receiver. Calling register attaches that
 * receiver to a context. addListener decides which listeners see each event that is dispatched
 * afterwards.
 */
package event.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.eventservice.Event;

import java.util.HashMap;
import java.util.Map;

public class EventDispatcher {

    public static final EventDispatcher instance = new EventDispatcher();

    /**
     * Set on the first register call, so later calls return early and the receiver is not attached
     * a second time.
     */
    public boolean registered = false;

    /**
     * Maps each listener to the ids it accepts; being a HashMap, listeners are called in no fixed
     * order.
     */
    public final Map<EventListener, Event.Id[]> listeners = new HashMap<>();

    /**
     * Time in milliseconds of the last accepted package event, used to drop further package
     * broadcasts that arrive within ten seconds of it.
     */
    public long lastInstallTime;

    /**
     * Maps each broadcast action to one Event id and dispatches it; actions without a case, and
     * close-dialog broadcasts without a home reason, produce nothing.
     */
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            Event event = new Event();
            event.context = context;
            Event lockEvent;
            switch (action) {
                case Intent.ACTION_SCREEN_ON:
                    event.id = Event.Id.SCREEN_ON;
                    break;
                case Intent.ACTION_SCREEN_OFF:
                    event.id = Event.Id.SCREEN_OFF;
                    // screen off also counts as a lock, sent before the screen-off event
                    lockEvent = new Event();
                    // The lock event gets only its id, with no context attached.
                    lockEvent.id = Event.Id.LOCK;
                    dispatch(lockEvent);
                    break;
                case Intent.ACTION_BATTERY_LOW:
                    event.id = Event.Id.POWER_LOW;
                    break;
                case Intent.ACTION_BATTERY_OKAY:
                    event.id = Event.Id.POWER_OKAY;
                    break;
                case Intent.ACTION_TIME_TICK:
                    event.id = Event.Id.TIME_TICK;
                    break;
                case Intent.ACTION_USER_PRESENT:
                    event.id = Event.Id.UNLOCK;
                    break;
                case Intent.ACTION_POWER_CONNECTED:
                    event.id = Event.Id.POWER_CONNECT;
                    break;
                case Intent.ACTION_POWER_DISCONNECTED:
                    event.id = Event.Id.POWER_DISCONNECT;
                    break;
                case Intent.ACTION_PACKAGE_ADDED:
                    // Example: an accepted event at 0 ms sets lastInstallTime; one at 4000 ms
                    // returns without updating it, and one at 12000 ms is accepted. Broadcasts
                    // flagged as replacing are dropped as well.
                    if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false) ||
                            System.currentTimeMillis() - lastInstallTime < 10000) {
                        return;
                    }
                    lastInstallTime = System.currentTimeMillis();
                    String packageName = intent.getDataString();
                    if (packageName != null) {
                        // A data string such as package:com.example.app splits into two parts and
                        // keeps com.example.app, while a string without a colon is kept whole.
                        String[] sp = packageName.split(":");
                        packageName = sp.length > 1 ? sp[1] : sp[0];
                    } else {
                        // Missing data becomes an empty name, so every APP_INSTALL event carries
                        // the package_name key.
                        packageName = "";
                    }
                    event.id = Event.Id.APP_INSTALL;
                    event.data = new HashMap<>();
                    event.data.put("package_name", packageName);
                    break;
                case Intent.ACTION_PACKAGE_REPLACED:
                    // Same filtering and name extraction as the added case, also reported as
                    // APP_INSTALL and sharing the same ten-second window.
                    if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false) ||
                            System.currentTimeMillis() - lastInstallTime < 10000) {
                        return;
                    }
                    lastInstallTime = System.currentTimeMillis();
                    String packageName2 = intent.getDataString();
                    if (packageName2 != null) {
                        String[] sp = packageName2.split(":");
                        packageName2 = sp.length > 1 ? sp[1] : sp[0];
                    } else {
                        packageName2 = "";
                    }
                    event.id = Event.Id.APP_INSTALL;
                    event.data = new HashMap<>();
                    event.data.put("package_name", packageName2);
                    break;
                // Third install-type action, handled exactly like the two above and sharing their
                // time window.
                case Intent.ACTION_PACKAGE_INSTALL:
                    if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false) ||
                            System.currentTimeMillis() - lastInstallTime < 10000) {
                        return;
                    }
                    lastInstallTime = System.currentTimeMillis();
                    String packageName3 = intent.getDataString();
                    if (packageName3 != null) {
                        String[] sp = packageName3.split(":");
                        packageName3 = sp.length > 1 ? sp[1] : sp[0];
                    } else {
                        packageName3 = "";
                    }
                    event.id = Event.Id.APP_INSTALL;
                    event.data = new HashMap<>();
                    event.data.put("package_name", packageName3);
                    break;
                case Intent.ACTION_PACKAGE_REMOVED:
                    // Removal events carry no package name in their data.
                    event.id = Event.Id.APP_UNINSTALL;
                    break;
                case Intent.ACTION_CLOSE_SYSTEM_DIALOGS:
                    String reason = intent.getStringExtra("reason");
                    // Only the home-key and gesture reasons count as HOME; any other reason for
                    // closing dialogs is ignored.
                    if ("homekey".equals(reason)
                            || "fs_gesture".equals(reason)) {
                        event.id = Event.Id.HOME;
                        break;
                    }
                    return;
                default:
                    return;
            }
            dispatch(event);
        }
    };

    public static EventDispatcher getInstance() {
        return instance;
    }

    /**
     * Calls each listener at most once per event, even if its id array lists the event's id more
     * than once, because the inner loop breaks after the first match.
     */
    public final void dispatch(Event event) {
        for (EventListener listener : listeners.keySet()) {
            for (Event.Id id : listeners.get(listener)) {
                if (id == event.id) {
                    listener.onEvent(event);
                    break;
                }
            }
        }
    }

    public void addListener(EventListener listener, Event.Id... ids) {
        // Listeners with no ids are ignored, and adding the same listener again replaces its
        // earlier id list rather than merging with it.
        if (listener == null || ids.length == 0) {
            return;
        }
        listeners.put(listener, ids);
    }

    public void register(Context context) {
        if (registered) {
            return;
        }
        registered = true;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addAction(Intent.ACTION_PACKAGE_INSTALL);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_BATTERY_LOW);
        filter.addAction(Intent.ACTION_BATTERY_OKAY);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        // This filter has no data scheme, so it matches only broadcasts that carry no data, such
        // as the screen and power actions.
        context.registerReceiver(receiver, filter);
        // Package broadcasts carry "package:" data, so they match only a filter with that scheme.
        IntentFilter packageFilter = new IntentFilter(filter);
        packageFilter.addDataScheme("package");
        context.registerReceiver(receiver, packageFilter);
    }
}
