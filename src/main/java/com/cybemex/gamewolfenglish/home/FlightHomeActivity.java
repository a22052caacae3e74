/*
 * Runs the home screen of the ludo game mode. It loads a room-cost configuration, wires the
 * screen's buttons to web pages, dialogs and the room list, and starts game entry through
 * GameActionLauncher. The configuration comes from the MMKV key FightBuy; on a miss it comes from
 * the bundled flight.json asset, which is then cached under that key. Quick start, room creation,
 * the room list and search only act when that configuration has flyingRoomChooseCfg.twoPlayer.
 * Every path into a game builds a GameActionBean with the user's id, token and the fixed level,
 * then goes through enterRoom, which shows loading until the launcher reports back.
 */
package com.cybemex.gamewolfenglish.home;

import gameaction.EnterCallback;
import gameaction.GameActionLauncher;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.binding2.FlightHomeBinding;
import app.flight.dialog.FlightCostDialog;
import app.toolkit.AppToolKit;
import app.toolkit.ToastUtils;
import app.util2.FileUtils2;
import app.web.WebUrlLauncher;

import com.cybemex.norlevik.bean.FlightRoomCostBean;
import com.cybemex.norlevik.dialog.ExplainDialog;
import com.cybemex.norlevik.dialog.RoomCreateDialog;
import com.cybemex.gamewolfenglish.R;
import com.cybemex.gamewolfenglish.dialog.SearchDialog;
import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.brigde.game.GameActionBean;
import com.cybemex.lib_common.component.BaseUIActivity;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import com.cybemex.lib_common.old.web.WebViewActivity;
import com.safedk.android.utils.Logger;

import json.JsonHelper;

import storage.MmkvStore;

import java.util.ArrayList;

public class FlightHomeActivity extends BaseUIActivity {

    public static final String TAG = "FlightHomeActivity";

    /**
     * Starts this screen from any Context through startActivitySafely.
     */
    public static void Launch(Context context) {
        Intent intent = new Intent(context, FlightHomeActivity.class);
        startActivitySafely(context, intent);
    }

    /**
     * Fixed level written into every GameActionBean built on this screen.
     */
    public final String level = "hig_ludo";

