/*
 * Holds a Data wrapper around a list of Item rows, each with int days, money and stat, next to a
 * separate Status block. The nested types are static, so other classes can hold Item lists and
 * Status values on their own without an outer response object.
 */
package com.cydario;

import java.io.Serializable;
import java.util.List;

public class ClockInitResponse extends BaseResponse implements Serializable {

    /**
     * This class declares no accessors for data or clock_status, so both are read and written as
     * public fields.
     */
    public Data data;
    public Status clock_status;

    /**
     * list stays null until setList runs or a value is assigned to the field.
     */
    public static class Data implements Serializable{
        public List<Item> list;

        public List<Item> getList() {
            return list;
        }

        public void setList(List<Item> list) {
            this.list = list;
        }

    }
    /**
     * Unset int fields read as 0, so a 0 here cannot be told apart from a value that was never
     * supplied.
     */
    public static class Item implements Serializable{
        public int days;
        public int money;
        public int stat;

        public int getDays() {
            return days;
        }

        public void setDays(int days) {
            this.days = days;
        }

        public int getMoney() {
            return money;
        }

        public void setMoney(int money) {
            this.money = money;
        }

        public int getStat() {
            return stat;
        }

        public void setStat(int stat) {
            this.stat = stat;
        }

    }
    /**
     * ClockInitResult, ClockReceiverResponse and ClockReceiverResult also hold this type, so a
     * field change here reaches all of them; clock_cash_condition is null until set.
     */
    public static class Status implements Serializable{
        public int clock_stat;
        public int days;// 今天是第几天
        public int clocked_days;// 已经签到几天
        public int middle_time;
        public int cash_id;
        public int clock_speed;
        public String clock_cash_condition;//   条件

        public int getClock_stat() {
            return clock_stat;
        }

        public void setClock_stat(int clock_stat) {
            this.clock_stat = clock_stat;
        }

        public int getDays() {
            return days;
        }

        public void setDays(int days) {
            this.days = days;
        }

        public int getClocked_days() {
            return clocked_days;
        }

        public void setClocked_days(int clocked_days) {
            this.clocked_days = clocked_days;
        }

        public int getMiddle_time() {
            return middle_time;
        }

        public void setMiddle_time(int middle_time) {
            this.middle_time = middle_time;
        }

        public int getCash_id() {
            return cash_id;
        }

        public void setCash_id(int cash_id) {
            this.cash_id = cash_id;
        }

        public int getClock_speed() {
            return clock_speed;
        }

        public void setClock_speed(int clock_speed) {
            this.clock_speed = clock_speed;
        }

        public String getClock_cash_condition() {
            return clock_cash_condition;
        }

        public void setClock_cash_condition(String clock_cash_condition) {
            this.clock_cash_condition = clock_cash_condition;
        }
    }


}
