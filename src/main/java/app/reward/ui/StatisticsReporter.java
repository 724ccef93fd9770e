/*
 * Adapts the IStatistics interface to Statistics.track, forwarding the event and label and
 * ignoring the context.
 */
package app.reward.ui;

import android.content.Context;

import app.stats.Statistics;
import com.platform.ta.api.statistics.IStatistics;

public final class StatisticsReporter implements IStatistics {
    @Override
    public void report(Context context, String event, String label) {
        Statistics.track(event, label);
    }
}
