// Stand-in for the TA ad SDK's statistics hook: the app's sink for the SDK's events.
package com.platform.ta.api.statistics;

import android.content.Context;

public interface IStatistics {
    void report(Context context, String event, String label);
}
