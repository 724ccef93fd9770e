package com.weldeza.androidcts.app;

/**
 * Class containing all drawable file references.
 */
public final class R$drawable {
}
