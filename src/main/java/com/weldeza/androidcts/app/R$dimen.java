package com.weldeza.androidcts.app;

/**
 * Class containing all dimension value references.
 */
public final class R$dimen {
}
