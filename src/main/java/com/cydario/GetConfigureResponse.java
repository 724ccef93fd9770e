/*
 * Nests a Config of three int settings inside Data, so callers reach a value through
 * getData().getList() and then a Config getter such as getVip().
 */
package com.cydario;

import java.io.Serializable;

public class GetConfigureResponse extends BaseResponse implements Serializable {

    public Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable{

        /**
         * Named list but holds one Config object, not a collection; it is null until set, so
         * chaining getData().getList() and then a Config getter throws NullPointerException when
         * either step returns null.
         */
        public Config list;

        public Config getList() {
            return list;
        }

        public void setList(Config list) {
            this.list = list;
        }

    }

    public static class Config implements Serializable{

        public int vip;
        public int ou_ad;
        public int gold_predict;

        public int getVip() {
            return vip;
        }

        public void setVip(int vip) {
            this.vip = vip;
        }

        public int getOu_ad() {
            return ou_ad;
        }

        public void setOu_ad(int ou_ad) {
            this.ou_ad = ou_ad;
        }

        public int getGold_predict() {
            return gold_predict;
        }

        public void setGold_predict(int gold_predict) {
            this.gold_predict = gold_predict;
        }
    }


}
