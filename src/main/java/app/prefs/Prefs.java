package app.prefs;

import app.util.DaemonUtils;

/**
 * Another name of the preference store DaemonUtils: it adds nothing.
 */
public class Prefs extends DaemonUtils {
}
