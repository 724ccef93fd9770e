package com.brisalio;

/**
 * Declares no members, so no integer ids come from this class.
 */
public final class R$integer {
}
