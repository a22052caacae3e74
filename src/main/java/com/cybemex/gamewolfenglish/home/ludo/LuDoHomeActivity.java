/*
 * Shows the Ludo home screen and sends each button to a web page, the room list, a search dialog
 * or a game room. Entering a room builds a GameActionBean from the current user's id and token and
 * gives it to GameActionLauncher. The launcher's callback shows a loading dialog before entry,
 * then hides it and toasts any error text. Several buttons first ask the application whether to
 * intercept the tap, and do nothing if it does. onCreate must set the binding before initView and
 * updateButtonImages run, because both read it.
 */
package com.cybemex.gamewolfenglish.home.ludo;

import com.cybemex.gamewolfenglish.R;
import com.cybemex.gamewolfenglish.dialog.SearchDialog;
import com.cybemex.gamewolfenglish.home.FlightRoomListActivity;
import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.brigde.game.GameActionBean;
import cybemex.project.common.activity.SafeActivity;
import com.safedk.android.utils.Logger;
import com.cybemex.lib_tools.view.LoadingDialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import gameaction.EnterCallback;
import gameaction.GameActionLauncher;
import app.binding2.LuDoHomeBinding;
import app.toolkit.AppToolKit;
import app.toolkit.ToastUtils;
import app.view.WindowUtils;
import app.web.WebUrlLauncher;

public class LuDoHomeActivity extends SafeActivity {
    public static String TAG = "LuDoHomaActivity";
    public LuDoHomeBinding binding;
    /**
     * Level sent with every room-entry request, for both quick start and join-by-code.
     */
    public String gameLevel = "fly_chess_ludo";
    /**
     * Built on first use by showLoading and reused after that, so at most one loading dialog
     * exists per activity.
     */
    private LoadingDialog loadingDialog;

    /**
     * Starts this screen from any context through startActivitySafely.
     */
    public static void Launch(Context context) {
        Intent intent = new Intent(context, LuDoHomeActivity.class);
        startActivitySafely(context, intent);
    }

    private void onRankClick(View v) {
        // When the application intercepts, the tap is ignored and no page opens.
        if (!isIntercepted()) {
            String url = "/hl/flying_chess/app_rank";
            WebUrlLauncher.openWebPath(this, url);
        }
    }

    private void onCreateRoomClick(View v) {
        if (!isIntercepted()) {
            WebUrlLauncher.openGameRecord(this);
        }
    }

    /**
     * Unlike the rank, record and task buttons, this opens the instructions page without the
     * intercept check.
     */
    private void onInstructionClick(View v) {
        String url = "/hl/ludo/instruction";
        WebUrlLauncher.openWebPath(this, url);
    }

    private void onJoinRoomClick(View v) {
        if (!isIntercepted()) {
            WebUrlLauncher.openTask(this);
        }
    }

    private void onQuickStartClick(View v) {
        // Quick start always asks for a four-player room with no room code.
        enterRoomByPersons(4, gameLevel);
    }

    public static void onEmptyClick(View v) {
    }

    private void onMoreRoomClick(View v) {
        FlightRoomListActivity.Companion.launch(this);
    }

    /**
     * The player count from the search dialog is ignored; only the typed room number is used.
     */
    private void onSearchRoomSelected(int persons, String number) {
        enterRoomByCode(number);
    }

    private void onSearchClick(View v) {
        if (!isIntercepted()) {
            SearchDialog searchDialog = new SearchDialog(this);
            searchDialog.hideTipAndResetTab(true);
            searchDialog.setOnSearchListener(this::onSearchRoomSelected);
            searchDialog.show();
        }
    }

    /**
     * Builds an entry request with an empty room code and a player count, leaving the room choice
     * to the launcher.
     */
    public final void enterRoomByPersons(int persons, String level) {
        UserBean user = MainApplication.get().getMainContext().getUser();
        GameActionBean gameActionBean = new GameActionBean("");
        gameActionBean.setUserId(user.getId());
        gameActionBean.setToken(user.token());
        gameActionBean.setPersons(persons);
        // The level written here is the gameLevel field; the level argument is not read.
        gameActionBean.setLevel(gameLevel);
        enterRoom(gameActionBean);
    }

