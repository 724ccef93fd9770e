package com.brisalio;

/**
 * <p>this <code>R$styleable</code> class has the value of which
 * resource IDs to assign to the <code>TypedArray</code>s used for styling
 * widgets.</p>
 */
public final class R$styleable {
    /**
     * This order fixes the TypedArray indices that the IdiomView constructor reads, so reordering
     * these ids breaks them.
     */
    public static final int[] viewAttrs = {
            2130772016, 2130772718, 2130772995, 2130773017, 2130773018, 2130773019
    };
}
