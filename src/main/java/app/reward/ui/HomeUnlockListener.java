/*
 * On each UNLOCK event, once the timer has fired at least once, re-arms HomeInstallTimer: two
 * hours if has_show_install_open is set, otherwise 15 seconds; scheduleHomeDialog keeps a pending
 * shorter delay.
 */
package app.reward.ui;

import com.eventservice.Event;

import app.util.DaemonUtils;
import event.broadcast.EventListener;

public class HomeUnlockListener implements EventListener {
    public final HomeInstallTimer homeTimer;

    public HomeUnlockListener(HomeInstallTimer homeTimer) {
        this.homeTimer = homeTimer;
    }

    @Override
    public void onEvent(Event e) {
        if (e.id == Event.Id.UNLOCK) {
            if (homeTimer.shown) {
                boolean hasShow = DaemonUtils.getPrefBoolean("has_show_install_open", false);
                homeTimer.scheduleHomeDialog(hasShow ? 2 * 3600 * 1000 : 15 * 1000);
            }
        }
    }
}
