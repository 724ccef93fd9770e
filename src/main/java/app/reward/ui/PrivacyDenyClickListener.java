/*
 * Handles a tap on the deny button: reports the event, finishes the activity reached through the
 * privacy callback, and records the first denial in preferences.
 */
package app.reward.ui;

import android.view.View;

import app.stats.Statistics;
import app.util.DaemonUtils;

import com.weldeza.androidcts.RewardManager;

public class PrivacyDenyClickListener implements View.OnClickListener {

    public final PrivacyManager privacyManager;

    @Override
    public void onClick(View view) {
        RewardManager.instance.reportEvent("dn_pr", null);
        PrivacyManager.PrivacyCallback callback = privacyManager.callback;
        // The callback is read as a MainActivityPrivacyCallback to reach its activity.
        if (callback != null) {
            ((MainActivityPrivacyCallback) callback).activity.finish();
        }

        boolean alreadyDenied = DaemonUtils.getPrefBoolean("deny_privacy", false);
        // The deny_privacy flag makes the statistics event fire only on the first denial, while
        // the RewardManager report above fires on every tap.
        if (!alreadyDenied) {
            DaemonUtils.putPrefBoolean("deny_privacy", true);
            Statistics.track("dn_pr");
        }
    }

    public PrivacyDenyClickListener(PrivacyManager privacyManager) {
        this.privacyManager = privacyManager;
    }
}
