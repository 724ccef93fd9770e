package com.bramenex;

/**
 * Empty resource holder class; it declares no interpolator identifiers.
 */
public final class R$interpolator {
}
