package com.weldeza.androidcts.app;

/**
 * Class containing all animation file references.
 */
public final class R$anim {
}
