/*
 * Plain holder: id picks one of twelve screen, power, time and package events, context is the one
 * given with it, and data carries extras.
 */
package com.eventservice;

import android.content.Context;

import java.util.Map;

/**
 * A system event as EventDispatcher hands it to its listeners.
 */
public class Event {

    public Id id;
    public Context context;
    /**
     * Extra values, e.g. "package_name" for APP_INSTALL.
     */
    public Map<String, Object> data;

    public enum Id {
        SCREEN_ON, SCREEN_OFF, LOCK, UNLOCK, HOME, POWER_LOW, POWER_OKAY, TIME_TICK,
        POWER_CONNECT, POWER_DISCONNECT, APP_INSTALL, APP_UNINSTALL
    }
}
