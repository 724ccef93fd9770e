/*
 * Implements ActiveListener with no members of its own and keeps nothing from the fragment it is
 * given.
 */
package app.reward.ui;

import app.reward.ActiveListener;

import com.weldeza.androidcts.WalkFragment;

public class FragmentCallback implements ActiveListener {
    public FragmentCallback(WalkFragment walkFragment) {
    }
}
