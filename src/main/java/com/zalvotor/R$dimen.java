package com.zalvotor;

/**
 * Empty: this class declares no dimension resource fields.
 */
public final class R$dimen {
}
