package com.calbetra;

/**
 * Empty: this class declares no resource fields for this package.
 */
public final class R$anim {
}
