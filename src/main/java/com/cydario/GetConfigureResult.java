/*
 * Result with vip and ou_ad kept private behind accessors, while maxCoins is public and also has a
 * getter and setter.
 */
package com.cydario;

import java.io.Serializable;

public class GetConfigureResult extends BaseResult implements Serializable {
    private int vip;
    private int ou_ad;
    public int maxCoins;

    public int getMaxCoins() {
        return maxCoins;
    }

    public void setMaxCoins(int maxCoins) {
        this.maxCoins = maxCoins;
    }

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
}
