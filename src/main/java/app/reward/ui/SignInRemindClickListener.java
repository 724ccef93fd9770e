/*
 * Click handler that only finishes the dialog it holds.
 */
package app.reward.ui;

import android.view.View;

import com.weldeza.androidcts.SignInRemindDialog;

public class SignInRemindClickListener implements View.OnClickListener {

    public final SignInRemindDialog dialog;

    public SignInRemindClickListener(SignInRemindDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.finish();
    }
}
