/*
 * Holder for the list screen's records, with fields renamed from the server form and status kept
 * as an int, so a check against 5 needs no parsing.
 */
package com.cydario;

import java.io.Serializable;
import java.util.List;

/**
 * Withdrawal records for the list screen; status 5 is a failed one that can be retried.
 */
public class WithdrawDetailsResult extends BaseResult implements Serializable {
    public List<Details> detailsList;

    public void setDetailsList(List<Details> detailsList) {
        this.detailsList = detailsList;
    }

    public static class Details implements Serializable {
        public String id;
        public String uid;
        public String type;
        public String money;
        public String statusText;
        public String time;
        public String reasonText;
        public int status;
    }
}
