/*
 * An opener calls createIntent or startWithListener, which stores the listener under a fresh
 * integer key in a static map and puts the key in the Intent; onCreate takes it back out of the
 * map, and confirmAction and cancelAction forward to it.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * A dialog-like screen that reports confirm or cancel to the listener its opener gave. The
 * listener cannot travel in the Intent, so the Intent carries a key into a static map.
 */
public class ConfirmActivity extends BaseActivity {
    public static final String EXTRA_LISTENER = "confirm_listener";
    /**
     * Shared by all confirm screens and touched only in createIntent and onCreate; an entry stays
     * here until an activity carrying its key is created.
     */
    public static final Map<Integer, ConfirmListener> pendingListeners = new HashMap<>();
    public static int nextListenerKey = 0;

    public ConfirmListener listener;

    public static Intent createIntent(Context context, Class<?> activityClass, ConfirmListener listener) {
        Intent intent = new Intent(context, activityClass);
        if (listener != null) {
            // Pre-increment starts keys at 1, so 0 never names a listener; the first call, for
            // example, stores key 1.
            int key = ++nextListenerKey;
            pendingListeners.put(key, listener);
            intent.putExtra(EXTRA_LISTENER, key);
        }
        return intent;
    }

    public static void startWithListener(Context context, Class<?> activityClass, ConfirmListener listener) {
        context.startActivity(createIntent(context, activityClass, listener));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An Intent without the extra reads 0, which is never a key, so listener becomes null and
        // both actions do nothing; because the entry is removed, a second activity created from
        // the same Intent also finds no listener.
        listener = pendingListeners.remove(getIntent().getIntExtra(EXTRA_LISTENER, 0));
    }

    /** Reports confirm to the listener, if any. */
    public void confirmAction() {
        if (listener != null) {
            listener.onConfirm();
        }
    }

    /** Reports cancel to the listener, if any. */
    public void cancelAction() {
        if (listener != null) {
            listener.onCancel();
        }
    }

    /** Whether back may close this dialog; by default it may not. */
    public boolean interceptBack() {
        // Subclasses return true to let the back key close the screen.
        return false;
    }

    @Override
    public void onBackPressed() {
        if (interceptBack()) {
            super.onBackPressed();
        }
    }
}
