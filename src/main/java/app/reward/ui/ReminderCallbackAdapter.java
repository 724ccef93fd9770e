package app.reward.ui;

import com.weldeza.androidcts.ReminderActivity;
import com.weldeza.androidcts.ReminderTrigger;

/**
 * 提醒回调适配器
 */
public class ReminderCallbackAdapter extends ReminderActivity.ReminderListener {

    /**
     * Every callback is empty and the constructor ignores trigger, so nothing reacts.
     */
    @Override
    public void onVisible() {
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onLeave() {
    }

    public ReminderCallbackAdapter(ReminderTrigger trigger) {
    }
}
