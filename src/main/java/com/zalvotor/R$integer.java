package com.zalvotor;

/**
 * Empty: this class declares no integer resource fields.
 */
public final class R$integer {
}
