/*
 * Holds only the Unit enum, which tags a measurement as dip or pixels.
 */
package com.baseutils;

public class DeviceUtils {

    /**
     * The unit of a measured size: density-independent pixels or pixels.
     */
    public enum Unit {
        DIP, PX
    }
}
