package com.weldeza.androidcts.app;

/**
 * Class containing all mipmap drawable file references.
 */
public final class R$mipmap {
}
