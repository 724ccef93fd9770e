/*
 * Test helpers that run the app the way a user does, on Robolectric's main looper. until is the
 * common wait: tap, next, meTab and the WeChat login all poll through it and fail the test when
 * time runs out. open records each activity's controller in screens so back can later pause and
 * resume it; meTab empties that map for a fresh start. Texts are found by a depth-first search of
 * a view tree.
 */
package com.weldeza.androidcts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.weldeza.androidcts.abcde.R;
import com.weldeza.androidcts.wxapi.WXEntryActivity;

import app.reward.ui.MeFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Drives the app as a person would: start, tabs, the screens it opens, taps on texts. */
public final class AppRun {
    /**
     * Maps each activity opened through open to its controller; for any other activity, back gets
     * null and throws.
     */
    static final Map<Activity, ActivityController<?>> screens = new HashMap<>();

    /** Lets the main looper run until the condition holds (network answers come from okhttp's threads). */
    public static void until(BooleanSupplier done) throws InterruptedException {
        boolean met = false;
        // Up to 200 rounds, each moving the looper clock 25 ms and sleeping 25 ms for background
        // threads, so about five seconds of each. The condition is checked before every round, and
        // met keeps the last result for the assertion.
        for (int i = 0; i < 200 && !(met = done.getAsBoolean()); i++) {
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
            Thread.sleep(25);
        }
        assertTrue(met);
    }

    /** A first start: consent, the splash ad closed, then the "me" tab. */
    public static MeFragment meTab() throws InterruptedException {
        // Home.freshProcess runs first, and screens is emptied, so the map holds only the screens
        // of this run.
        Home.freshProcess();
        screens.clear();
        MainActivity main = open(Robolectric.buildActivity(MainActivity.class));
        main.findViewById(R.id.agree).performClick();
        // The splash ad is closed by its close label, and the tabs are awaited before the tab
        // label is tapped.
        tap(main, "关闭 ×");
        until(() -> main.tabsInitialized);
        tap(main, "我的");
        // The me fragment is found by type among the activity's fragments; if there is none, the
        // test fails.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MeFragment) {
                return (MeFragment) fragment;
            }
        }
        throw new AssertionError("no me tab");
    }

    /** The next screen of this type the app asked Android to open (others, like start-up prompts, left aside), resumed. */
    public static <T extends Activity> T next(Class<T> type) throws InterruptedException {
        // A one-element array lets the lambda keep the intent it took. Each poll takes one started
        // intent off the queue, so intents for other classes are dropped while waiting.
        Intent[] intent = new Intent[1];
        until(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && intent[0].getComponent() != null && intent[0].getComponent().getClassName().equals(type.getName()));
        // The activity is built from the very intent the app sent, so it sees the app's extras;
        // setup takes it through create, start and resume.
        return open(Robolectric.buildActivity(type, intent[0]));
    }

    static <T extends Activity> T open(ActivityController<T> screen) {
        screens.put(screen.setup().get(), screen);
        return screen.get();
    }

    /** The screen is back in front, as when the one above it closes. */
    public static void back(Activity activity) {
        // Replays the pause and resume an activity gets when a screen above it closes; the
        // activity must have been opened with open.
        screens.get(activity).pause().resume();
    }

    /** Taps the text (the view or row around it that takes the tap), waiting for it to appear. */
    public static void tap(Activity activity, String text) throws InterruptedException {
        tap(activity.getWindow().getDecorView(), text);
    }

    public static void tap(View root, String text) throws InterruptedException {
        View[] found = new View[1];
        until(() -> (found[0] = find(root, text)) != null);
        View view = found[0];
        // Climbs from the found text to the nearest ancestor with a click listener, stopping at
        // the root if none has one. Due tasks on the looper run before the click.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        ShadowLooper.idleMainLooper();
        view.performClick();
    }

    public static View find(View view, String text) {
        // contentEquals compares the characters only, so styled text still matches; the first
        // match in depth-first order is returned, or null.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Logs in from the open login dialog: with WeChat installed (a package com.tencent.mm signed as
     * the SDK expects), WeChat gets the auth request and answers with the code through the SDK's
     * own channel to the app's callback activity.
     */
    public static void wechatLogin(WechatLoginDialog dialog, String code) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The signature the SDK expects is read by reflection from its private field, so the
        // installed com.tencent.mm package passes the SDK's check and the login click starts
        // WeChat with the auth request in its extras.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[] {new Signature((String) signature.get(null))};
        shadowOf(app.getPackageManager()).installPackage(wechat);
        dialog.findViewById(R.id.login).performClick();
        SendAuth.Req request = new SendAuth.Req(shadowOf(app).getNextStartedActivity().getExtras());
        assertEquals("snsapi_userinfo", request.scope);

        SendAuth.Resp answer = new SendAuth.Resp();
        answer.code = code;
        // The answer carries the request's state back, and it is packed into a bundle with the
        // token key used by the SDK's message channel.
        answer.state = request.state;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.bundle = new Bundle();
        answer.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        // The sender context reports the WeChat package name, so the message is sent as from
        // WeChat; the WXEntryActivity it starts is then set up to pass the code on, and the helper
        // waits until the login dialog finishes.
        MMessageActV2.send(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args);
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        until(dialog::isFinishing);
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Throws if the id is absent or the view found is not a TextView.
     */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
