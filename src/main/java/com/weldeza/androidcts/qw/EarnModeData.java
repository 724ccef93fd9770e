/*
 * Serializable holder wrapping one EarnModeList, reached from EarnModeResponse through
 * getData().getList().
 */
package com.weldeza.androidcts.qw;

import java.io.Serializable;

public class EarnModeData implements Serializable {

    private EarnModeList list;

    public EarnModeList getList() {
        return list;
    }

    public void setList(EarnModeList list) {
        this.list = list;
    }

}
