package com.zalvotor;

/**
 * Empty: this class declares no animation resource fields.
 */
public final class R$anim {
}
