package com.brisalio;

/**
 * Declares no members, so no style ids come from this class.
 */
public final class R$style {
}
