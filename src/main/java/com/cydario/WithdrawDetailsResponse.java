/*
 * Plain nested holder for the record list, data.list of Details, where every field is a String, so
 * numeric values such as money and stat stay text until a reader parses them.
 */
package com.cydario;

import java.io.Serializable;
import java.util.List;

/**
 * Withdrawal records as the server names them; money is in fen, stat an integer string.
 */
public class WithdrawDetailsResponse extends BaseResponse implements Serializable {
    public Data data;

    public static class Data implements Serializable {
        public List<Details> list;

        public static class Details implements Serializable {
            public String id;
            public String uid;
            public String type;
            public String money;
            public String statusTxt;
            public String createtime;
            public String resonTxt;
            public String stat;
        }
    }
}
