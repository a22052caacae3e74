/*
 * Shows a message dialog whose only action exits the app. Callers start it with or without a title
 * and message in the intent. onCreate keeps the resource defaults unless an extra is non-empty,
 * sets a transparent status bar, then shows a MsgDialog whose click handler calls Utils.exitApp
 * and then dismisses the dialog.
 */
package cybemex.project.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.R;
import cybemex.project.common.activity.SafeActivity;
import com.safedk.android.utils.Logger;

import cybemex.project.common.dialog.MsgDialog;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.utils.Utils;

public class HintActivity extends SafeActivity {

    public static final String TITLE_KEY = "TITLE";
    public static final String MESSAGE_KEY = "MESSAGE";

    public MsgDialog dialog;

    /**
     * These defaults are read from resources when the activity is constructed and stay in force
     * for any extra that is absent or empty.
     */
    public String title = MessageUtils.getString(R.string.dialog_hint);
    public String message = MessageUtils.getString(R.string.exit_app_by_leancloud_change);

    public static void start(Context context) {
        Intent intent = new Intent(context, HintActivity.class);
        startActivitySafely(context,intent);
    }

    public static void startWithMessage(Context context, String title, String message) {
        Intent intent = new Intent(context, HintActivity.class);
        intent.putExtra(TITLE_KEY, title);
        intent.putExtra(MESSAGE_KEY, message);
        startActivitySafely(context,intent);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setWindowStatusBarColor(this, android.R.color.transparent);
        if (getIntent() != null) {
            String tmp1 = getIntent().getStringExtra(TITLE_KEY);
            String tmp2 = getIntent().getStringExtra(MESSAGE_KEY);
            if (!TextUtils.isEmpty(tmp1)) {
                title = tmp1;
            }
            if (!TextUtils.isEmpty(tmp2)) {
                message = tmp2;
            }
        }
        // The handler reads the dialog field at click time, by which point the assignment has
        // completed, so dialog refers to this same dialog.
        dialog = new MsgDialog(this, title, message, view -> {
            Utils.exitApp();
            dialog.dismiss();
        });
        dialog.showSafely();
    }

    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    @Override
    public void onActivityWindowInitFinish() {

    }
}
