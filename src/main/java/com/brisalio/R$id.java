package com.brisalio;

/**
 * Declares no members, so no view ids come from this class.
 */
public final class R$id {
}
