package com.weldeza.androidcts.app;

/**
 * Class containing all style value references.
 */
public final class R$style {
}
