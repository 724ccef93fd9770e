package com.weldeza.androidcts.app;

/**
 * Identifier value references for widgets to find them within the view hierarchy.
 */
public final class R$id {
}
