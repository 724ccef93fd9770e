/*
 * Enum with two constants, idle first and succeed second.
 */
package com.weldeza.androidcts;

/**
 * Two-state flag with the same values as the other managers' State enums.
 */
public enum BigAllAdState
    {
        idle,
        succeed
    }
