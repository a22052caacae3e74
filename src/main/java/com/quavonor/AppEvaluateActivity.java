/*
 * Shows a screen asking the user to rate the app, with the prompt text passed in through an intent
 * extra. Each of the three buttons reports a choice code through ApiManager.reportReviewResult,
 * then closes the screen, opens a feedback conversation, or sends the user to the store listing.
 * Launch is the entry point. onCreate closes the screen at once if the text is missing or empty.
 * The store path tries the Play Store app first and falls back to the web listing.
 */
package com.quavonor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cybemex.lib_common.chat.GlobalConversationHelper;
import cybemex.project.common.activity.SafeActivity;
import com.safedk.android.utils.Logger;

import en.cybemex.werewolf.R;

import api.ApiManager;

public class AppEvaluateActivity extends SafeActivity {

    /**
     * Choice codes passed to ApiManager.reportReviewResult: 1 when the user goes to the store, 2
     * for feedback, 3 for "next time".
     */
    public static final int CHOICE_GO = 1;
    public static final int CHOICE_FEEDBACK = 2;
    public static final int CHOICE_NEXT_TIME = 3;
    /**
     * Intent extra key; its value is the prompt text shown in the text view.
     */
    public static final String EXTRA_EVALUATE_TEXT = "AppEvaluateActivity";

    @Override
    public void onActivityWindowInitFinish() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_app_evaluate);
        String evaluateText = getIntent().getStringExtra(EXTRA_EVALUATE_TEXT);
        // With no text there is nothing to show, so the screen finishes before any click listener
        // is attached.
        if (TextUtils.isEmpty(evaluateText)) {
            finish();
            return;
        }
        TextView textView = (TextView) findViewById(com.support.R.id.text);
        textView.setText(evaluateText);
        findViewById(R.id.next_time).setOnClickListener((v) -> {
            ApiManager.reportReviewResult(CHOICE_NEXT_TIME);
            finish();
        });
        findViewById(R.id.feedback).setOnClickListener((v) -> {
            onFeedbackClick(v);
        });
        findViewById(R.id.go).setOnClickListener((v) -> {
            onGoClick(v);
        });
    }

    /**
     * Opens the feedback conversation tagged "rank", reports code 2, and closes this screen
     * regardless of what the conversation does.
     */
    private void onFeedbackClick(View v) {
        GlobalConversationHelper.startFeedbackConversation(this, "rank");
        ApiManager.reportReviewResult(CHOICE_FEEDBACK);
        finish();
    }

    /**
     * Reports code 1 before trying the store. openMarket finishes the screen only when some
     * activity handles the intent, so if neither the store app nor a browser resolves, the prompt
     * stays open.
     */
    private void onGoClick(View v) {
        ApiManager.reportReviewResult(CHOICE_GO);
        openMarket(this);
    }

    /**
     * The given context is used to resolve and start the intent, while the package name and
     * finish() come from this activity. Any exception is printed and swallowed, leaving the screen
     * open.
     */
    public void openMarket(Context context) {
        try {
            String googlePlayStr = "market://details?id=" + getPackageName();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(googlePlayStr));
            // Pinning the intent to the store app's package makes resolveActivity return null when
            // that app is absent, which selects the https fallback below.
            intent.setPackage("com.android.vending");
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, intent);
                finish();
            } else {
                Intent intent1 = new Intent(Intent.ACTION_VIEW);
                String webMarket = "https://play.google.com/store/apps/details?id=" + getPackageName();
                intent1.setData(Uri.parse(webMarket));
                if (intent1.resolveActivity(context.getPackageManager()) != null) {
                    safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, intent1);
                    finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static entry point. If text is null or empty, the new screen closes immediately in onCreate.
     */
    public static void Launch(Context fromContext, String text) {
        Intent intent = new Intent(fromContext, AppEvaluateActivity.class);
        intent.putExtra(EXTRA_EVALUATE_TEXT, text);
        safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(fromContext, intent);
    }

    /**
     * Logs the call and then starts the activity. A null intent is skipped silently.
     */
    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) return;
        context.startActivity(intent);
    }
}
