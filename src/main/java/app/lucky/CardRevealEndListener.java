/*
 * When a reveal animation ends, the stored adapter and index go to the same
 * CardAdapter.onFlipFinished call that the flip listener uses.
 */
package app.lucky;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.bramenex.LuckyCardLayout;

public class CardRevealEndListener extends AnimatorListenerAdapter {
    public final LuckyCardLayout.CardAdapter card;
    public final int index;
    public CardRevealEndListener(LuckyCardLayout.CardAdapter card, int index) {
        this.card = card;
        this.index = index;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        LuckyCardLayout.CardAdapter.onFlipFinished(card, index);
    }
}
