/*
 * Handles a tap on one card of a LuckyCardLayout. The tap is ignored while any card animation is
 * pending, and otherwise CardAdapter.flipCard runs for this index only if the card is not already
 * opened.
 */
package app.lucky;

import android.view.View;

import com.bramenex.LuckyCardLayout;

public class CardClickListener implements View.OnClickListener {
    public final LuckyCardLayout.CardAdapter card;
    public final int index;
    public final LuckyCardLayout.CardHolder holder;
    public CardClickListener(LuckyCardLayout.CardAdapter card, int index, LuckyCardLayout.CardHolder holder) {
        this.card = card;
        this.index = index;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // While pendingAnimations is above zero, a second flip cannot start over one still
        // running.
        if (card.pendingAnimations > 0) return;
        if (!card.openedCards.contains(index)) {
            LuckyCardLayout.CardAdapter.flipCard(card, index, holder);
        }
    }
}
