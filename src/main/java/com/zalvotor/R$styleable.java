package com.zalvotor;

/**
 * Views read these arrays by position, so reordering an array changes which attribute each index
 * returns.
 */
public final class R$styleable {
    public static final int[] roundAttrs = {
            2130903134, 2130903136, 2130903283,
            2130903391, 2130903661, 2130903918, 2130903919,
            2130904039, 2130904040
    };

    public static final int[] loadingAttrs = {
            2130903684, 2130903685
    };

    public static final int[] statusAttrs = {
            2130903085, 2130903385, 2130903683,
            2130903927
    };

    public static final int[] tabLayoutAttrs = {
            2130903950
    };
}
