/*
 * Handles the HTTP reply to an earn-mode list request on OkHttp's callback thread. The body is
 * parsed as EarnModeResponse. On code 1 with non-null data and list, the owner, cast to
 * QuickWithdrawDialog.EarnModeLoader, supplies the dialog that gets an EarnModeUpdateTask posted
 * to its UI thread. Network failures, empty bodies, parse errors and other codes leave the dialog
 * unchanged.
 */
package withdraw.ui;

import androidx.annotation.NonNull;

import com.weldeza.androidcts.qw.EarnModeResponse;
import com.weldeza.androidcts.qw.QuickWithdrawDialog;

import java.io.IOException;

import app.json.parser.JsonParser;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class EarnModeCallback implements Callback {

    public final NetworkHelper.EarnModeQuery owner;

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response resp) throws IOException {
        ResponseBody body = resp.body();
        if (body != null) {
            String json = body.string();
            EarnModeResponse response;
            try {
                response = JsonParser.parseObject(json, EarnModeResponse.class);
            } catch (Exception ignore) {
                return;
            }
            if (response.code == 1 && response.getData() != null
                    && response.getData().getList() != null) {
                // The cast needs the owner to be an EarnModeLoader; any other EarnModeQuery throws
                // ClassCastException.
                QuickWithdrawDialog.EarnModeLoader loader = (QuickWithdrawDialog.EarnModeLoader) owner;
                loader.dialog.runOnUiThread(new EarnModeUpdateTask(loader, response));
            }
        }
    }

    public EarnModeCallback(NetworkHelper helper, NetworkHelper.EarnModeQuery owner) {
        this.owner = owner;
    }
}
