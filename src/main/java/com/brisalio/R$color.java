package com.brisalio;

/**
 * Declares no members, so no color ids come from this class.
 */
public final class R$color {
}
