package com.zalvotor;

/**
 * Empty: this class declares no id resource fields.
 */
public final class R$id {
}
