package com.weldeza.androidcts.app;

/**
 * Class containing all menu file references.
 */
public final class R$menu {
}
