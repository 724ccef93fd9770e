/*
 * When a card's flip animation ends, CardAdapter.onFlipFinished is called with the adapter and
 * card index this listener was built with.
 */
package app.lucky;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.bramenex.LuckyCardLayout;

public class CardFlipEndListener extends AnimatorListenerAdapter {
    public final LuckyCardLayout.CardAdapter card;
    public final int index;
    public CardFlipEndListener(LuckyCardLayout.CardAdapter card, int index) {
        this.card = card;
        this.index = index;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // super runs first, then the end is forwarded as a static call with the stored adapter and
        // index.
        LuckyCardLayout.CardAdapter.onFlipFinished(card, index);
    }
}
