package com.brisalio;

/**
 * Declares no members, so no layout ids come from this class.
 */
public final class R$layout {
}
