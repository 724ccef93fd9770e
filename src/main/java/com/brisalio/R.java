package com.brisalio;

/**
 * Resource ids of this package, written by hand: the build makes no R for it.
 */
public final class R {
    /**
     * Declares no members, so no attribute ids come from this class.
     */
    public static final class attr {
    }

    /**
     * Declares no members, so no color ids come from this class.
     */
    public static final class color {
    }

    /**
     * Declares no members, so no dimension ids come from this class.
     */
    public static final class dimen {
    }

    /**
     * Declares no members, so no drawable ids come from this class.
     */
    public static final class drawable {
    }

    /**
     * Declares no members, so no view ids come from this class.
     */
    public static final class id {
    }

    /**
     * Declares no members, so no integer ids come from this class.
     */
    public static final class integer {
    }

    /**
     * Declares no members, so no layout ids come from this class.
     */
    public static final class layout {
    }

    /**
     * Declares no members, so no string ids come from this class.
     */
    public static final class string {
    }

    /**
     * Declares no members, so no style ids come from this class.
     */
    public static final class style {
    }

    /**
     * <p>this <code>R.styleable</code> class has the value of which
     * resource IDs to assign to the <code>TypedArray</code>s used for styling
     * widgets.</p>
     */
    public static final class styleable {
        /**
         * This order fixes the TypedArray indices that the IdiomView constructor reads, so reordering
         * these ids breaks them.
         */
        public static final int[] viewAttrs = {
                2130772016, 2130772718, 2130772995, 2130773017, 2130773018, 2130773019
        };
    }
}
