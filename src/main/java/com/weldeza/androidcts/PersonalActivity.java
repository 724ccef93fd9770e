/*
 * Shows whether the user's WeChat account is bound and, if it is, shows the user's name and an
 * avatar fetched from the head image URL. The image is downloaded and decoded on a plain
 * background thread and passed to the UI thread with runOnUiThread, because views may only be
 * changed there.
 */
package com.weldeza.androidcts;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cydario.BaseResult;
import com.weldeza.androidcts.abcde.R;

import app.reward.ui.IdleTimerActivity;
import app.reward.ui.UserInfoStore;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class PersonalActivity extends IdleTimerActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_personal);
        TextView loginStatus = findViewById(R.id.login_status);
        final BaseResult.UserInfo userInfo = UserInfoStore.instance.userInfo;
        // Only isWechat == 1 counts as bound; null user info or any other value shows the unbound
        // text.
        if (userInfo != null && userInfo.isWechat == 1) {
            loginStatus.setText("微信已绑定");
            ImageView headView = findViewById(R.id.head_view);
            TextView nameView = findViewById(R.id.name_view);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A malformed head image URL lands in the MalformedURLException catch and
                        // leaves the avatar unchanged.
                        URL url = new URL(userInfo.getHeadImage());
                        URLConnection conn = url.openConnection();
                        final Bitmap bitmap;
                        // Closed once read, or on an error, so the connection is let go.
                        try (InputStream in = conn.getInputStream()) {
                            // decodeStream returns null when the bytes are not an image, and that
                            // null then clears the image view.
                            bitmap = BitmapFactory.decodeStream(in);
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                headView.setImageBitmap(bitmap);
                            }
                        });

                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
            // The name is set at once, without waiting for the avatar download.
            nameView.setText(userInfo.getFullname());
        } else {
            loginStatus.setText("微信未绑定");
        }

    }

    public static final int requestCode = 0;
}
