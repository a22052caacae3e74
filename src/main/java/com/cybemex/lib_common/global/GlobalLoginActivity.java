/*
 * Shows a login prompt whose text and close button depend on the PARAMS_IS_TOUR launch extra.
 * Confirming logs out through the main context and then opens the login route with ARouter; this
 * activity is not finished there. Back presses are swallowed, so in the non-tour case, where the
 * close button is hidden, confirming is the only on-screen action.
 */
package com.cybemex.lib_common.global;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import log.Logger2;

import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.R;

import com.alibaba.android.arouter.launcher.ARouter;

public class GlobalLoginActivity extends AppCompatActivity {

    /**
     * FLAG_ACTIVITY_NEW_TASK allows a launch from a non-Activity context such as the application.
     */
    public static void launch(Context context, boolean isTour) {
        Intent intent = new Intent(context, GlobalLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("PARAMS_IS_TOUR", isTour);
        context.startActivity(intent);
    }


    private void onCloseClicked(View v) {
        finish();
    }

    /**
     * Static because it uses no activity state. Logout runs before navigation, so the login screen
     * opens after the session is cleared.
     */
    public static void onConfirmClicked(View v) {
        MainApplication.get().getMainContext().logout();
        ARouter.getInstance().build("/login/activity_login").navigation();
    }

    public final void init() {
        boolean isTour = getIntent().getBooleanExtra("PARAMS_IS_TOUR", false);
        ImageView close = findViewById(R.id.iv_close);
        TextView content = findViewById(R.id.tv_content);
        // A missing extra reads as false. That shows the re-login text and hides the close icon;
        // true shows the tour text and the close icon.
        if (!isTour) {
            content.setText(R.string.str_re_log_in);
            close.setVisibility(View.GONE);
        } else {
            content.setText(R.string.str_tour_login_tips);
            close.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.iv_close).setOnClickListener(v -> onCloseClicked(v));
        findViewById(R.id.btn_confirm).setOnClickListener(GlobalLoginActivity::onConfirmClicked);
    }

    /**
     * super is not called, so the back key does nothing and only logs.
     */
    @Override
    public void onBackPressed() {
        Logger2.info("onBackPressed, intercept it!!!");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 内容延伸到透明状态栏下
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        init();
    }
}
