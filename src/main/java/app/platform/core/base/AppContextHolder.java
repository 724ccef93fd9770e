/*
 * The field is null until AccountStore.init sets it, so anything that reads it before then fails.
 */
package app.platform.core.base;

import android.content.Context;

/**
 * The application context, for code that has none at hand (the preference store, the token, a
 * toast without a screen). Set once at start, before anything reads preferences.
 */
public class AppContextHolder {

    public static Context appContext;
}