    /**
     * Stays null if neither the cache nor the asset yields a configuration. In that case every
     * config-gated button does nothing.
     */
    public FlightRoomCostBean roomCost = null;
    public FlightHomeBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = FlightHomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Reads the cached configuration first. The asset is parsed only when this yields null, so
        // a cache that parses keeps being used on later launches.
        this.roomCost = JsonHelper.fromJson(MmkvStore.getInstance().getString("FightBuy"), FlightRoomCostBean.class);
        if (roomCost == null) {
            loadFlightConfig();
        }
    }

    @Override
    public void initView() {
        setTitleRes(R.string.str_ludo);
        setRightTextVisible(false);
        // Rank, record and task check isIntercepted before opening. ivRules opens the instruction
        // page, and ivTask opens the task page through onRulesClick.
        binding.ivRank.setOnClickListener(this::onRankClick);
        binding.ivRecord.setOnClickListener(v -> {
            if (!isIntercepted()) {
                WebUrlLauncher.openGameRecord(this);
            }
        });
        binding.ivRules.setOnClickListener(this::onInstructionClick);
        binding.ivTask.setOnClickListener(this::onRulesClick);
        binding.ivQuickStart.setOnClickListener(this::onCostClick);
        binding.ivCreateRoom.setOnClickListener(this::onCreateRoomClick);
        binding.ivMoreRoom.setOnClickListener(this::onRoomListClick);
        binding.ivSearch.setOnClickListener(this::onSearchClick);
        // The explain dialog is shown on each visit while the stored FIGHTEXPLAIN flag reads
        // false.
        if (!MmkvStore.getInstance().getBoolean("FIGHTEXPLAIN")) {
            showExplainDialog();
        }
    }

    @Override
    public void onBack() {
        finish();
    }

    /**
     * Delegates to MainApplication.intercept, and callers skip their action when it returns true.
     */
    public final boolean isIntercepted() {
        return MainApplication.get().intercept();
    }

    private void onRankClick(View v) {
        // The rank page URL is the application's base URL with the flying_chess rank path
        // appended.
        String url = MainApplication.get().getUrl() + "/hl/flying_chess/app_rank";
        if (!isIntercepted()) {
            WebViewActivity.openUrl(this, url);
        }
    }

    /**
     * Opens the instruction page without the intercept check used by the other web entries.
     */
    private void onInstructionClick(View v) {
        WebUrlLauncher.openWebPath(this, "/hl/flying_chess/instruction");
    }


    private void onRulesClick(View v) {
        if (!isIntercepted()) {
            WebUrlLauncher.openTask(this);
        }
    }


    private void onCostClick(View v) {
        if (roomCost != null) {
            // When no config loaded, or it lacks flyingRoomChooseCfg.twoPlayer, the click does nothing.
            // The same check guards create, room list and search.
            if (roomCost.flyingRoomChooseCfg != null && roomCost.flyingRoomChooseCfg.twoPlayer != null) {
                FlightCostDialog dialog = new FlightCostDialog(this, roomCost);
                // The dialog reports the chosen player count, which goes to createRoomWithPersons.
                dialog.setListener((persons, level) -> {
                    createRoomWithPersons(persons, level);
                });
                dialog.show();
            }
        }
    }

    private void onCreateRoomClick(View v) {
        if (!isIntercepted()) {
            // Reads the current user. The bean is built before the config check, so it is
            // discarded when the configuration is missing.
            UserBean bean = MainApplication.get().getMainContext().getUser();
            GameActionBean gameActionBean = new GameActionBean();
            gameActionBean.setUserId(bean.getId());
            gameActionBean.setToken(bean.token());
            gameActionBean.setLevel(level);
            if (roomCost != null) {
                if (roomCost.flyingRoomChooseCfg != null && roomCost.flyingRoomChooseCfg.twoPlayer != null) {
                    RoomCreateDialog dialog = new RoomCreateDialog(this, gameActionBean, roomCost);
                    // The dialog enters a room through the same enterRoom path as quick start and
                    // search.
                    dialog.setOnEnterListener(this::enterRoom);
                    dialog.show();
                }
            }
        }
    }

    private void onRoomListClick(View v) {
        // Unlike create and search, the room list is not subject to the intercept check.
        if (roomCost != null) {
            if (roomCost.flyingRoomChooseCfg != null && roomCost.flyingRoomChooseCfg.twoPlayer != null) {
                FlightRoomListActivity.Companion.launch(this);
            }
        }
    }

    private void onSearchClick(View v) {
        if (!isIntercepted()) {
            if (roomCost != null) {
                if (roomCost.flyingRoomChooseCfg != null && roomCost.flyingRoomChooseCfg.twoPlayer != null) {
                    SearchDialog searchDialog = new SearchDialog(this);
                    searchDialog.hideTipAndResetTab(true);
                    searchDialog.setOnSearchListener(this::onSearchResult);
                    searchDialog.show();
                }
            }
        }
    }

    /**
     * The result type is ignored, and the returned id is used as the room code.
     */
    private void onSearchResult(int type, String roomId) {
        enterRoomWithCode(roomId);
    }

    /**
     * The bean gets an empty code and the persons count, and its level comes from the level field.
     */
    public final void createRoomWithPersons(int persons, String level) {
        UserBean userBean = MainApplication.get().getMainContext().getUser();
        GameActionBean gameActionBean = new GameActionBean("");
        gameActionBean.setUserId(userBean.getId());
        gameActionBean.setToken(userBean.token());
        gameActionBean.setPersons(persons);
        gameActionBean.setLevel(this.level);
        enterRoom(gameActionBean);
    }

    /**
     * Joins a specific room: the code from search goes into the bean along with the user's id and
     * token.
     */
    public final void enterRoomWithCode(String code) {
        UserBean bean = MainApplication.get().getMainContext().getUser();
        GameActionBean gameActionBean = new GameActionBean(code);
        gameActionBean.setUserId(bean.getId());
        gameActionBean.setToken(bean.token());
        gameActionBean.setLevel(this.level);
        enterRoom(gameActionBean);
    }

    /**
     * A new launcher is made for each entry. beforeEnter shows loading, and afterEnter hides it
     * and toasts any message given. A null or empty message means there is no failure to show.
     */
    public final void enterRoom(GameActionBean gameActionBean) {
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


    /**
     * Reads flight.json from assets, parses it into roomCost and caches the raw text under
     * FightBuy, the key onCreate reads. If any step throws, the later steps are skipped and the
     * stack trace is printed.
     */
    public final void loadFlightConfig() {
        try {
            String source = FileUtils2.readStream(getAssets().open("flight.json"));
            roomCost = JsonHelper.fromJson(source, FlightRoomCostBean.class);
            MmkvStore.getInstance().putString("FightBuy", source);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks four explain pages and a button image by language code. The codes ms and in get their
     * own sets, and any other code gets the English set.
     */
    public final void showExplainDialog() {
        SafeDialog dialog;
        ArrayList<Drawable> drawables = new ArrayList<>();
        if (TextUtils.equals(AppToolKit.getLanguageCode(), "ms")) {
            drawables.add(getDrawable(R.drawable.explain_ms_1));
            drawables.add(getDrawable(R.drawable.explain_ms_2));
            drawables.add(getDrawable(R.drawable.explain_ms_3));
            drawables.add(getDrawable(R.drawable.explain_ms_4));
            dialog = new ExplainDialog(this, drawables, getDrawable(R.drawable.explain_ms_button));
        } else if (TextUtils.equals(AppToolKit.getLanguageCode(), "in")) {
            drawables.add(getDrawable(R.drawable.explain_in_1));
            drawables.add(getDrawable(R.drawable.explain_in_2));
            drawables.add(getDrawable(R.drawable.explain_in_3));
            drawables.add(getDrawable(R.drawable.explain_in_4));
            dialog = new ExplainDialog(this, drawables, getDrawable(R.drawable.explain_in_button));
        } else {
            drawables.add(getDrawable(R.drawable.explain_en_1));
            drawables.add(getDrawable(R.drawable.explain_en_2));
            drawables.add(getDrawable(R.drawable.explain_en_3));
            drawables.add(getDrawable(R.drawable.explain_en_4));
            dialog = new ExplainDialog(this, drawables,getDrawable(R.drawable.explain_en_button));
        }
        dialog.show();
    }

    private void showActivityLoading() {
        showLoading();
    }

    private void hideActivityLoading() {
        hideLoading();
    }

    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent is ignored after the log line; otherwise the context starts it directly.
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
