/*
 * Describes a nested reply: data holds a Data whose list is a CodeGroup, and the CodeGroup bundles
 * one ConfigInfo with two CodeInfo lists, timer and others, plus a DialogInfo list. Reading any
 * piece means walking getData().getList() and then a CodeGroup getter, and each link may be null
 * if it was never set. CodeInfo and DialogInfo each offer a no-argument constructor that leaves
 * every field at its default, and a constructor for building entries directly in code.
 */
package com.cydario;

import java.io.Serializable;
import java.util.List;

public class InitResponse extends BaseResponse implements Serializable {

    public Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable{

        /**
         * Named list but holds a single CodeGroup rather than a collection.
         */
        public CodeGroup list;

        public CodeGroup getList() {
            return list;
        }

        public void setList(CodeGroup list) {
            this.list = list;
        }

        /**
         * timer and others share the CodeInfo element type, so the list an entry sits in is what
         * tells the two groups apart.
         */
        public static class CodeGroup implements Serializable{
            public ConfigInfo config;
            /**
             * Either list may be null or empty; nothing here substitutes an empty list.
             */
            public List<CodeInfo> timer;
            public List<CodeInfo> others;
            public List<DialogInfo> dialogs;

            public ConfigInfo getConfig() {
                return config;
            }

            public void setConfig(ConfigInfo config) {
                this.config = config;
            }

            public List<CodeInfo> getTimer() {
                return timer;
            }

            public void setTimer(List<CodeInfo> timer) {
                this.timer = timer;
            }

            public List<CodeInfo> getOthers() {
                return others;
            }

            public void setOthers(List<CodeInfo> others) {
                this.others = others;
            }

            public List<DialogInfo> getDialogs() {
                return dialogs;
            }

            public void setDialogs(List<DialogInfo> dialogs) {
                this.dialogs = dialogs;
            }
        }
        public static class CodeInfo implements Serializable{

            public int code;
            public int number;

            /**
             * Sets both fields in one step, e.g. new CodeInfo(3, 10) gives code 3 and number 10.
             */
            public CodeInfo(int code, int number) {
                this.code = code;
                this.number = number;
            }

            /**
             * Leaves code and number at 0 until the setters run.
             */
            public CodeInfo() {
            }

            public int getCode() {
                return code;
            }

            public void setCode(int code) {
                this.code = code;
            }

            public int getNumber() {
                return number;
            }

            public void setNumber(int number) {
                this.number = number;
            }
        }
        /**
         * id, des and closable can be set together by the three-argument constructor; show and ad
         * are set by no constructor and stay 0 until setShow or setAd runs.
         */
        public static class DialogInfo implements Serializable{

            public int id;
            /**
             * The only String field here; null when built with the no-argument constructor and
             * never set.
             */
            public String des;
            /**
             * Stored as an int rather than a boolean, so any value, not just 0 or 1, can be held.
             */
            public int closable;
            public int show;
            public int ad;

            public DialogInfo(int id, String des, int closable) {
                this.id = id;
                this.des = des;
                this.closable = closable;
            }

            public DialogInfo() {
            }

            public int getShow() {
                return show;
            }

            public int getAd() {
                return ad;
            }

            public void setShow(int show) {
                this.show = show;
            }

            public void setAd(int ad) {
                this.ad = ad;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getDes() {
                return des;
            }

            public void setDes(String des) {
                this.des = des;
            }

            public int getClosable() {
                return closable;
            }

            public void setClosable(int closable) {
                this.closable = closable;
            }
        }
        /**
         * Eight int fields, each with a getter and setter and no further logic; every field reads
         * 0 until set.
         */
        public static class ConfigInfo implements Serializable{

            public int ih;
            public int it;
            public int cl;
            public int as;
            public int qw;
            public int na;
            public int hg;
            public int ri;

            public int getIh() {
                return ih;
            }

            public void setIh(int ih) {
                this.ih = ih;
            }

            public int getIt() {
                return it;
            }

            public void setIt(int it) {
                this.it = it;
            }

            public int getCl() {
                return cl;
            }

            public void setCl(int cl) {
                this.cl = cl;
            }

            public int getAs() {
                return as;
            }

            public void setAs(int as) {
                this.as = as;
            }

            public int getQw() {
                return qw;
            }

            public void setQw(int qw) {
                this.qw = qw;
            }

            public int getNa() {
                return na;
            }

            public void setNa(int na) {
                this.na = na;
            }

            public int getHg() {
                return hg;
            }

            public void setHg(int hg) {
                this.hg = hg;
            }

            public int getRi() {
                return ri;
            }

            public void setRi(int ri) {
                this.ri = ri;
            }
        }

    }
}
