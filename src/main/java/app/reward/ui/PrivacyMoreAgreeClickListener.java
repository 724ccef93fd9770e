/*
 * On agreement, stores consent, starts the SDK and the app context, waits for initialization
 * before dismissing the panel, and reports the agreement.
 */
package app.reward.ui;

import android.view.View;

import app.base.ui.AccountStore;
import app.stats.Statistics;
import app.util.DaemonUtils;

import com.weldeza.androidcts.RewardManager;

/**
 * Agree button of the expanded privacy panel.
 */
public class PrivacyMoreAgreeClickListener implements View.OnClickListener {

    public final PrivacyManager privacyManager;

    @Override
    public void onClick(View view) {
        // Stored first, so isPrivacyAgreed already reads true while init runs.
        DaemonUtils.putPrefBoolean("agree_privacy", true);
        // Both calls use the manager's application context.
        PrivacyUtils.initTaSdk(privacyManager.appContext);
        // AccountStore.init fills AppContextHolder, so token reads and app-context toasts work
        // from here on.
        AccountStore.init(privacyManager.appContext);
        // The host is dismissed only when init completes, and only if a callback is set.
        PrivacyUtils.runWhenReady(new PrivacyUtils.InitCallback() {
            @Override
            public void onComplete() {
                // The callback is read when init completes, not at click time, so a callback
                // cleared in the meantime is skipped.
                PrivacyManager.PrivacyCallback callback = privacyManager.callback;
                if (callback != null) {
                    ((MainActivityPrivacyCallback) callback).onDismiss();
                }
            }
        });
        // Reported as soon as init starts, not after it completes.
        RewardManager.instance.reportEvent("ag_pr", null);
        // The same event key goes to both RewardManager and Statistics.
        Statistics.track("ag_pr");
    }

    public PrivacyMoreAgreeClickListener(PrivacyManager privacyManager) {
        this.privacyManager = privacyManager;
    }
}
