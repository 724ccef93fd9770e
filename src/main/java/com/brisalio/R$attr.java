package com.brisalio;

/**
 * Declares no members, so no attribute ids come from this class.
 */
public final class R$attr {
}
