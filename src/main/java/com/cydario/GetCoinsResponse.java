/*
 * Reply holder whose data.list carries the three amounts of a coin grant; data or list stays null
 * when the server leaves it out.
 */
package com.cydario;

import java.io.Serializable;

/**
 * Reply of receive.do, and the data shape of cash_out.do: money granted, allmoney the new balance,
 * baseReward the bonus coins.
 */
public class GetCoinsResponse extends BaseResponse implements Serializable {
    public Data data;

    public static class Data implements Serializable {
        public List list;

        /**
         * Named List yet holding a single object, this class hides java.util.List inside Data.
         */
        public static class List implements Serializable {
            public int money;
            public int allmoney;
            public int baseReward;
        }
    }
}
