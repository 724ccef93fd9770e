package com.zalvotor;

/**
 * Empty: this class declares no style resource fields.
 */
public final class R$style {
}
