package com.calbetra;

/**
 * Resource ids of this package, written by hand: the build makes no R for it.
 */
public final class R {
    /**
     * Empty: this class declares no resource fields for this package.
     */
    public static final class anim {
    }
}
