package com.bramenex;

/**
 * Empty resource holder class; it declares no attribute identifiers.
 */
public final class R$attr {
}
