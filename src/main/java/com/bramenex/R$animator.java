package com.bramenex;

/**
 * Empty resource holder class; it declares no animator identifiers.
 */
public final class R$animator {
}
