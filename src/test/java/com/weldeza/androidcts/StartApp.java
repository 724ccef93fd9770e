/*
 * Runs the app twice to capture screenshots at a 360 by 640 dp xhdpi size with native drawing. The
 * first MainActivity is drawn, agree is tapped, and after three seconds of looper time the
 * activity is torn down. A fresh one is then built, its splash ad is closed, and it is drawn once
 * tabsInitialized is set. picture renders the decor view into a bitmap of the view's own size and
 * writes it out as a PNG.
 */
package com.weldeza.androidcts;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.weldeza.androidcts.abcde.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import standin.BackendServer;

/**
 * The start command (README: mvn -q test -Dtest=StartApp): starts the server stand-in, runs
 * MainActivity under Robolectric and writes what the screen shows: target/start-1-privacy.png on
 * the first start; then, after consent and a restart of the activity (its splash ad closed),
 * target/start-2-tabs.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer.start();
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        // Home.run gives the activity looper time to lay out and show its first screen before the
        // capture.
        Home.run(1000);
        picture(first.get(), "target/start-1-privacy.png");
        first.get().findViewById(R.id.agree).performClick();
        Home.run(3000);
        // The second start is a new activity instance built only after the first is destroyed.
        first.pause().stop().destroy();

        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        Home.run(1000);
        Home.closeAd(second.getWindow().getDecorView());
        // This waits on the tabsInitialized field rather than a fixed time, then allows three more
        // seconds for the tabs to draw.
        Home.until(() -> second.tabsInitialized);
        Home.run(3000);
        picture(second, "target/start-2-tabs.png");
    }

    static void picture(Activity activity, String file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The size comes from the laid-out decor view. A width or height of zero would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // try-with-resources closes the file even when compress throws.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
