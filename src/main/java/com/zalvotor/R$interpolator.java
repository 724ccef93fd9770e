package com.zalvotor;

/**
 * Empty: this class declares no interpolator resource fields.
 */
public final class R$interpolator {
}
