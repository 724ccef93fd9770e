package com.zalvotor;

/**
 * Empty: this class declares no plurals resource fields.
 */
public final class R$plurals {
}
