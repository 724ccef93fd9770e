package com.weldeza.androidcts.app;

/**
 * Class containing all plurals value references.
 */
public final class R$plurals {
}
