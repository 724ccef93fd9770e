/*
 * Runnable that hands the infoList of a withdraw configure result to the owner's callback through
 * onLoaded; the thread it runs on depends on where it is posted.
 */
package app.reward.ui;

import com.cydario.WithdrawConfigureResult;

public class WithdrawInfoUpdater implements Runnable {
    public final MainThreadRewardCallback owner;
    public final WithdrawConfigureResult result;

    public WithdrawInfoUpdater(MainThreadRewardCallback owner, WithdrawConfigureResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        this.owner.callback.onLoaded(this.result.infoList);
    }
}
