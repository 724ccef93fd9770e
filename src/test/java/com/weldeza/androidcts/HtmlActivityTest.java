/*
 * Starts HtmlActivity from a bare activity and checks three things: it loads the given URL, back
 * is ignored while showingAd is true, and a real back finishes it and drops its webView reference.
 */
package com.weldeza.androidcts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HtmlActivityTest {
    @Test
    public void loadsTheGivenPageAndKeepsItWhileBackIsIgnored() {
        Activity home = Robolectric.setupActivity(Activity.class);
        String url = "https://www2.stepapp.example/privacy.do?type=privacy&ver=1";
        HtmlActivity.start(home, url);
        HtmlActivity page = Screens.next(home, HtmlActivity.class);
        assertEquals(url, shadowOf(page.webView).getLastLoadedUrl());

        // While the return-from-background splash shows, back is ignored and the page stays.
        page.showingAd = true;
        page.onBackPressed();
        assertFalse(page.isFinishing());
        assertEquals(url, shadowOf(page.webView).getLastLoadedUrl());

        page.showingAd = false;
        page.onBackPressed();
        assertTrue(page.isFinishing());
        // webView is set to null on finish, so nothing may read it after a successful back.
        assertNull(page.webView);
    }
}
