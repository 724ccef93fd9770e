package com.weldeza.androidcts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AllMidAndHighDialogTest {
    @Test
    public void withoutALoadedAdTheyClose() {
        Screens.user();
        AllMidDialog allMid = Robolectric.setupActivity(AllMidDialog.class);
        AllHighHongBaoDialog allHigh = Robolectric.setupActivity(AllHighHongBaoDialog.class);

        // The all-high red packet claims itself when its 5 s countdown ends.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        assertTrue(allMid.isFinishing());
        assertEquals("抱歉，服务器开小差了，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertTrue(allHigh.isFinishing());
    }
}
