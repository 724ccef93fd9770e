/*
 * Saves the level from an active-report response under "is_s_m" and advances "is_s_m_index" to the
 * given index plus one. It then triggers the SDK's deferred config init. A null response or null
 * data leaves both preferences untouched and skips the init.
 */
package app.reward.ui;

import com.platform.ta.api.TASdk;
import com.cydario.ActiveReportResponse;
import com.weldeza.androidcts.MainActivity;

import app.reward.ActiveReportListener;
import app.util.DaemonUtils;

public class LevelReportCallback implements ActiveReportListener {
   public final int index;

   public LevelReportCallback(MainActivity activity, int index) {
      this.index = index;
   }

   public void onResult(ActiveReportResponse response) {
      if (response == null) {
         return;
      }

      if (response.getData() == null) {
         return;
      }

      DaemonUtils.putPrefInt("is_s_m", response.getData().getLevel());
      // Example: index 3 stores 4, which exceeds the limit of 3 in AppInitCallback's index check,
      // so its report is skipped from then on.
      DaemonUtils.putPrefInt("is_s_m_index", this.index + 1);
      // Both branches pass the negation of startup mode, the same value AppInitCallback passes.
      if (!PrivacyManager.isStartupMode()) {
         TASdk.initConfigLater(true);
      } else {
         TASdk.initConfigLater(false);
      }

   }
}
