/*
 * Holds the coin action callback given at construction in a final public field for later callers
 * to read.
 */
package app.reward.ui;

import app.reward.RewardMarker;
import com.weldeza.androidcts.RewardManager;

public class CashObserver implements RewardMarker {

    public CashObserver(RewardManager manager, CoinActionCallback cashCallback) {
        this.cashCallback = cashCallback;
    }

    public final CoinActionCallback cashCallback;

}
