/*
 * Result holding a list of WithdrawConfigureResponse.Data.Info entries behind a getter and setter;
 * the setter stores the given list reference itself.
 */
package com.cydario;

import java.io.Serializable;
import java.util.List;

public class WithdrawConfigureResult extends BaseResult implements Serializable {
    public List<WithdrawConfigureResponse.Data.Info> infoList;

    public List<WithdrawConfigureResponse.Data.Info> getInfoList() {
        return infoList;
    }

    public void setInfoList(List<WithdrawConfigureResponse.Data.Info> infoList) {
        this.infoList = infoList;
    }
}
