package com.brisalio;

/**
 * Declares no members, so no dimension ids come from this class.
 */
public final class R$dimen {
}
