package com.cydario;

/**
 * Final and empty; declares no members to reference.
 */
public final class R$string {
}
