package com.cydario;

/**
 * Declares no members; being final, it cannot be subclassed.
 */
public final class R$attr {
}
