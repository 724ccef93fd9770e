/*
 * Request holding five string values for a report call; buildUrl supplies a fixed absolute URL,
 * and the inherited params() passes the whole object to JsonParser.toJSONString, encrypts the
 * result and signs it.
 */
package com.weldeza.androidcts.qw;

import java.io.Serializable;

public class EarnModeReportRequest extends HttpQuestionRequest implements Serializable {

    private String defaultEcpm;
    private String ecpm;
    private String placementId;
    private String reqId;
    private String token;

    /**
     * Returns a full URL with scheme and host, on a different host from the one getHost() returns.
     */
    @Override
    public String buildUrl() {
        return "https://uc.questionapp.example/zhuan/receive.do";
    }
    public String getDefaultEcpm() {
        return defaultEcpm;
    }

    public String getEcpm() {
        return ecpm;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getReqId() {
        return reqId;
    }

    public String getToken() {
        return token;
    }

    public void setDefaultEcpm(String defaultEcpm) {
        this.defaultEcpm = defaultEcpm;
    }

    public void setEcpm(String ecpm) {
        this.ecpm = ecpm;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
