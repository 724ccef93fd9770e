package com.zalvotor;

/**
 * Empty: this class declares no animator resource fields.
 */
public final class R$animator {
}
