package com.weldeza.androidcts.app;

/**
 * Class containing all integer value references.
 */
public final class R$integer {
}
