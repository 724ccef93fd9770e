/*
 * Checks that a ConfirmActivity built from the intent made by createIntent calls back the
 * ConfirmListener given there: onConfirm for confirmAction and onCancel for cancelAction, in the
 * order they were called.
 */
package app.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConfirmActivityTest {
    @Test
    public void handsConfirmAndCancelToTheListenerItWasOpenedWith() {
        final List<String> heard = new ArrayList<>();
        Intent intent = ConfirmActivity.createIntent(RuntimeEnvironment.getApplication(), ConfirmActivity.class,
                new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        heard.add("confirm");
                    }

                    @Override
                    public void onCancel() {
                        heard.add("cancel");
                    }
                });
        // Only create() runs, so the activity has read its intent but is neither started nor
        // resumed; the two actions are called on it directly.
        ConfirmActivity dialog = Robolectric.buildActivity(ConfirmActivity.class, intent).create().get();

        dialog.confirmAction();
        dialog.cancelAction();

        assertEquals(Arrays.asList("confirm", "cancel"), heard);
    }
}
