package app.util;

/**
 * Another name of the preference store DaemonUtils: it adds nothing.
 */
public class PrefUtils extends DaemonUtils {
}
