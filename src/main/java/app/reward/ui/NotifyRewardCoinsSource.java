/*
 * Supplies the coin value for a NotifyRewardDialog claim; it ignores the dialog and always reports
 * 0.
 */
package app.reward.ui;

import com.weldeza.androidcts.NotifyRewardDialog;
import com.weldeza.androidcts.RewardManager;

public class NotifyRewardCoinsSource implements RewardManager.ValueSupplier {

    public NotifyRewardCoinsSource(NotifyRewardDialog dialog) {
    }

    @Override
    public int get() {
        return 0;
    }
}
