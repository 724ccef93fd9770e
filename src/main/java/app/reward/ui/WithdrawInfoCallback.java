package app.reward.ui;

import com.cydario.WithdrawConfigureResponse;

import java.util.List;

/**
 * Receives the result of loading withdraw info: the info list, or a failure message.
 */
public interface WithdrawInfoCallback {

    void onLoaded(List<WithdrawConfigureResponse.Data.Info> infoList);

    void onFail(String msg);
}
