/*
 * Process-wide holder of a reward timestamp and an enabled flag, with no logic of its own.
 */
package app.reward.ui;

public class RewardStateHolder {
    public static final RewardStateHolder instance = new RewardStateHolder();
    public long timestamp;

    public boolean enabled = false;
}
