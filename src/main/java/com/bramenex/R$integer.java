package com.bramenex;

/**
 * Empty resource holder class; it declares no integer identifiers.
 */
public final class R$integer {
}
