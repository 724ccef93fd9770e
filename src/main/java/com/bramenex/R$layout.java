package com.bramenex;

/**
 * Empty resource holder class; it declares no layout identifiers.
 */
public final class R$layout {
}
