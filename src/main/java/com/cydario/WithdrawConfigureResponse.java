/*
 * Nests the server's tier list as data.list of Info objects; each Info is a plain holder with
 * public fields and two constructors, one empty and one setting all four values.
 */
package com.cydario;

import java.io.Serializable;
import java.util.List;

/**
 * Withdrawal tiers: number is the coins required and deducted, money the amount in fen, title the
 * label shown.
 */
public class WithdrawConfigureResponse extends BaseResponse implements Serializable {
    public Data data;

    public static class Data implements Serializable {
        public List<Info> list;

        public static class Info implements Serializable {
            public int id;
            public int number;
            public int money;
            public String title;

            /**
             * Fields stay 0 or null until assigned.
             */
            public Info() {
            }

            public Info(int id, int number, int money, String title) {
                this.id = id;
                this.number = number;
                this.money = money;
                this.title = title;
            }
        }
    }
}
