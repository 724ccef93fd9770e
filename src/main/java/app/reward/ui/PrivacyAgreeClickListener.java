package app.reward.ui;

import android.view.View;

import com.weldeza.androidcts.RewardManager;

import app.base.ui.AnimationHelper.AccountStore;
import app.stats.Statistics;
import app.util.DaemonUtils;

/**
 * Handles privacy consent.
 */
public class PrivacyAgreeClickListener implements View.OnClickListener {

    public final PrivacyPresenter presenter;

    public PrivacyAgreeClickListener(PrivacyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        // The agreement is stored before PrivacyUtils and AccountStore are initialized.
        DaemonUtils.putPrefBoolean("agree_privacy", true);
        PrivacyUtils.init(presenter.appContext);
        AccountStore.init(presenter.appContext);
        // The presenter callback runs only once PrivacyUtils reports ready. The cast requires it
        // to be a PrivacyActionCallbackImpl.
        PrivacyUtils.whenReady(new PrivacyUtils.PrivacyUtilsCallback() {
            @Override
            public void onComplete() {
                PrivacyPresenter.PrivacyCallback callback = presenter.callback;
                if (callback != null) {
                    ((PrivacyActionCallbackImpl) callback).onPrivacyAgreed();
                }
            }
        });
        // Reported right away, without waiting for readiness.
        RewardManager.instance.reportEvent("ag_pr", null);
        Statistics.track("ag_pr");
    }
}
