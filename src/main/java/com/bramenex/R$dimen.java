package com.bramenex;

/**
 * Empty resource holder class; it declares no dimension identifiers.
 */
public final class R$dimen {
}
