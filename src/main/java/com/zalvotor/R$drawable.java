package com.zalvotor;

/**
 * Empty: this class declares no drawable resource fields.
 */
public final class R$drawable {
}
