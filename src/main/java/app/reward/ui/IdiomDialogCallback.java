/*
 * Advances an IdiomActivity to its next idiom whichever way the dialog is answered; confirm posts
 * the step onto the activity's UI thread, while cancel calls it directly on the calling thread.
 */
package app.reward.ui;

import app.ui.ConfirmListener;
import com.weldeza.androidcts.IdiomActivity;

public class IdiomDialogCallback implements ConfirmListener {
    public final IdiomActivity activity;

    public IdiomDialogCallback(IdiomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        IdiomActivity.nextIdiom(activity);
    }

    @Override
    public void onConfirm() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IdiomActivity.nextIdiom(activity);
            }
        });
    }
}
