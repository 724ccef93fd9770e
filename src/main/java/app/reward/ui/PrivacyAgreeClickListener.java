/*
 * Handles the privacy-consent click: stores agree_privacy, initialises the TA SDK and AccountStore
 * with the manager's application context, ties the dismiss callback to PrivacyUtils' ready
 * notification, and reports ag_pr to both RewardManager and Statistics.
 */
package app.reward.ui;

import android.view.View;

import com.weldeza.androidcts.RewardManager;

import app.base.ui.AccountStore;
import app.stats.Statistics;
import app.util.DaemonUtils;

public class PrivacyAgreeClickListener implements View.OnClickListener {

    public final PrivacyManager privacyManager;

    public PrivacyAgreeClickListener(PrivacyManager privacyManager) {
        this.privacyManager = privacyManager;
    }

    @Override
    public void onClick(View v) {
        DaemonUtils.putPrefBoolean("agree_privacy", true);
        PrivacyUtils.initTaSdk(privacyManager.appContext);
        AccountStore.init(privacyManager.appContext);
        // The privacy manager's callback runs only once PrivacyUtils reports ready. The cast
        // requires it to be a MainActivityPrivacyCallback.
        PrivacyUtils.runWhenReady(new PrivacyUtils.InitCallback() {
            @Override
            public void onComplete() {
                PrivacyManager.PrivacyCallback callback = privacyManager.callback;
                if (callback != null) {
                    ((MainActivityPrivacyCallback) callback).onDismiss();
                }
            }
        });
        // Both reports go out on the click itself, without waiting for PrivacyUtils to become
        // ready.
        RewardManager.instance.reportEvent("ag_pr", null);
        Statistics.track("ag_pr");
    }
}
