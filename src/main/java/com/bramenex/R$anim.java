package com.bramenex;

/**
 * Empty resource holder class; it declares no animation identifiers.
 */
public final class R$anim {
}
