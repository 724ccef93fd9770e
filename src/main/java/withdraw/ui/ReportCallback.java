/*
 * Handles the HTTP reply to a report request on OkHttp's callback thread. The body is parsed as
 * EarnModeReportResponse. On code 1, the earn-mode list is reloaded through the dialog reached
 * from the owner, which must be a QuickWithdrawDialog.Reporter.ReportHandler. Network failures,
 * empty bodies, unparsable JSON and other codes are dropped without notice, so the dialog keeps
 * its old list.
 */
package withdraw.ui;

import androidx.annotation.NonNull;

import com.weldeza.androidcts.qw.EarnModeReportResponse;
import com.weldeza.androidcts.qw.QuickWithdrawDialog;

import java.io.IOException;

import app.json.parser.JsonParser;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ReportCallback implements Callback {

    public final NetworkHelper.ReportQuestion owner;

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response resp) throws IOException {
        ResponseBody body = resp.body();
        if (body != null) {
            String json = body.string();
            EarnModeReportResponse response;
            try {
                response = JsonParser.parseObject(json, EarnModeReportResponse.class);
            } catch (Exception ignore) {
                return;
            }
            // loadEarnMode is called here from OkHttp's callback thread, not the UI thread.
            if (response.code == 1) {
                ((QuickWithdrawDialog.Reporter.ReportHandler) owner).parent.dialog.loadEarnMode();
            }
        }
    }

    public ReportCallback(NetworkHelper helper, NetworkHelper.ReportQuestion owner) {
        this.owner = owner;
    }
}
