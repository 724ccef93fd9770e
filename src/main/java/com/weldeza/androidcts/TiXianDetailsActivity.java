/*
 * Shows the user's withdrawal history. onCreate puts loading text in the empty view, requests the
 * list through loadDetails, and shows an interstitial through InsertAdManager, whose listener only
 * passes each event to its base. loadDetails posts a WithdrawDetailsTask on ApiClient's handler
 * with a CashWithdrawCallback that wraps a ReloadListener for this activity. Setting needsReload
 * makes the next onResume repeat the request once. DetailsAdapter renders each Details row through
 * ItemViewHolder, and rows with status 5 get a retry button and a reason.
 */
package com.weldeza.androidcts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.platform.ta.api.AdInfo;
import com.platform.ta.api.event.AdError;
import com.platform.ta.api.event.OnAdShowListener;
import com.cydario.WithdrawDetailsResult;
import com.weldeza.androidcts.abcde.R;

import app.reward.ApiClient;
import app.reward.WithdrawDetailsTask;
import app.reward.ui.AppUtils;
import app.reward.ui.IdleTimerActivity;
import app.reward.ui.CashWithdrawCallback;
import app.reward.ui.WithdrawItemClickListener;

import java.util.List;

public class TiXianDetailsActivity extends IdleTimerActivity {

    public static final int ZERO = 0;

    public ListView detailsList;
    public DetailsAdapter adapter;
    public TextView emptyText;
    /**
     * Reset in onResume before reloading, so one set flag gives exactly one extra request.
     */
    public boolean needsReload = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ti_xian_details);

        emptyText = findViewById(R.id.empty_view);
        detailsList = findViewById(R.id.details_list);
        emptyText.setText("正在加载...");

        loadDetails();
        InsertAdManager.instance.show(this, new OnAdShowListener() {
            @Override
            public void onAdDismiss(AdInfo adInfo) {
                super.onAdDismiss(adInfo);
            }

            @Override
            public void onAdShowFail(AdInfo adInfo, AdError error) {
                super.onAdShowFail(adInfo, error);
            }

            @Override
            public void onAdShowSucceed(AdInfo adInfo) {
                super.onAdShowSucceed(adInfo);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needsReload) {
            needsReload = false;
            loadDetails();
        }
    }

    /**
     * Builds a new listener and callback on every call and runs the request on the handler's
     * thread, so the caller returns before any result arrives.
     */
    public final void loadDetails() {
        RewardManager rewardManager = RewardManager.instance;
        ReloadListener listener = new ReloadListener(this);
        ApiClient apiClient = ApiClient.instance;
        CashWithdrawCallback request = new CashWithdrawCallback(rewardManager, listener);
        apiClient.handler.post(new WithdrawDetailsTask(apiClient, request));
    }

    public class DetailsAdapter extends BaseAdapter {
        /**
         * Exposes the outer activity to code that receives the adapter, such as the
         * WithdrawItemClickListener made in getView.
         */
        public final TiXianDetailsActivity activity = TiXianDetailsActivity.this;

        /**
         * getCount and getView read this list directly, so it must not be null while the adapter
         * is attached.
         */
        public List<WithdrawDetailsResult.Details> details;

        public DetailsAdapter(List<WithdrawDetailsResult.Details> details) {
            this.details = details;
        }

        @Override
        public int getCount() {
            return details.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            return details.get(position);
        }

        /**
         * Reuses convertView through the holder stored in its tag, and inflates a new row only
         * when none is given.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewHolder holder;
            if (convertView != null) {
                holder = (ItemViewHolder) convertView.getTag();
                // Detaches a reused row that still has a parent before returning it.
                if (convertView.getParent() instanceof ViewGroup) {
                    ((ViewGroup)convertView.getParent()).removeView(convertView);
                }
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_ti_xian_details_item, parent, false);
                holder = new ItemViewHolder(view);
                view.setTag(holder);
                convertView = view;
            }
            WithdrawDetailsResult.Details details = this.details.get(position);
            // money is a string of hundredths, so "250" becomes 2.5 before formatting.
            float moneyNumber = (float) Integer.valueOf(details.money) / 100;
            holder.moneyView.setText(new StringBuilder().append("提现").append(AppUtils.formatMoney(moneyNumber)).append("元").toString());
            holder.statusView.setText(details.statusText);
            if (details.time != null) {
                // Only the text before the first space is shown, and a null time clears the text
                // so a recycled row does not keep an old value.
                String[] split = details.time.split(" ");
                holder.timeView.setText(split[0]);
            } else {
                holder.timeView.setText(null);
            }
            // Status 5 shows retry and the reason. Every other status hides both with INVISIBLE,
            // which keeps the row's layout and resets views that a recycled status-5 row left
            // visible. The retry listener receives this adapter and the row's Details.
            if (details.status == 5) {
                holder.retryView.setVisibility(View.VISIBLE);
                holder.hintView.setVisibility(View.VISIBLE);
                holder.retryView.setOnClickListener(new WithdrawItemClickListener(this, details));
                holder.hintView.setText(details.reasonText);
            } else {
                holder.retryView.setVisibility(View.INVISIBLE);
                holder.hintView.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

    }

    /**
     * Caches the five row views, found once per inflated row; the time view's id comes from
     * com.kwad.sdk.R rather than the app's R.
     */
    public class ItemViewHolder {

        public TextView moneyView;
        public TextView statusView;
        public TextView timeView;
        public TextView retryView;
        public TextView hintView;

        public ItemViewHolder(View view) {
            moneyView = view.findViewById(R.id.money);
            statusView = view.findViewById(R.id.status);
            timeView = view.findViewById(com.kwad.sdk.R.id.time);
            retryView = view.findViewById(R.id.retry);
            hintView = view.findViewById(R.id.hint);
        }

    }

}
