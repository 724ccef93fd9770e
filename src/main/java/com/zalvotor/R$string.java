package com.zalvotor;

/**
 * Empty: this class declares no string resource fields.
 */
public final class R$string {
}
