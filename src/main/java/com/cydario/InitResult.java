/*
 * Holds the pieces of an InitResponse CodeGroup directly: two CodeInfo lists, the ConfigInfo and
 * the DialogInfo list, each with a getter and setter.
 */
package com.cydario;

import java.io.Serializable;
import java.util.List;

public class InitResult extends BaseResult implements Serializable {
    /**
     * codeInfoList and timerInfoList both hold CodeInfo, so the type does not stop the two lists
     * from being swapped between slots.
     */
    public List<InitResponse.Data.CodeInfo> codeInfoList;
    public List<InitResponse.Data.CodeInfo> timerInfoList;
    public InitResponse.Data.ConfigInfo configInfo;
    public List<InitResponse.Data.DialogInfo> dialogInfoList;

    public List<InitResponse.Data.CodeInfo> getCodeInfoList() {
        return codeInfoList;
    }

    /**
     * Stores the reference passed in, so later changes to that list are visible through
     * getCodeInfoList.
     */
    public void setCodeInfoList(List<InitResponse.Data.CodeInfo> codeInfoList) {
        this.codeInfoList = codeInfoList;
    }

    public List<InitResponse.Data.CodeInfo> getTimerInfoList() {
        return timerInfoList;
    }

    public void setTimerInfoList(List<InitResponse.Data.CodeInfo> timerInfoList) {
        this.timerInfoList = timerInfoList;
    }

    public InitResponse.Data.ConfigInfo getConfigInfo() {
        return configInfo;
    }

    public void setConfigInfo(InitResponse.Data.ConfigInfo configInfo) {
        this.configInfo = configInfo;
    }

    public List<InitResponse.Data.DialogInfo> getDialogInfoList() {
        return dialogInfoList;
    }

    public void setDialogInfoList(List<InitResponse.Data.DialogInfo> dialogInfoList) {
        this.dialogInfoList = dialogInfoList;
    }
}
