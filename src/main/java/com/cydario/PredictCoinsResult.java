/*
 * Result holding a single int coins count in a public field, 0 until set.
 */
package com.cydario;

import java.io.Serializable;

public class PredictCoinsResult extends BaseResult implements Serializable {
    public int coins;
}
