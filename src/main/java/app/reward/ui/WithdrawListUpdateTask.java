/*
 * Runnable that applies a loaded withdraw record list to the owner's TiXianDetailsActivity. An
 * empty list shows the empty text and refreshes the existing adapter, if any. A non-empty list
 * hides that text and installs a new DetailsAdapter built on the records.
 */
package app.reward.ui;

import android.view.View;
import android.widget.BaseAdapter;

import com.weldeza.androidcts.TiXianDetailsActivity;
import com.weldeza.androidcts.TiXianDetailsActivity.DetailsAdapter;
import com.weldeza.androidcts.ReloadListener;

import java.util.List;

public class WithdrawListUpdateTask implements Runnable {
   public final ReloadListener owner;
   public final List records;

   public WithdrawListUpdateTask(ReloadListener owner, List records) {
      this.owner = owner;
      this.records = records;
   }

   public void run() {
      TiXianDetailsActivity activity = this.owner.activity;
      // records must be non-null, because isEmpty is called on it directly.
      if (records.isEmpty()) {
         activity.emptyText.setVisibility(View.VISIBLE);
         activity.emptyText.setText("\u8fd8\u6ca1\u6709\u63d0\u73b0\u8bb0\u5f55");
         BaseAdapter adapter = activity.adapter;
         if (adapter != null) {
            adapter.notifyDataSetChanged();
         }
      } else {
         activity.emptyText.setVisibility(View.GONE);
         // Each non-empty load creates a new adapter. It is stored in activity.adapter so that a
         // later empty load can notify it.
         DetailsAdapter newAdapter = activity.adapter = activity.new DetailsAdapter(records);
         activity.detailsList.setAdapter(newAdapter);
      }
   }
}
