package com.zalvotor;

/**
 * Empty: this class declares no xml resource fields.
 */
public final class R$xml {
}
