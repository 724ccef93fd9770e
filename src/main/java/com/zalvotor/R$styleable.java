package com.zalvotor;

/**
 * Views read these arrays by position, so reordering an array changes which attribute each index
 * returns.
 */
public final class R$styleable {
    public static final int[] roundAttrs = {
            2130772062, 2130772064, 2130772211,
            2130772319, 2130772589, 2130772846, 2130772847,
            2130772967, 2130772968
    };

    public static final int[] loadingAttrs = {
            2130772612, 2130772613
    };

    public static final int[] statusAttrs = {
            2130772013, 2130772313, 2130772611,
            2130772855
    };

    public static final int[] tabLayoutAttrs = {
            2130772878
    };
}
