/*
 * Handles the HTTP reply to a withdraw request. The body is parsed as EarnModeWdResponse. Code 1
 * shows the success result dialog with the amount taken from the dialog's current earnModeList.
 * Code 10001 ends without feedback or a reload, and any other code shows the server message as a
 * toast on the UI thread. Both the success path and the error-toast path then reload the earn-mode
 * list. Network failures, empty bodies and parse errors do nothing.
 */
package withdraw.ui;

import android.widget.Toast;

import androidx.annotation.NonNull;

import com.weldeza.androidcts.TiXianResultDialog;
import com.weldeza.androidcts.qw.EarnModeWdResponse;
import com.weldeza.androidcts.qw.QuickWithdrawDialog;

import app.reward.ui.AppUtils;

import java.io.IOException;

import app.json.parser.JsonParser;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class WithdrawCallback implements Callback {

    public final NetworkHelper.WithdrawQuery owner;

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response resp) throws IOException {
        ResponseBody body = resp.body();
        if (body != null) {
            String json = body.string();
            EarnModeWdResponse response;
            try {
                response = JsonParser.parseObject(json, EarnModeWdResponse.class);
            } catch (Exception ignore) {
                return;
            }
            int code = response.code;
            String message = response.message;
            // owner must be a WithdrawHandler; any other WithdrawQuery throws
            // ClassCastException here.
            QuickWithdrawDialog.Withdrawer.WithdrawHandler handler =
                    (QuickWithdrawDialog.Withdrawer.WithdrawHandler) owner;
            if (code == 1) {
                // The amount is getMoney parsed as a float, so a non-numeric money string throws
                // NumberFormatException here; the attached listener ignores confirm and cancel.
                TiXianResultDialog.show(handler.parent.dialog, true, Float.parseFloat(handler.parent.dialog.earnModeList.getMoney()), new QuietDialogListener(handler));
            } else {
                // Returning here skips the loadEarnMode call below, so the list is not reloaded
                // for this code.
                if (code == 10001) {
                    return;
                }
                // The toast is posted to the UI thread, and the lambda captures message for when
                // it runs.
                handler.parent.dialog.runOnUiThread(() -> AppUtils.showToast(handler.parent.dialog, message, Toast.LENGTH_SHORT));
            }
            // Reached after success and after any error other than 10001, so both paths fetch the
            // list again.
            handler.parent.dialog.loadEarnMode();
        }
    }

    public WithdrawCallback(NetworkHelper helper, NetworkHelper.WithdrawQuery owner) {
        this.owner = owner;
    }
}
