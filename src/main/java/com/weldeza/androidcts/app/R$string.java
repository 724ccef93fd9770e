package com.weldeza.androidcts.app;

/**
 * Class containing all string value references.
 */
public final class R$string {
}
