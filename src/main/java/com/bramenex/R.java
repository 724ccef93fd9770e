package com.bramenex;

/**
 * Resource ids of this package, written by hand: the build makes no R for it.
 */
public final class R {
    /**
     * Empty resource holder class; it declares no animation identifiers.
     */
    public static final class anim {
    }

    /**
     * Empty resource holder class; it declares no animator identifiers.
     */
    public static final class animator {
    }

    /**
     * Empty resource holder class; it declares no attribute identifiers.
     */
    public static final class attr {
    }

    /**
     * Empty resource holder class; it declares no boolean identifiers.
     */
    public static final class bool {
    }

    /**
     * Empty resource holder class; it declares no color identifiers.
     */
    public static final class color {
    }

    /**
     * Empty resource holder class; it declares no dimension identifiers.
     */
    public static final class dimen {
    }

    /**
     * Empty resource holder class; it declares no drawable identifiers.
     */
    public static final class drawable {
    }

    /**
     * Empty resource holder class; it declares no view identifiers.
     */
    public static final class id {
    }

    /**
     * Empty resource holder class; it declares no integer identifiers.
     */
    public static final class integer {
    }

    /**
     * Empty resource holder class; it declares no interpolator identifiers.
     */
    public static final class interpolator {
    }

    /**
     * Empty resource holder class; it declares no layout identifiers.
     */
    public static final class layout {
    }

    /**
     * Empty resource holder class; it declares no string identifiers.
     */
    public static final class string {
    }

    /**
     * Empty resource holder class; it declares no style identifiers.
     */
    public static final class style {
    }

    public static final class styleable {
        /**
         * Entry order fixes the indices LuckyCardLayout reads, 0 through 6.
         */
        public static final int[] LuckyCardLayout = new int[]{
            2130772092, 2130772093, 2130772096, 2130772099, 2130772100,
            2130772102, 2130772105
        };
        /**
         * Entry order fixes the indices LuckyWheelLayout reads, 0 through 4.
         */
        public static final int[] LuckyWheelLayout = new int[]{
            2130772393, 2130772766, 2130773004, 2130773005, 2130773006
        };
    }
}
