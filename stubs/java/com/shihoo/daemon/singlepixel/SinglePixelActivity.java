// Stand-in for the keep-alive library's single-pixel activity: a plain Activity.
package com.shihoo.daemon.singlepixel;

import android.app.Activity;

public class SinglePixelActivity extends Activity {
}
