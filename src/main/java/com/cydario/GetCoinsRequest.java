/*
 * Request with an int code and number and a float named doubles, each with a getter and setter.
 */
package com.cydario;

import java.io.Serializable;

public class GetCoinsRequest extends BaseRequest implements Serializable {
    public int code;
    public int number;
    /**
     * Despite its name this is a float, so it keeps only about seven significant decimal digits.
     */
    public float doubles;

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

    public float getDoubles() {
        return doubles;
    }

    public void setDoubles(float doubles) {
        this.doubles = doubles;
    }
}
