package app.reward.ui;

import app.reward.ConfigureListener;

import com.weldeza.androidcts.RewardManager;

/**
 * Only keeps the manager. No listener methods are overridden here.
 */
public class RewardManagerHolder implements ConfigureListener {

    public final RewardManager rewardManager;

    public RewardManagerHolder(RewardManager rewardManager) {
        this.rewardManager = rewardManager;
    }
}
