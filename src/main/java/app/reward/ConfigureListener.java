/*
 * Both methods are abstract, so every implementer must handle both success and failure.
 */
package app.reward;

import com.cydario.GetConfigureResult;

/**
 * Failure codes: 1001 transport error, 1000 unparsable body, else server code or HTTP status.
 */
public interface ConfigureListener {
    void onReportSuccess(GetConfigureResult result);

    void onFail(int code, String message);
}
