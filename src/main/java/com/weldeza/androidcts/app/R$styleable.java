package com.weldeza.androidcts.app;

/**
 * Class containing all styleable value references.
 */
public final class R$styleable {
}
