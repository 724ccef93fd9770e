/*
 * Completes an InsertAdManager load: on success it stores the loaded AdMore, its AdInfo and the
 * load time in the manager; on either outcome it returns the manager to idle and then notifies and
 * drains every queued PendingLoad.
 */
package app.reward.ui;

import com.platform.ta.api.AdInfo;
import com.platform.ta.api.AdMore;
import com.platform.ta.api.event.AdError;
import com.platform.ta.api.event.OnAdLoadListener;
import com.weldeza.androidcts.InsertAdManager;

import java.util.Iterator;

public class InsertAdLoadListener extends OnAdLoadListener {
    public final InsertAdManager manager;
    public final AdMore more;

    public InsertAdLoadListener(InsertAdManager manager, AdMore more) {
        this.manager = manager;
        this.more = more;
    }

    @Override
    public void onAdLoadSuccess(AdInfo adInfo) {
        super.onAdLoadSuccess(adInfo);
        manager.loadTime = System.currentTimeMillis();
        manager.ad = more;
        manager.adInfo = adInfo;
        // State is back to idle before waiters are notified, so a waiter reacting to the
        // notification sees no load in progress.
        manager.state = InsertAdManager.State.idle;

        Iterator<InsertAdManager.PendingLoad> iterator = manager.pendingLoads.iterator();
        while (iterator.hasNext()) {
            // Waiters get null rather than the AdInfo; the loaded ad is reachable through the
            // manager fields set above. Each entry is removed right after its callback, leaving
            // the queue empty.
            iterator.next().listener.onAdLoadSuccess(null);
            iterator.remove();
        }
    }

    @Override
    public void onAdLoadFail(AdError adError) {
        super.onAdLoadFail(adError);
        manager.state = InsertAdManager.State.idle;

        Iterator<InsertAdManager.PendingLoad> iterator = manager.pendingLoads.iterator();
        while (iterator.hasNext()) {
            // Failure is forwarded with a null error, so waiters cannot inspect the AdError.
            iterator.next().listener.onAdLoadFail(null);
            iterator.remove();
        }
    }
}
