package com.weldeza.androidcts.app;

/**
 * Class containing all xml file references.
 */
public final class R$xml {
}
