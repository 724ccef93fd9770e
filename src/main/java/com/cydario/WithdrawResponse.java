/*
 * Response whose data field and accessors use GetCoinsResponse.Data; the nested Data here likewise
 * types its list as GetCoinsResponse.Data.List, and also declares its own List type with allmoney
 * and money ints.
 */
package com.cydario;

import java.io.Serializable;

public class WithdrawResponse extends BaseResponse implements Serializable  {

    public GetCoinsResponse.Data data;

    public GetCoinsResponse.Data getData() {
        return data;
    }

    public void setData(GetCoinsResponse.Data data) {
        this.data = data;
    }


    public static class Data implements Serializable{

        public GetCoinsResponse.Data.List list;

        public GetCoinsResponse.Data.List getList() {
            return list;
        }

        public void setList(GetCoinsResponse.Data.List list) {
            this.list = list;
        }

        /**
         * Inside Data the simple name List means this nested class, so any use of java.util.List
         * within Data needs its full name.
         */
        public static class List implements Serializable{

            public int allmoney;
            public int money;

            public int getAllmoney() {
                return allmoney;
            }

            public void setAllmoney(int allmoney) {
                this.allmoney = allmoney;
            }

            public int getMoney() {
                return money;
            }

            public void setMoney(int money) {
                this.money = money;
            }
        }
    }
}
