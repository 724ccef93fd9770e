package com.zalvotor;

/**
 * Resource ids of this package, written by hand: the build makes no R for it.
 */
public final class R {
    /**
     * Empty: this class declares no animation resource fields.
     */
    public static final class anim {
    }

    /**
     * Empty: this class declares no animator resource fields.
     */
    public static final class animator {
    }

    /**
     * Empty: this class declares no attribute resource fields.
     */
    public static final class attr {
    }

    /**
     * Empty: this class declares no boolean resource fields.
     */
    public static final class bool {
    }

    /**
     * Empty: this class declares no color resource fields.
     */
    public static final class color {
    }

    /**
     * Empty: this class declares no dimension resource fields.
     */
    public static final class dimen {
    }

    /**
     * Empty: this class declares no drawable resource fields.
     */
    public static final class drawable {
    }

    /**
     * Empty: this class declares no id resource fields.
     */
    public static final class id {
    }

    /**
     * Empty: this class declares no integer resource fields.
     */
    public static final class integer {
    }

    /**
     * Empty: this class declares no interpolator resource fields.
     */
    public static final class interpolator {
    }

    /**
     * Empty: this class declares no layout resource fields.
     */
    public static final class layout {
    }

    /**
     * Empty: this class declares no plurals resource fields.
     */
    public static final class plurals {
    }

    /**
     * Empty: this class declares no string resource fields.
     */
    public static final class string {
    }

    /**
     * Empty: this class declares no style resource fields.
     */
    public static final class style {
    }

    /**
     * Views read these arrays by position, so reordering an array changes which attribute each index
     * returns.
     */
    public static final class styleable {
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

    /**
     * Empty: this class declares no xml resource fields.
     */
    public static final class xml {
    }
}
