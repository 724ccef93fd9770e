/*
 * Response whose only own field, data, holds an EarnModeData, which in turn holds the
 * EarnModeList.
 */
package com.weldeza.androidcts.qw;

import java.io.Serializable;

public class EarnModeResponse extends HttpQuestionResponse implements Serializable {

    private EarnModeData data;

    public EarnModeData getData() {
        return data;
    }

    public void setData(EarnModeData data) {
        this.data = data;
    }

}