    /**
     * Joins one room by its code; no player count is set on this request.
     */
    public final void enterRoomByCode(String code) {
        UserBean user = MainApplication.get().getMainContext().getUser();
        GameActionBean gameActionBean = new GameActionBean(code);
        gameActionBean.setUserId(user.getId());
        gameActionBean.setToken(user.token());
        gameActionBean.setLevel(gameLevel);
        enterRoom(gameActionBean);
    }

    public final boolean isIntercepted() {
        return MainApplication.get().intercept();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding has to exist before initView and updateButtonImages below, which both
        // dereference it.
        binding = LuDoHomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        WindowUtils.setTransparentStatusBar(getWindow());
        getWindow().setBackgroundDrawableResource(R.drawable.trancparent_bg);

        initView();
        updateButtonImages();
    }

    public final void updateButtonImages() {
        // Chooses button art by language code: "ms" gets the _ms set, "id" gets the _in set, and
        // any other code gets the default set.
        if (TextUtils.equals(AppToolKit.getLanguageCode(), "ms")) {
            binding.quickStartIcon.setImageResource(R.drawable.ic_flight_quick_start_ms);
            binding.moreRoomIcon.setImageResource(R.drawable.ic_flight_more_room_ms);
            binding.searchIcon.setImageResource(R.drawable.ic_flight_search_ms);
        } else if (TextUtils.equals(AppToolKit.getLanguageCode(), "id")) {
            binding.quickStartIcon.setImageResource(R.drawable.ic_flight_quick_start_in);
            binding.moreRoomIcon.setImageResource(R.drawable.ic_flight_more_room_in);
            binding.searchIcon.setImageResource(R.drawable.ic_flight_search_in);
        } else {
            binding.quickStartIcon.setImageResource(R.drawable.ic_flight_quick_start);
            binding.moreRoomIcon.setImageResource(R.drawable.ic_flight_more_room);
            binding.searchIcon.setImageResource(R.drawable.ic_flight_search);
        }
    }

    /**
     * The launcher calls beforeEnter and afterEnter on this callback, which drive the loading
     * dialog through the static helpers below.
     */
    public final void enterRoom(GameActionBean bean) {
        GameActionLauncher launcher = new GameActionLauncher();
        launcher.launch(bean, this, new EnterCallback() {

            @Override
            public void beforeEnter() {
                beginLoading(LuDoHomeActivity.this);
            }

            @Override
            public void afterEnter(String error) {
                // The dialog is hidden before the error check, so it closes on success and on
                // failure alike.
                endLoading(LuDoHomeActivity.this);
                // A null or empty error means the entry succeeded, so no toast is shown.
                if (!TextUtils.isEmpty(error)) {
                    ToastUtils.enqueueIfNotEmpty(error);
                }
            }
        });
    }

    public void initView() {
        binding.rankIcon.setOnClickListener(this::onRankClick);
        binding.backIcon.setOnClickListener(v -> onBackPressed());
        binding.recordIcon.setOnClickListener(this::onCreateRoomClick);
        binding.rulesIcon.setOnClickListener(this::onInstructionClick);
        binding.taskIcon.setOnClickListener(this::onJoinRoomClick);
        binding.quickStartIcon.setOnClickListener(this::onQuickStartClick);
        binding.createRoomIcon.setOnClickListener(LuDoHomeActivity::onEmptyClick);
        binding.moreRoomIcon.setOnClickListener(this::onMoreRoomClick);
        binding.searchIcon.setOnClickListener(this::onSearchClick);
    }

    public void showLoading() {
        // The dialog cannot be cancelled by the user, so it stays up until afterEnter hides it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder(this)
                    .setCancelable(false)
                    .setShowTip(false)
                    .build();
        }
        // Guards against showing the same dialog twice if beforeEnter runs again while it is
        // already up.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        // The null check covers a hide that comes before any show.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public static void beginLoading(LuDoHomeActivity activity) {
        activity.showLoading();
    }

    public static void endLoading(LuDoHomeActivity activity) {
        activity.hideLoading();
    }

    // Logs the call before starting the activity; skips a null intent
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

}
