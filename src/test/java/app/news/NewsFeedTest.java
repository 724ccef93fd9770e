/*
 * Robolectric tests that drive NewsActivity on the paused main looper. Each test builds the
 * activity and idles the looper so queued loads are delivered, then reads the list adapter's count
 * and the first item's title. Paging is checked by scrolling to the last item and idling three
 * seconds, and refresh by clicking the refresh layout. Recreation is checked by rebuilding the
 * activity, and the red-packet timer by polling its text under a time zone with a half-hour
 * offset.
 */
package app.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldeza.androidcts.NewsActivity;
import com.weldeza.androidcts.abcde.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NewsFeedTest {
    @Test
    public void channelShowsAPageAndLoadsTheNextWhenScrolledToTheEnd() {
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        // Posts queued during setup, including delivery of the first page, run only when the
        // looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.list_layout);
        // Each list child is a container whose first child is the item view. The title names the
        // channel, page and position, so channel 1022, page 1, item 1 is expected.
        NewsItemView first = (NewsItemView) ((ViewGroup) list.getChildAt(0)).getChildAt(0);
        assertEquals("频道 1022 第 1 页第 1 条", first.titleView.getText().toString());
        // One page holds 20 items.
        assertEquals(20, list.getAdapter().getItemCount());

        // Position 19 is the last item of the first page. Reaching it should request page 2, and
        // the three seconds of looper time cover the scroll and any delayed load.
        list.smoothScrollToPosition(19);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        // Page 2 is appended rather than swapped in: 20 + 20 = 40.
        assertEquals(40, list.getAdapter().getItemCount());
    }

    @Test
    public void refreshAfterTwoPagesReplacesTheListWithTheNewPage() {
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.list_layout);
        list.smoothScrollToPosition(19);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        // Two pages have been shown, so the refresh loads page 3 and replaces the whole list with
        // it. The count of 20 and the page-3 title confirm this.
        activity.findViewById(R.id.news_refresh_layout).performClick();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        assertEquals(20, list.getAdapter().getItemCount());
        NewsItemView first = (NewsItemView) ((ViewGroup) list.getChildAt(0)).getChildAt(0);
        assertEquals("频道 1022 第 3 页第 1 条", first.titleView.getText().toString());
    }

    @Test
    public void aRecreatedScreenShowsTheFirstPageOnTheTabsItShows() {
        // recreate destroys and rebuilds the activity. The last child of the tab container is
        // taken as the list that is showing now.
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup tabs = activity.findViewById(R.id.news_fragment);
        RecyclerView list = tabs.getChildAt(tabs.getChildCount() - 1).findViewById(R.id.list_layout);
        NewsItemView first = (NewsItemView) ((ViewGroup) list.getChildAt(0)).getChildAt(0);
        assertEquals("频道 1022 第 1 页第 1 条", first.titleView.getText().toString());
    }

    @Test
    public void redPacketCountdownShowsMinutesAndSecondsLeftInAHalfHourTimeZone() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // Asia/Kolkata is UTC+5:30, so countdown math that assumes whole-hour offsets would be off
        // by 30 minutes. The finally block restores the old default so other tests keep their
        // zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
            TextView timer = activity.findViewById(R.id.hong_bao_layout).findViewById(com.kwad.sdk.R.id.text);
            // Polls up to 100 times, 20 ms apart (about 2 s), until the text contains a colon. The
            // looper is idled after each sleep so the countdown's posts run.
            for (int i = 0; i < 100 && !timer.getText().toString().contains(":"); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The hours field must read 00. On failure, the message shows the actual text.
            assertTrue(timer.getText().toString(), timer.getText().toString().startsWith("00:"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
