package com.bramenex;

/**
 * Empty resource holder class; it declares no drawable identifiers.
 */
public final class R$drawable {
}
