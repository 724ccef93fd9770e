package com.weldeza.androidcts.app;

/**
 * Class containing all raw file references.
 */
public final class R$raw {
}
