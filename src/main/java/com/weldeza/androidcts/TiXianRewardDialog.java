/*
 * Reward dialog on IdleAdActivity: it shows the coins extra as a plus sign, the amount and 金币, for
 * example 120 as +120金币, and hands the ok container to TiXianRewardCloseListener.
 */
package com.weldeza.androidcts;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.weldeza.androidcts.abcde.R;

import app.reward.ui.IdleAdActivity;
import app.reward.ui.TiXianRewardCloseListener;

/**
 * Shown after a withdrawal that earned bonus coins (extra "coins").
 */
public class TiXianRewardDialog extends IdleAdActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ti_xian_reward);
        TextView coinsView = findViewById(R.id.coins);
        // A missing extra shows +0金币.
        coinsView.setText("+" + getIntent().getIntExtra("coins", 0) + "金币");
        findViewById(R.id.ok_container).setOnClickListener(new TiXianRewardCloseListener(this));
    }
}
