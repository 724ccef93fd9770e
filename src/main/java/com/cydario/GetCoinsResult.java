/*
 * Result holding two int coin counts, coins and totalCoins, as public fields.
 */
package com.cydario;

import java.io.Serializable;

public class GetCoinsResult extends BaseResult implements Serializable {
    public int coins;
    public int totalCoins;

}
