/*
 * Plain serializable record of seven values nested under EarnModeData, with one getter and one
 * setter per field and no logic linking them.
 */
package com.weldeza.androidcts.qw;

import java.io.Serializable;

public class EarnModeList implements Serializable {

    private int cash_id;
    private int cashout_times;
    private int middle_time;
    /**
     * money is the only String here, so callers must parse it before any arithmetic, and any text,
     * including null, is stored as given.
     */
    private String money;
    private int rv_num;
    /**
     * speed is a float, so a value such as 0.1 is held only approximately.
     */
    private float speed;
    private int task_id;

    public int getCash_id() {
        return cash_id;
    }

    public int getCashout_times() {
        return cashout_times;
    }

    public int getMiddle_time() {
        return middle_time;
    }

    public String getMoney() {
        return money;
    }

    public int getRv_num() {
        return rv_num;
    }

    public float getSpeed() {
        return speed;
    }

    public int getTask_id() {
        return task_id;
    }

    public void setCash_id(int cash_id) {
        this.cash_id = cash_id;
    }

    public void setCashout_times(int cashout_times) {
        this.cashout_times = cashout_times;
    }

    public void setMiddle_time(int middle_time) {
        this.middle_time = middle_time;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setRv_num(int rv_num) {
        this.rv_num = rv_num;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }

}
