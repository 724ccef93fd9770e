/*
 * Request with four int fields, money, number, task_id and type, each with a plain getter and
 * setter.
 */
package com.cydario;

import java.io.Serializable;

public class WithdrawRequest extends BaseRequest implements Serializable {
    /**
     * All four fields are also public, so they can be assigned directly; any left unset stays 0.
     */
    public int money;
    public int  number;
    public int   task_id;
    public int   type;


    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getTask_id() {
        return task_id;
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
