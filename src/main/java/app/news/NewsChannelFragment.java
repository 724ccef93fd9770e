/*
 * Shows one content channel as a scrolling list. The list is loaded page by page through a
 * NewsCpuLoader. A page is requested on first show, on pull-to-refresh, from the refresh button,
 * and when an idle scroll nears the end. loadNextPage starts each request and records its id in
 * pendingPage. The loader's success handler later appends the page to items, or replaces them when
 * refreshRequested is set. Both sides read and write the loader's loading, errorCount and
 * requestId fields directly.
 */
package app.news;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.weldeza.androidcts.abcde.R;

import app.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class NewsChannelFragment extends BaseFragment {
    public String appId;
    /** 频道ID */
    public int channelId;
    public View backLayout;
    public View refreshLayout;
    public View refreshIcon;
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView recyclerView;
    public NewsAdapter adapter;
    public LinearLayoutManager layoutManager;

    /**
     * This list is shared with the adapter and with the loader's success handler, which appends
     * each page here or clears it first on refresh.
     */
    public List<IBasicCPUData> items = new ArrayList<>();
    /** 待加载的页面 */
    public int pendingPage = 0;
    /** 是否需要刷新（请求新数据） */
    public boolean refreshRequested = false;
    public NewsCpuLoader loader;

    @Override
    public void initView(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        backLayout = rootView.findViewById(R.id.back_layout);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        refreshLayout = rootView.findViewById(R.id.news_refresh_layout);
        refreshIcon = refreshLayout.findViewById(R.id.refresh_icon);
        // The refresh flag is set even while a load is running, so that load's result replaces the
        // list instead of being appended.
        refreshLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshRequested = true;
                if (!loader.loading) {
                    loadNextPage();
                    RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF
                            , 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    rotateAnimation.setDuration(500);
                    rotateAnimation.setInterpolator(new LinearInterpolator());
                    // The spin stops when a page is applied and the header views exist, or when
                    // the load gives up after its retries.
                    rotateAnimation.setRepeatCount(Animation.INFINITE);
                    refreshIcon.startAnimation(rotateAnimation);
                }
            }
        });

        swipeRefresh = rootView.findViewById(R.id.refresh_layout);
        recyclerView = rootView.findViewById(R.id.list_layout);
        // appId and channelId must be set before initView runs, because the loader copies
        // them here.
        loader = new NewsCpuLoader(getContext(), appId, channelId);
        // The loader reaches this fragment's views and list through this callback, so it is set
        // before any request starts.
        loader.listener = new LoadCallback();
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        adapter = new NewsAdapter(getActivity(), items);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // This follows the same path as the refresh button but without the icon spin. The loader
        // stops the swipe spinner on success or after the retries run out.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshRequested = true;
                if (!loader.loading) {
                    loadNextPage();
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // count is the last adapter index. Example: with 20 rows, count is 19, so an idle
                // scroll loads more once the last visible position is above 15, that is, when one
                // of the last four rows is in view.
                int count = layoutManager.getItemCount() - 1;
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && count - 4 < lastVisibleItem) {
                    if (!loader.loading) {
                        loadNextPage();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
    }

    @Override
    public void onShown() {
        // requestId stays 0 until a request is issued, so only the first showing triggers a load
        // and later showings do not reload.
        if (loader.requestId <= 0 && !loader.loading) {
            loadNextPage();
        }
    }

    /**
     * If no load is running, the retry count is reset, loading is set and requestId is
     * incremented. The SDK is then asked for that id on this channel, and the id is stored in
     * pendingPage so the loader applies only that result.
     */
    public final void loadNextPage() {
        // 正在加载中时请求页面id为-1
        int requestedPage;
        if (loader.loading) {
            requestedPage = -1;
        } else {
            loader.errorCount = 0;
            loader.loading = true;
            int requestId = ++loader.requestId;
            loader.cpuManager.loadAd(requestId, loader.channelId, true);
            requestedPage = loader.requestId;
        }
        // requestId starts at 0 and is pre-incremented, so the first request has id 1. The -1 from
        // a busy call leaves pendingPage unchanged.
        if (requestedPage > 0) {
            pendingPage = requestedPage;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_news_channel;
    }

    @Override
    public void onHidden() {

    }

    /** 持有所在页面，供 NewsCpuLoader 加载完成时回写数据 */
    public class LoadCallback implements NewsCpuLoader.LoadListener {
        /**
         * The loader casts its listener to LoadCallback and uses this reference to reach the
         * fragment's list, adapter and views.
         */
        public final NewsChannelFragment fragment = NewsChannelFragment.this;
    }

}
