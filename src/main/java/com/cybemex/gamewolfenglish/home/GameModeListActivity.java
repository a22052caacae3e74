/*
 * Lists the sub modes of one game mode and enters the one the user picks. launch passes a title
 * and the sub-mode list as intent extras, and onCreate reads them back. Only for a non-empty list
 * does it load the user, fill the title, set up the list and back button, and create the
 * interstitial ad controller. A pick is checked against the user's game level. If allowed, a
 * GameActionBean with mode, name, user id and token goes to GameActionLauncher, with loading shown
 * around the entry.
 */
package com.cybemex.gamewolfenglish.home;

import gameaction.EnterCallback;
import gameaction.GameActionLauncher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.binding2.ActivityGameModeListBinding;
import app.toolkit.ToastUtils;

import com.cybemex.gamewolfenglish.AppApplication;
import com.cybemex.gamewolfenglish.R;
import com.cybemex.lib_common.bean.GameModeConfig;
import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.brigde.game.GameActionBean;
import com.cybemex.lib_common.component.BaseMvpActivity;
import com.cybemex.lib_common.mvp.BaseView;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.safedk.android.utils.Logger;

import gamemode.GameModeAdapter;

import java.util.ArrayList;

import cybemex.thirdparty.lovinad.InterstitialAdController;

public class GameModeListActivity extends BaseMvpActivity {

    public static final String KEY_TITLE = "TITLE";
    public static final String KEY_SUB_MODE_LIST = "SUB_MODE_LIST";

    public String title;
    public ArrayList<GameModeConfig.SubMode> subModes;
    public UserBean user;
    public ActivityGameModeListBinding binding;

    public InterstitialAdController interstitialAd;

    public static void launch(Context context, String title, ArrayList<GameModeConfig.SubMode> subModes) {
        Intent intent = new Intent(context, GameModeListActivity.class);
        intent.putExtra(KEY_TITLE, title);
        // The ArrayList goes in as a Serializable extra, which onCreate casts back to the same
        // type.
        intent.putExtra(KEY_SUB_MODE_LIST, subModes);
        startActivitySafely(context, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = ActivityGameModeListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        this.title = getIntent().getStringExtra(KEY_TITLE);
        this.subModes = (ArrayList<GameModeConfig.SubMode>) getIntent().getSerializableExtra(KEY_SUB_MODE_LIST);

        // With a missing or empty list nothing else is set up, so user stays null and the back
        // button is not wired.
        if (this.subModes != null && this.subModes.size() != 0) {
            user = AppApplication.getAppContext().getUser();
            binding.title.setText(title);
            initList();
            initListener();
            interstitialAd = new InterstitialAdController(this);
        }
    }


    @Override
    public BaseView createView() {
        // No MVP view is created for this screen.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The ad controller is only created when there are sub modes to show
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    public final void initList() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the user's current game level along with the sub modes.
        GameModeAdapter adapter = new GameModeAdapter(this, subModes, user.getGame().getLevel());
        adapter.setOnSubModeClickListener(this::onSubModeSelected);
        binding.recyclerView.setAdapter(adapter);
    }

    public final void initListener() {
        binding.back.setOnClickListener(v -> finish());
    }

    private void onSubModeSelected(int level, String mode, String name) {
        enterSubMode(level, mode, name);
    }

    public final void enterSubMode(int level, String mode, String name) {
        // Stops here, after a toast, when the user's level is below the mode's required level.
        if (interceptLevel(level)) return;
        enterRoom(new GameActionBean(mode, name, user.getId(), user.token()));
    }

    public final boolean interceptLevel(int level) {
        // Only a strictly lower level blocks entry. A user at level 3 is stopped by a mode needing
        // 5 and the toast shows 5, while a mode needing 3 passes.
        if (user.getGame().getLevel() < level) {
            ToastUtils.show(OnlineStatusFormatter.getFormattedString(R.string.str_intercept_level_tip, level));
            return true;
        }
        return false;
    }

    public final void enterRoom(GameActionBean gameActionBean) {
        // Follows the same entry flow as the flight screen: loading shows in beforeEnter and hides
        // in afterEnter, and a non-empty message is toasted.
        GameActionLauncher launcher = new GameActionLauncher();
        launcher.launch(gameActionBean, this, new EnterCallback() {
            @Override
            public void afterEnter(String failedMessage) {
                hideActivityLoading();
                if (!TextUtils.isEmpty(failedMessage)) {
                    ToastUtils.show(failedMessage);
                }
            }

            @Override
            public void beforeEnter() {
                showActivityLoading();
            }
        });
    }

    private void showActivityLoading() {
        showLoading();
    }

    private void hideActivityLoading() {
        hideLoading();
    }

    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent is ignored; otherwise the context starts it directly.
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

}
