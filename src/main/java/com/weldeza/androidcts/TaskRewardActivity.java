/*
 * Hosts a task web page in a WebView and turns reward results posted by the page's script into
 * either a withdraw dialog or a coin dialog. The page calls deliver on the object registered as
 * androidNative, and a finish value of 2 picks the dialog by type. Before either dialog opens, the
 * reward is saved under the task code's key as type, id and amount joined by underscores.
 * Confirming clears that value, cancelling keeps it, and either way this activity finishes. When
 * onCreate finds a saved value for the same task code it reopens that dialog, so start must pass
 * the same task code again.
 */
package com.weldeza.androidcts;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.weldeza.androidcts.abcde.R;

import app.base.ui.AccountStore;
import app.reward.ui.IdleTimerActivity;
import app.reward.ui.TaskRewardWebViewClient;
import app.ui.ConfirmActivity;
import app.ui.ConfirmListener;
import app.util.DaemonUtils;

import java.io.Serializable;

public class TaskRewardActivity extends IdleTimerActivity {

    public WebView webView;
    public String taskCode;

    public final static int ZERO = 0;

    /**
     * Opens the page for one task; onCreate reads the taskCode extra to build both the page URL
     * and the pref key.
     */
    public static void start(Activity activity, String taskCode) {
        activity.startActivity(new Intent(activity, TaskRewardActivity.class).putExtra("taskCode", taskCode));
    }

    /**
     * Target of the fastjson parse in deliver: JSON keys map through the setters, and type, money
     * and code arrive as strings that deliver converts with Integer.parseInt.
     */
    public static class DeliverData implements Serializable {

        private String code;
        private String type;
        private String money;
        private int cashId;
        private int finish;

        public int getCashId() {
            return cashId;
        }
        public String getCode() {
            return code;
        }
        public int getFinish() {
            return finish;
        }
        public String getMoney() {
            return money;
        }
        public String getType() {
            return type;
        }
        public void setCashId(int cashId) {
            this.cashId = cashId;
        }
        public void setCode(String code) {
            this.code = code;
        }
        public void setFinish(int finish) {
            this.finish = finish;
        }
        public void setMoney(String money) {
            this.money = money;
        }
        public void setType(String type) {
            this.type = type;
        }
    }

    public class JsBridge{

        @JavascriptInterface
        public void deliver(String jsonString) {
            DeliverData data = JSON.parseObject(jsonString, DeliverData.class);
            if (data.getFinish() == 1) {
                // a finished task needs no further handling here
            } else if (data.getFinish() == 2) {
                int type = Integer.parseInt(data.getType());
                if (type == 1) {
                    int money = Integer.parseInt(data.getMoney());
                    int cashId = data.getCashId();
                    openTiXianDialog(type, cashId, money);
                } else if (type == 2) {
                    int coins = Integer.parseInt(data.getMoney());
                    int code = Integer.parseInt(data.getCode());
                    showGetCoinDialog(type, code, coins);
                }
            }
        }

    }

    /**
     * Saves the pending reward before showing TaskTiXianDialog so it survives if the activity dies
     * before an answer; for example, type 1, cashId 7 and money 300 are stored as "1_7_300". The
     * listener travels inside the intent built by ConfirmActivity.createIntent, and both callbacks
     * post finish through runOnUiThread.
     */
    public final void openTiXianDialog(int type, int cashId, int money) {
        String key = taskCode + "_task_reward";
        DaemonUtils.putPrefString(key, type + "_" + cashId + "_" + money);
        ConfirmListener confirmListener = new ConfirmListener() {
            @Override
            public void onCancel() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }

            @Override
            public void onConfirm() {
                // Writing null clears the saved reward, which ends the restore in onCreate.
                DaemonUtils.putPrefString(key, null);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }
        };
        Intent intent = ConfirmActivity.createIntent(this, TaskTiXianDialog.class, confirmListener);
        // TaskTiXianDialog reads both extras with -1 as the missing value.
        intent.putExtra("cashId", cashId);
        intent.putExtra("money", money);
        startActivity(intent);
    }

    /**
     * Follows the same save, clear-on-confirm and finish pattern as openTiXianDialog, storing
     * type, code and coins (for example "2_4_50" for code 4 and 50 coins), then shows the dialog
     * through GetCoinDialog.start.
     */
    public final void showGetCoinDialog(int type, int code, int coins) {
        String key = taskCode + "_task_reward";
        DaemonUtils.putPrefString(key, type + "_" + code + "_" + coins);
        ConfirmListener confirmListener = new ConfirmListener() {
            @Override
            public void onCancel() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }

            @Override
            public void onConfirm() {
                DaemonUtils.putPrefString(key, null);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }
        };
        GetCoinDialog.start(this, coins, code, null, true, 5000L, confirmListener);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_reward);

        webView = findViewById(R.id.web_view);
        // taskCode must be read before the URL and the restore key below are built from it.
        taskCode = getIntent().getStringExtra("taskCode");
        String token = AccountStore.getToken();
        String url = "https://app.example/common/web_lucy.do?token=" + token + "&code=" + taskCode;

        WebSettings settings = webView.getSettings();
        //允许使用js
        settings.setJavaScriptEnabled(true);
        //允许js弹出窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //不阻止加载网络图片，默认值为false
        settings.setBlockNetworkImage(false);
        //启用或禁用 DOM 存储 API的 WebView 的设置
        settings.setDomStorageEnabled(true);
        //设置是否开启数据库存储
        settings.setDatabaseEnabled(true);
        //设置使用视图端口元标记屏幕宽度的WebView
        settings.setUseWideViewPort(true);
        //设置WebView中加载页面布局模式
        settings.setLoadWithOverviewMode(true);
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        /*
          根据 Cache-Control 决定是否从网络上取资源。
         */
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //设置数据库存储路径
        settings.setDatabasePath(this.getDir("cache", MODE_PRIVATE).getPath());
        //不支持缩放
        settings.setSupportZoom(false);
        //设置是否显示缩放Button
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        //设置支持多窗口
        settings.setSupportMultipleWindows(true);
        //不保存密码
        settings.setSavePassword(false);

        // Removes these three named interface objects from the page's script scope; androidNative,
        // added below, is the only interface this activity registers.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 5.0以上以兼容模式加载http和https混合的页面
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Exposes JsBridge to page script as androidNative, which is how deliver gets called; it
        // is registered before loadUrl so the first page load already sees it.
        webView.addJavascriptInterface(new JsBridge(), "androidNative");
        webView.setWebViewClient(new TaskRewardWebViewClient(this));
        webView.loadUrl(url);

        // Restores a reward saved by an earlier run that was cancelled or interrupted. For
        // example, "1_7_300" splits to type 1, cashId 7 and money 300 and reopens the withdraw
        // dialog, while type 2 reopens the coin dialog.
        String key = taskCode + "_task_reward";
        String value = DaemonUtils.getPrefString(key, null);
        if (!TextUtils.isEmpty(value)) {
            String[] args = value.split("_");
            // A value with too few parts or a non-numeric part throws inside this try and is
            // ignored, so it stays saved.
            try {
                int type = Integer.parseInt(args[0]);
                if (type == 1) {
                    int money = Integer.parseInt(args[2]);
                    int cashId = Integer.parseInt(args[1]);
                    openTiXianDialog(type, cashId, money);
                } else if (type == 2) {
                    int coins = Integer.parseInt(args[2]);
                    int code = Integer.parseInt(args[1]);
                    showGetCoinDialog(type, code, coins);
                }
            } catch (Exception ignore) {

            }
        }
    }

}
