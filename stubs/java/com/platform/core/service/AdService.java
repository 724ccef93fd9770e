// Stand-in for the TA ad SDK's service hub: keeps the app's statistics sink and feeds it ad events.
package com.platform.core.service;

import android.content.Context;

import com.platform.ta.api.statistics.IStatistics;

public class AdService {
    private static IStatistics statistics;

    public static void setStatistics(IStatistics sink) {
        statistics = sink;
    }

    public static void report(Context context, String event, String label) {
        if (statistics != null) {
            statistics.report(context, event, label);
        }
    }
}
