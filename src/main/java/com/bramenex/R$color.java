package com.bramenex;

/**
 * Empty resource holder class; it declares no color identifiers.
 */
public final class R$color {
}
