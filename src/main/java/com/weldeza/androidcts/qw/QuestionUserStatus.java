/*
 * Serializable snapshot of a user's status: twenty-seven private fields, each with a plain getter
 * and setter and no validation, defaults or derived values, so every value is exactly what the
 * last setter call or deserialization stored.
 */
package com.weldeza.androidcts.qw;

import java.io.Serializable;

/**
 * Java serialization records these fields by name and type, so renaming or retyping one changes
 * the serialized form that existing readers expect.
 */
public class QuestionUserStatus implements Serializable {

    /**
     * Fields that were never set read as 0, 0.0 or null, so a zero cannot be told apart from a
     * value that was never supplied.
     */
    private int can_double;
    private int cashout_num;
    private int first_wd_num;
    /**
     * force_money and force_times are float while money and reward_money are double; widening a
     * float keeps its rounding, e.g. 0.1f becomes 0.10000000149011612 when compared with a double.
     */
    private float force_money;
    private float force_times;
    private int force_type;
    private String fullname;
    private String headimage;
    private int hongbao_need_num;
    private int hongbao_speed;
    /**
     * isWeixin is a String while the other is_ fields are int, so any check on it compares text
     * and must allow for null.
     */
    private String isWeixin;
    private int is_force;
    private int is_tips_cashout;
    private int level;
    /**
     * money and reward_money are double, so sums can drift, e.g. 0.1 + 0.2 gives
     * 0.30000000000000004; round before showing or comparing amounts.
     */
    private double money;
    /**
     * next_cashout_money is float, so comparing it with money widens it to double and
     * equal-looking amounts may not test equal.
     */
    private float next_cashout_money;
    private int next_level;
    private int next_level_need_num;
    private int page_num;
    private double reward_money;
    private int right_num;

    /**
     * The int counters below follow the same rules as those above: the setters bound nothing, so
     * negative or very large values are kept as given.
     */
    private int right_num_today;
    private int rv_lucy_num;
    private int rv_num;
    private int task_num;
    private int tips_cashout;
    private int version_up;

    public int getCan_double() {
        return can_double;
    }

    public int getCashout_num() {
        return cashout_num;
    }

    public int getFirst_wd_num() {
        return first_wd_num;
    }

    public float getForce_money() {
        return force_money;
    }

    public float getForce_times() {
        return force_times;
    }

    public int getForce_type() {
        return force_type;
    }

    public String getFullname() {
        return fullname;
    }

    public String getHeadimage() {
        return headimage;
    }

    public int getHongbao_need_num() {
        return hongbao_need_num;
    }

    public int getHongbao_speed() {
        return hongbao_speed;
    }

    public String getIsWeixin() {
        return isWeixin;
    }

    public int getIs_force() {
        return is_force;
    }

    public int getIs_tips_cashout() {
        return is_tips_cashout;
    }

    public int getLevel() {
        return level;
    }

    public double getMoney() {
        return money;
    }

    public float getNext_cashout_money() {
        return next_cashout_money;
    }

    public int getNext_level() {
        return next_level;
    }

    public int getNext_level_need_num() {
        return next_level_need_num;
    }

    public int getPage_num() {
        return page_num;
    }

    public double getReward_money() {
        return reward_money;
    }

    public int getRight_num() {
        return right_num;
    }

    public int getRight_num_today() {
        return right_num_today;
    }

    public int getRv_lucy_num() {
        return rv_lucy_num;
    }

    public int getRv_num() {
        return rv_num;
    }

    public int getTask_num() {
        return task_num;
    }

    public int getTips_cashout() {
        return tips_cashout;
    }

    public int getVersion_up() {
        return version_up;
    }

    /**
     * Every setter stores its argument directly, with no range check and no effect on any other
     * field.
     */
    public void setCan_double(int can_double) {
        this.can_double = can_double;
    }

    public void setCashout_num(int cashout_num) {
        this.cashout_num = cashout_num;
    }

    public void setFirst_wd_num(int first_wd_num) {
        this.first_wd_num = first_wd_num;
    }

    public void setForce_money(float force_money) {
        this.force_money = force_money;
    }

    public void setForce_times(float force_times) {
        this.force_times = force_times;
    }

    public void setForce_type(int force_type) {
        this.force_type = force_type;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public void setHeadimage(String headimage) {
        this.headimage = headimage;
    }

    public void setHongbao_need_num(int hongbao_need_num) {
        this.hongbao_need_num = hongbao_need_num;
    }

    public void setHongbao_speed(int hongbao_speed) {
        this.hongbao_speed = hongbao_speed;
    }

    public void setIsWeixin(String isWeixin) {
        this.isWeixin = isWeixin;
    }

    public void setIs_force(int is_force) {
        this.is_force = is_force;
    }

    public void setIs_tips_cashout(int is_tips_cashout) {
        this.is_tips_cashout = is_tips_cashout;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * setMoney also accepts NaN and infinity, which then pass through getMoney unchanged.
     */
    public void setMoney(double money) {
        this.money = money;
    }

    public void setNext_cashout_money(float next_cashout_money) {
        this.next_cashout_money = next_cashout_money;
    }

    public void setNext_level(int next_level) {
        this.next_level = next_level;
    }

    public void setNext_level_need_num(int next_level_need_num) {
        this.next_level_need_num = next_level_need_num;
    }

    public void setPage_num(int page_num) {
        this.page_num = page_num;
    }

    public void setReward_money(double reward_money) {
        this.reward_money = reward_money;
    }

    public void setRight_num(int right_num) {
        this.right_num = right_num;
    }

    public void setRight_num_today(int right_num_today) {
        this.right_num_today = right_num_today;
    }

    public void setRv_lucy_num(int rv_lucy_num) {
        this.rv_lucy_num = rv_lucy_num;
    }

    public void setRv_num(int rv_num) {
        this.rv_num = rv_num;
    }

    public void setTask_num(int task_num) {
        this.task_num = task_num;
    }

    public void setTips_cashout(int tips_cashout) {
        this.tips_cashout = tips_cashout;
    }

    public void setVersion_up(int version_up) {
        this.version_up = version_up;
    }

}
