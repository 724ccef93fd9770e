package com.cydario;

/**
 * Empty final class; nothing here can be referenced by name.
 */
public final class R$layout {
}
