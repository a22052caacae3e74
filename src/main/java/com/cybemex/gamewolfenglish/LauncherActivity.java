package com.cybemex.gamewolfenglish;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * The launcher entry. A tap on the launcher icon while the app's task is already running only
 * brings that task forward. Otherwise the main screen is started with this intent's extras and
 * data, so push and deep-link gotos reach it, and this activity closes; the splash is the main
 * screen's own.
 */
@Route(path = "/app/activity_launcher")
public class LauncherActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (!isTaskRoot() && intent != null && intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                && Intent.ACTION_MAIN.equals(intent.getAction())) {
            finish();
            return;
        }
        MainActivity.Launch(this);
        finish();
    }
}
