package com.weldeza.androidcts.app;

/**
 * Class containing all colour value references.
 */
public final class R$color {
}
