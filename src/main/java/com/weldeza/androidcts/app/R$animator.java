package com.weldeza.androidcts.app;

/**
 * Class containing all animator file references.
 */
public final class R$animator {
}
