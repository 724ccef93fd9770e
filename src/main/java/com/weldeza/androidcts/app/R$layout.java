package com.weldeza.androidcts.app;

/**
 * Class containing all layout file references.
 */
public final class R$layout {
}
