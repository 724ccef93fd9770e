package com.weldeza.androidcts.app;

/**
 * Class containing all interpolator file references.
 */
public final class R$interpolator {
}
