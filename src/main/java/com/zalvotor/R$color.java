package com.zalvotor;

/**
 * Empty: this class declares no color resource fields.
 */
public final class R$color {
}
