/*
 * A vertical LinearLayout built in code with two TextViews; setItemData fills them from one news
 * item and can be called again to replace the text.
 */
package app.news;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.IBasicCPUData;

/**
 * One news row: the title, and under it the source and the time.
 */
public class NewsItemView extends LinearLayout {
    public TextView titleView;
    public TextView infoView;

    public NewsItemView(Activity activity) {
        super(activity);
        setOrientation(VERTICAL);
        // 12 dp converted to pixels, e.g. 36 px at density 3.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        titleView = new TextView(activity);
        titleView.setTextSize(16);
        titleView.setTextColor(0xFF333333);
        addView(titleView);
        infoView = new TextView(activity);
        infoView.setTextSize(12);
        infoView.setTextColor(0xFF999999);
        addView(infoView);
    }

    public void setItemData(IBasicCPUData data) {
        titleView.setText(data.getTitle());
        // The author and the update time are separated by two spaces.
        infoView.setText(data.getAuthor() + "  " + data.getUpdateTime());
    }
}
