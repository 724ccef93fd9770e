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
            2130903088, 2130903790, 2130904067, 2130904089, 2130904090, 2130904091
    };
}
