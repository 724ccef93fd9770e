package com.brisalio;

/**
 * Declares no members, so no string ids come from this class.
 */
public final class R$string {
}
