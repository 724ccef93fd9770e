package com.brisalio;

/**
 * Declares no members, so no drawable ids come from this class.
 */
public final class R$drawable {
}
