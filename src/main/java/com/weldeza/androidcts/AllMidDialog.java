/*
 * Screen that, one second after opening, shows the middle full-screen ad held by AllMidAdManager
 * or reports a show failure to its listener.
 */
package com.weldeza.androidcts;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.platform.ta.api.AdMore;
import com.platform.ta.api.AdRender;
import com.weldeza.androidcts.abcde.R;

import app.reward.ui.AllMidAdListener;
import app.reward.ui.IdleAdActivity;

public class AllMidDialog extends IdleAdActivity {
	public final static int defaultCode = 0;
	public boolean shown = false;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_all_mid);
		// Creates the inherited handler on the main looper only if the base class left it null.
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				AllMidAdManager manager = AllMidAdManager.INSTANCE;
				FrameLayout adContainer = getContentLayout();
				AllMidAdListener listener = new AllMidAdListener(AllMidDialog.this);
				// If the content layout is missing or the screen is no longer active, neither the
				// ad nor a failure is reported.
				if (adContainer != null && isActive()) {
					if (manager.state != AllMidAdManager.State.succeed) {
						listener.onAdShowFail(null,null);
					} else {
						// Set back to idle before showing, so the held ad is not shown again from
						// here.
						manager.state = AllMidAdManager.State.idle;
						AdMore ad = manager.ad;
						ad.setShowListener(listener);
						AdRender render = new AdRender();
						adContainer.setVisibility(View.VISIBLE);
						ad.showAd(AllMidDialog.this, render);

					}
				}
			}
		}, 1000);

	}

}
