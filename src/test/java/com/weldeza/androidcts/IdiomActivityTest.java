/*
 * Plays the idiom game by touching the option rectangles directly. A wrong pick leaves the puzzle
 * unsolved and the counter at 3, while each right pick moves wordIndex on and lowers the counter.
 * The third right answer opens a GetCoinDialog red packet; claiming it credits the server user,
 * sets the counter back to 3 and stores the running total in prefs.
 */
package com.weldeza.androidcts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.brisalio.IdiomView;
import com.weldeza.androidcts.abcde.R;

import app.util.DaemonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class IdiomActivityTest {
    @Test
    public void everyThirdRightAnswerOpensARedPacket() {
        BackendServer.User user = Screens.user();
        Activity home = Robolectric.setupActivity(Activity.class);
        IdiomActivity.start(home);
        IdiomActivity idiom = Screens.next(home, IdiomActivity.class);
        IdiomView view = idiom.idiomView;
        View screen = idiom.getWindow().getDecorView();
        // The decor view is drawn into an off-screen bitmap before any touch, so the view has been
        // through a draw pass when optionRects are read.
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        assertEquals("一心一意", view.words.get(0));

        pick(view, false);
        assertFalse(view.solved);
        assertEquals("3", count(idiom));
        pick(view, true);
        pick(view, true);
        // Two right answers take the counter from 3 to 1 and wordIndex from 0 to 2; the wrong pick
        // moved neither.
        assertEquals("1", count(idiom));
        assertEquals(2, view.wordIndex);
        pick(view, true);

        GetCoinDialog packet = Screens.next(idiom, GetCoinDialog.class);
        assertEquals("成语红包", ((TextView) packet.findViewById(com.kwad.sdk.R.id.title)).getText().toString());
        packet.findViewById(R.id.get_reward).performClick();
        Screens.closeAd(packet);
        Screens.waitFor(packet::isFinishing);
        assertTrue(user.coins > 0);
        assertEquals("3", count(idiom));
        assertEquals(3, view.wordIndex);
        assertEquals(3, DaemonUtils.getPrefInt("idiom_total", 0));
    }

    static void pick(IdiomView view, boolean right) {
        for (int i = 0; i < 4; i++) {
            // Picks the first option whose char equals answerChar when right is true, or the first
            // that differs when it is false. The char is turned into a String so it can be
            // compared with answerChar.
            if (right == ("" + view.optionChars[i]).equals(view.answerChar)) {
                Rect r = view.optionRects[i];
                // Sends a single ACTION_DOWN at the centre of the option with time 0 and no
                // ACTION_UP, so the test relies on the view acting on the down event.
                view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, r.exactCenterX(), r.exactCenterY(), 0));
                return;
            }
        }
    }

    static String count(IdiomActivity idiom) {
        return ((TextView) idiom.findViewById(R.id.count)).getText().toString();
    }
}
