package com.weldeza.androidcts.app;

/**
 * Resource classes of package com.weldeza.androidcts.app; they hold no ids.
 */
public final class R {

    /**
     * Class containing all animation file references.
     */
    public static final class anim {
    }

    /**
     * Class containing all animator file references.
     */
    public static final class animator {
    }

    /**
     * Attribute and style definitions used by the views and themes in the package.
     */
    public static final class attr {
    }

    /**
     * Class containing all boolean value references.
     */
    public static final class bool {
    }

    /**
     * Class containing all colour value references.
     */
    public static final class color {
    }

    /**
     * Class containing all dimension value references.
     */
    public static final class dimen {
    }

    /**
     * Class containing all drawable file references.
     */
    public static final class drawable {
    }

    /**
     * Identifier value references for widgets to find them within the view hierarchy.
     */
    public static final class id {
    }

    /**
     * Class containing all integer value references.
     */
    public static final class integer {
    }

    /**
     * Class containing all interpolator file references.
     */
    public static final class interpolator {
    }

    /**
     * Class containing all layout file references.
     */
    public static final class layout {
    }

    /**
     * Class containing all menu file references.
     */
    public static final class menu {
    }

    /**
     * Class containing all mipmap drawable file references.
     */
    public static final class mipmap {
    }

    /**
     * Class containing all plurals value references.
     */
    public static final class plurals {
    }

    /**
     * Class containing all raw file references.
     */
    public static final class raw {
    }

    /**
     * Class containing all string value references.
     */
    public static final class string {
    }

    /**
     * Class containing all style value references.
     */
    public static final class style {
    }

    /**
     * Class containing all styleable value references.
     */
    public static final class styleable {
    }

    /**
     * Class containing all xml file references.
     */
    public static final class xml {
    }
}
