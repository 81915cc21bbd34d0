/*
 * Shows the app name as large centred text on its own screen and closes itself two seconds later
 * with a delayed finish, uncovering the activity beneath.
 */
package cn.renraren.loveitapplication;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 欢迎画面：MainActivity 每次启动时打开，显示应用名称，稍等片刻后自行关闭，露出主菜单。
 */
public class SplashActivity extends Activity {
    private static final int SPLASH_MILLIS = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView nameView = new TextView(this);
        nameView.setText(R.string.app_name);
        nameView.setTextSize(36);
        nameView.setGravity(Gravity.CENTER);
        setContentView(nameView);
        // new Handler() binds to the looper of the thread running onCreate, which is the main
        // thread, so finish() runs there once SPLASH_MILLIS (2000 ms) have passed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, SPLASH_MILLIS);
    }
}
