/*
 * Decides when the shared ReminderTrigger starts or restarts its countdown, based on lock, unlock
 * and HOME events and on foreground changes. eventListener tracks the lock state, calls trigger()
 * on HOME, and on unlock reschedules a countdown that is already running. foregroundListener
 * schedules a delayed trigger on a change to 0 and re-arms a fired trigger on any other value.
 * canTrigger lets trigger() start at most one countdown until that re-arm happens. The trigger
 * field must be set before events arrive, because these paths dereference it.
 */
package app.reward.ui;

import android.os.Handler;
import android.os.Looper;

import event.broadcast.EventListener;
import app.config.ConfigCache;
import com.eventservice.Event;
import com.weldeza.androidcts.ReminderTrigger;

public class ReminderManager {

    public static final ReminderManager instance = new ReminderManager();

    /**
     * Paired with lastEventTime to drop a repeat of the same event within 5000 ms.
     */
    public Event.Id lastEventId;
    public long lastEventTime;
    public ReminderTrigger trigger;
    public boolean initialized = false;
    /**
     * True from a LOCK event until the next UNLOCK or a non-zero foreground change.
     */
    public boolean locked = false;
    /**
     * Cleared by trigger() and set again only in foregroundListener, so repeated HOME events start
     * at most one countdown.
     */
    public boolean canTrigger = true;

    /**
     * Runs delayedTriggerRunnable on the main thread, where the foreground callbacks can remove it
     * again.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final EventListener eventListener = new EventListener() {
        @Override
        public void onEvent(Event event) {
            // Lock state and HOME run before the duplicate check, so even a repeated event still
            // updates locked.
            if (event.id == Event.Id.LOCK) {
                locked = true;
            } else if (event.id == Event.Id.UNLOCK) {
                locked = false;
            } else if (event.id == Event.Id.HOME) {
                trigger();
            }
            // For example, two UNLOCK events 3 s apart reschedule only once; a different event id
            // in between resets this check.
            if (lastEventId == event.id && System.currentTimeMillis() - lastEventTime < 5000) {
                return;
            }
            lastEventId = event.id;
            lastEventTime = System.currentTimeMillis();
            if (event.id == Event.Id.UNLOCK) {
                ConfigCache config = ConfigCache.instance;
                trigger.adInProgress = false;
                trigger.reminderShown = false;
                // Only a countdown that is already running is rescheduled on unlock.
                if (trigger.state == ReminderTrigger.State.start) {
                    long delay;
                    if (trigger.pendingInfo != null) {
                        // With pending info the delay is de_pe, 10000 ms by default.
                        delay = config.getLong("de_pe", 10000L);
                    } else {
                        // Remaining time is trigger.delay minus the time elapsed; a 300000 ms
                        // countdown started 290000 ms ago has 10000 ms left, under the default
                        // 30000, so it stays.
                        delay = config.getLong("de_ac", 30000L);
                        // keep the already scheduled reminder if it fires sooner
                        if (trigger.delay - (System.currentTimeMillis() - trigger.startTime) < delay) {
                            return;
                        }
                    }
                    // Clears everything queued on the trigger's handler before restarting with the
                    // new delay.
                    trigger.handler.removeCallbacksAndMessages(null);
                    trigger.trigger(delay);
                }
            } else if (event.id == Event.Id.LOCK) {
                trigger.adInProgress = true;
            }
        }
    };

    public final Runnable delayedTriggerRunnable = new Runnable() {
        @Override
        public void run() {
            if (!locked) {
                trigger();
            }
        }
    };

    public final ActivityTracker.ForegroundListener foregroundListener = new ActivityTracker.ForegroundListener() {
        @Override
        public void onChanged(int foreground) {
            // Each change drops any earlier delayed trigger, so a non-zero change within 2000 ms
            // cancels the one posted on 0.
            mainHandler.removeCallbacks(delayedTriggerRunnable);
            if (foreground == 0) {
                if (!locked) {
                    mainHandler.postDelayed(delayedTriggerRunnable, 2000L);
                }
            } else {
                locked = false;
                // If a trigger has fired, this cancels the reminder, drops pending info and
                // re-arms canTrigger.
                if (!canTrigger) {
                    canTrigger = true;
                    trigger.pendingInfo = null;
                    trigger.state = ReminderTrigger.State.cancel;
                    trigger.handler.removeCallbacksAndMessages(null);
                }
            }
        }
    };

    public final void trigger() {
        if (!canTrigger) {
            return;
        }
        canTrigger = false;
        // A countdown already running is not restarted; de_re defaults to 300000 ms, five minutes.
        if (trigger.state != ReminderTrigger.State.start) {
            trigger.state = ReminderTrigger.State.start;
            long time = ConfigCache.instance.getLong("de_re", 5 * 60 * 1000L);
            trigger.trigger(time);
        }
        // Mirrors the LOCK event, which sets adInProgress in the same way.
        if (locked) {
            trigger.adInProgress = true;
        }
    }
}
