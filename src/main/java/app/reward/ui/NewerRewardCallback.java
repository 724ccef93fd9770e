/*
 * On confirm, stores true under the newer_reward preference. Cancelling does nothing, and the
 * holder passed to the constructor is not kept.
 */
package app.reward.ui;

import app.ui.ConfirmListener;
import app.util.DaemonUtils;

/**
 * 新人奖励确认回调
 */
public class NewerRewardCallback implements ConfirmListener {

    public NewerRewardCallback(RewardStateHolder holder) {}

    @Override
    public void onCancel() {
        // noop
    }

    @Override
    public void onConfirm() {
        DaemonUtils.putPrefBoolean("newer_reward", true);
    }
}
