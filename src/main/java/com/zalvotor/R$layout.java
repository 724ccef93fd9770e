package com.zalvotor;

/**
 * Empty: this class declares no layout resource fields.
 */
public final class R$layout {
}
