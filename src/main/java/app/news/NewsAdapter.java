/*
 * Recycler adapter for a feed of content items. Each row inflates a container layout. On every
 * bind the container is emptied, and a new NewsItemView is filled from the item at that position
 * and registered with that item for interaction. The items list is held by reference, and the
 * owning fragment appends to it, clears it and sends the change notifications.
 */
package app.news;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.weldeza.androidcts.abcde.R;

import java.util.Collections;
import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter {
    public Activity activity;
    public List<IBasicCPUData> items;
    public NewsAdapter(Activity activity, List<IBasicCPUData> items) {
        this.activity = activity;
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.view_news_item, parent, false);
        return new NewsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NewsViewHolder viewHolder = (NewsViewHolder) holder;
        IBasicCPUData data = items.get(position);
        // A recycled holder still holds the view of its previous item, so clearing it first keeps
        // two item views from stacking.
        viewHolder.layout.removeAllViews();
        NewsItemView view = new NewsItemView(activity);
        view.setItemData(data);
        viewHolder.layout.addView(view);
        // The new view is passed as the registered view and as the only entry of both view lists.
        // Status events go to a NewsCpuStatusCallback.
        data.registerViewForInteraction(view, Collections.<View>singletonList(view),
                Collections.<View>singletonList(view), new NewsCpuStatusCallback(this));
    }

    @Override
    public int getItemCount() {
        // A null list counts as an empty feed instead of failing.
        return items != null ? items.size() : 0;
    }

    public static class NewsViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout layout;
        public NewsViewHolder(@NonNull View itemView) {
            super(itemView);
            // news_layout is the container that each bind repopulates.
            layout = itemView.findViewById(R.id.news_layout);
        }
    }
}
