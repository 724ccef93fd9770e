/*
 * Result holding three int coin figures, totalCoins, coins and rewardCoins, as public fields.
 */
package com.cydario;

import java.io.Serializable;

public class WithdrawResult extends BaseResult implements Serializable{
    public int totalCoins;
    public int coins;
    public int rewardCoins;
}
