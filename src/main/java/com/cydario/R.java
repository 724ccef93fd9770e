package com.cydario;

/**
 * Resource ids of this package, written by hand: the build makes no R for it.
 */
public final class R {
    /**
     * Final and empty; declares no members to reference.
     */
    public static final class anim {
    }

    /**
     * Declares no members; being final, it cannot be subclassed.
     */
    public static final class attr {
    }

    /**
     * Empty final class; nothing here can be referenced by name.
     */
    public static final class bool {
    }

    /**
     * Final and empty; declares no members to reference.
     */
    public static final class color {
    }

    /**
     * Declares no members; being final, it cannot be subclassed.
     */
    public static final class dimen {
    }

    /**
     * Empty final class; nothing here can be referenced by name.
     */
    public static final class drawable {
    }

    /**
     * Final and empty; declares no members to reference.
     */
    public static final class id {
    }

    /**
     * Declares no members; being final, it cannot be subclassed.
     */
    public static final class integer {
    }

    /**
     * Empty final class; nothing here can be referenced by name.
     */
    public static final class layout {
    }

    /**
     * Final and empty; declares no members to reference.
     */
    public static final class string {
    }

    /**
     * Declares no members; being final, it cannot be subclassed.
     */
    public static final class style {
    }

    /**
     * Empty final class; nothing here can be referenced by name.
     */
    public static final class styleable {
    }
}
