/*
 * Receives the parsed reply of the active report that ApiClient posts.
 */
package app.reward;

import com.cydario.ActiveReportResponse;

public interface ActiveReportListener {
    void onResult(ActiveReportResponse response);
}
