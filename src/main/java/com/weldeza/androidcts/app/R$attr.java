package com.weldeza.androidcts.app;

/**
 * Attribute and style definitions used by the views and themes in the package.
 */
public final class R$attr {
}
