package com.bramenex;

/**
 * Empty resource holder class; it declares no view identifiers.
 */
public final class R$id {
}
