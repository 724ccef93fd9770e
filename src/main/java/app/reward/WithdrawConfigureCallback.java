/*
 * An empty marker type; the configure task casts it to MainThreadRewardCallback before any use.
 */
package app.reward;

public interface WithdrawConfigureCallback {
}
