package com.cybemex.gamewolfenglish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The target of a push notification. It starts the app through its launcher with the push's
 * extras (the message id and the app_goto url), which the main screen handles, and closes.
 */
public class FakeLauncherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, LauncherActivity.class);
        if (getIntent() != null && getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        finish();
    }
}
