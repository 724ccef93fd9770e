/*
 * Builds the tabbed news screen. For each title, a NewsChannelFragment is created with the shared
 * appId and the channel id at the same index. Each pair is wrapped in a TabInfo for a
 * TabPagerAdapter, and the pager is then linked to the tab strip. appId must be set before
 * initView runs, because it is copied into each child at that point.
 */
package app.news;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.zalvotor.tab.FragmentTabLayout;
import com.weldeza.androidcts.abcde.R;

import app.ui.BaseFragment;
import app.ui.tabs.TabInfo;
import app.ui.tabs.TabPagerAdapter;

import java.util.ArrayList;

public class NewsTabFragment extends BaseFragment {
    public String appId;
    public String tabTitles[] = {
            "推荐",
            "视频",
            "娱乐",
            "热讯",
            "健康",
            "军事",
            "汽车",
            "科技",
            "生活",
            "游戏",
            "搞笑",
            "体育",
    };
    /**
     * These ids pair with tabTitles by index. The loop runs to tabTitles.length, so this array
     * must be at least as long; both hold twelve entries.
     */
    public int channelIds[] = {
            1022,
            1057,
            1001,
            1081,
            1043,
            1012,
            1007,
            1013,
            1035,
            1040,
            1025,
            1002,
    };

    @Override
    public void initView(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        FragmentTabLayout tabLayout = rootView.findViewById(R.id.tab_layout);
        ViewPager pager = rootView.findViewById(R.id.tab_pager);

        ArrayList<TabInfo> infos = new ArrayList<>();
        for (int k = 0; k < tabTitles.length; k++) {
            // Each tab gets its own fragment and therefore its own loader. All of them share the
            // feed's appId.
            NewsChannelFragment fragment = new NewsChannelFragment();
            fragment.appId = appId;
            fragment.channelId = channelIds[k];
            TabInfo info = new TabInfo(tabTitles[k], -1, fragment);
            infos.add(info);
        }
        // Using the child fragment manager ties the channel fragments to this fragment instead of
        // to the activity.
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), infos);
        pager.setAdapter(pagerAdapter);
        // The strip takes its tabs from the pager's adapter, so the adapter is set on the pager
        // first.
        tabLayout.setupWithViewPager(pager);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    public void onHidden() {

    }

    @Override
    public void onShown() {

    }
}
