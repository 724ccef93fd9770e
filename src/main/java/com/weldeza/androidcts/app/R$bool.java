package com.weldeza.androidcts.app;

/**
 * Class containing all boolean value references.
 */
public final class R$bool {
}
