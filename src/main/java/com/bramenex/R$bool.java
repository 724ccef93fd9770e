package com.bramenex;

/**
 * Empty resource holder class; it declares no boolean identifiers.
 */
public final class R$bool {
}
