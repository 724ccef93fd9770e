package com.zalvotor;

/**
 * Empty: this class declares no attribute resource fields.
 */
public final class R$attr {
}
