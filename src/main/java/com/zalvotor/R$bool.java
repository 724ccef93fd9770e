package com.zalvotor;

/**
 * Empty: this class declares no boolean resource fields.
 */
public final class R$bool {
}
