/*
 * Flips the nine lucky cards. When opened with both flags true, one card opens by itself; eight
 * taps then finish a round, each opened card starts a MultipleRewardDialog, and the board closes
 * for the next round. The daily count starts at 100 and drops by one per card. It is kept under
 * the lucky_card_date and lucky_card_count prefs, so the second test seeds them to begin with 9
 * chances, and using those up leaves the board open.
 */
package com.weldeza.androidcts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.weldeza.androidcts.abcde.R;

import app.prefs.Prefs;
import app.reward.ui.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LuckyCardActivityTest {
    @Test
    public void opensACardByItselfThenNineMakeARoundAndTheNextBeginsClosed() {
        Screens.user();
        Activity home = Robolectric.setupActivity(Activity.class);
        LuckyCardActivity.start(home, true, true);
        LuckyCardActivity cards = Screens.next(home, LuckyCardActivity.class);
        // Two seconds let the automatic first flip happen; it already uses a chance, so the count
        // reads 99.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("今日剩余次数: 99", ((TextView) cards.findViewById(R.id.count)).getText().toString());
        assertEquals(1, cards.cardLayout.adapter.openedCards.size());

        // i walks the grid while taps counts flips, and open cards are skipped, so exactly eight
        // closed cards are tapped: eight plus the automatic one make nine. Each 1 s idle lets a
        // flip finish.
        for (int i = 0, taps = 0; taps < 8; i++) {
            if (!cards.cardLayout.adapter.openedCards.contains(i)) {
                cards.cardLayout.grid.getChildAt(i).performClick();
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                taps++;
            }
        }

        // 100 − 9 = 91, and the opened set is empty because the round ended and was reset.
        assertEquals("今日剩余次数: 91", ((TextView) cards.findViewById(R.id.count)).getText().toString());
        assertTrue(cards.cardLayout.adapter.openedCards.isEmpty());
        int rewards = 0;
        // Drains every recorded start but counts only MultipleRewardDialog ones, one per card.
        for (Intent started; (started = shadowOf(cards).getNextStartedActivity()) != null; ) {
            if (started.getComponent().getClassName().equals(MultipleRewardDialog.class.getName())) rewards++;
        }
        assertEquals(9, rewards);

        // The next round begins closed, and a tap flips a card again.
        for (int i = 0; i < 9; i++) {
            View front = cards.cardLayout.grid.getChildAt(i).findViewById(R.id.card_front_view);
            // A closed card has a fully opaque front with no rotation.
            assertTrue(front.getAlpha() == 1 && front.getRotationY() == 0);
        }
        View card = cards.cardLayout.grid.getChildAt(4);
        card.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // After a flip the front is fully transparent (delta 0) and the back shows the coin label.
        assertEquals(0, card.findViewById(R.id.card_front_view).getAlpha(), 0);
        assertEquals("+金币", ((TextView) card.findViewById(R.id.card_back_text)).getText().toString());
    }

    @Test
    public void theLastChanceLeavesTheNineCardsOpen() {
        Screens.user();
        Prefs.putPrefString("lucky_card_date", AppUtils.getToday());
        // With today's date stored, the count is treated as today's, so 9 chances remain instead
        // of a fresh 100.
        Prefs.putPrefInt("lucky_card_count", 9);
        Activity home = Robolectric.setupActivity(Activity.class);
        LuckyCardActivity.start(home, false, false);
        LuckyCardActivity cards = Screens.next(home, LuckyCardActivity.class);
        for (int i = 0; i < 9; i++) {
            cards.cardLayout.grid.getChildAt(i).performClick();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }

        assertEquals("今日剩余次数: 0", ((TextView) cards.findViewById(R.id.count)).getText().toString());
        // Taking the last chance leaves all nine in openedCards instead of starting a new round.
        assertEquals(9, cards.cardLayout.adapter.openedCards.size());
    }
}
