/*
 * Shows the blacklist of a room and lets the user search it and remove entries. Launch passes the
 * room id and a room-master flag, and the flag is forwarded to the adapter. onCreate reads them,
 * then builds the views, wires listeners and starts paging. loadData fetches pages one after
 * another until the full list length is reached, appending each page to allBlacklist. The current
 * search text is reapplied through filter after every page and on every edit. A removal goes
 * through LocalizeUtils and, only on success, deletes the row from both the list and the adapter.
 */
package cybemex.werewolf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.garteria.ToastUtils;
import com.werewolf.R;

import java.util.ArrayList;
import java.util.List;

import cybemex.project.WindowUtils;
import cybemex.project.common.activity.SafeActivity;
import com.cybemex.lib_common.old.tool.WrapContentLinearLayoutManager;
import cybemex.project.common.utils.Utils;
import com.cybemex.lib_common.old.model.voice.model.VoiceBlackListMode;
import cybemex.werewolf.adapter.WerewolfBlacklistAdapter;

import app.werewolf.WereWolfApi;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;

public class WerewolfBlacklistActivity extends SafeActivity {

    private static final String EXTRA_ROOM_ID = "ROOM_ID";
    private static final String EXTRA_ROOM_MASTER = "ROOM_MASTER";

    private String roomId;
    private TextView backButton;
    private RecyclerView recyclerView;
    private WerewolfBlacklistAdapter adapter;

    private View clearButton;
    private EditText searchEditText;
    private View searchContainer;
    private TextView noResultTip;

    /**
     * allBlacklist holds every row fetched so far. filteredBlacklist is rebuilt on each non-empty
     * search and is what the adapter shows while a search word is present.
     */
    private List<VoiceBlackListMode> allBlacklist = new ArrayList<>();
    private List<VoiceBlackListMode> filteredBlacklist = new ArrayList<>();

    private boolean roomMaster;
    /**
     * page is 1-based and is reset to 1 by a refreshing load. It is advanced by nextPage, or
     * stepped back when a request fails.
     */
    private int page = 1;
    private int pageSize = 50;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_werewolf_activity_blacklist);
        roomId = getIntent().getStringExtra(EXTRA_ROOM_ID);
        roomMaster = getIntent().getBooleanExtra(EXTRA_ROOM_MASTER, false);

        initWindow();
        initView();
        initListener();
        loadData(true);
    }

    @Override
    protected void onActivityWindowInitFinish() {

    }

    private static void showToastMessage(String msg) {
        ToastUtils.show(msg);
    }

    private void showErrorToast(int errorCode, String msg) {
        runOnUiThreadSafely(() -> {
            showToastMessage(msg);
        });
    }

    /**
     * Window flags and status bar styling
     */
    private void initWindow() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        Utils.setWindowStatusBarTheme(this, true);
        Utils.setWindowStatusBarColor(this, R.color.color_FFFFFF);
    }

    private void initView() {
        backButton = findViewById(R.ViewIds.back);
        WindowUtils.styleBackButton(backButton);
        recyclerView = findViewById(R.ViewIds.recycler_view);
        adapter = new WerewolfBlacklistAdapter(this, roomMaster);
        adapter.setRemoveListener((pos, blacklistMode) -> remove(pos, blacklistMode));
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        clearButton = findViewById(com.R.ViewIds.iv_clear);
        searchEditText = findViewById(com.R.ViewIds.et_search);
        searchContainer = findViewById(com.R.ViewIds.ll_search_container);
        noResultTip = findViewById(com.R.ViewIds.tv_no_result_tip);
    }

    /**
     * An empty word shows allBlacklist directly and hides the no-result tip. Any other word
     * rebuilds filteredBlacklist from scratch, so repeated calls never stack results.
     */
    private void filter(String word) {
        if (!TextUtils.isEmpty(word)) {
            filteredBlacklist.clear();
            for (VoiceBlackListMode mode : allBlacklist) {
                // match on name, user id or special id
                if ((!TextUtils.isEmpty(mode.name) && mode.name.contains(word)
                        || (String.valueOf(mode.uid)).contains(word)
                        || mode.special_id_info != null && (String.valueOf(mode.special_id_info.sid)).contains(word))) {
                    filteredBlacklist.add(mode);
                }
            }
            adapter.setBlacklist(filteredBlacklist);
            // The tip appears only when a non-empty search finds nothing.
            noResultTip.setVisibility(filteredBlacklist.size() > 0 ? View.GONE : View.VISIBLE);
        } else {
            filteredBlacklist.clear();
            adapter.setBlacklist(allBlacklist);
            noResultTip.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        backButton.setOnClickListener(v -> {
            finish();
        });
        searchContainer.setOnClickListener(v -> {
            searchEditText.requestFocus();
            showKeyBoard(searchEditText);
        });
        clearButton.setOnClickListener(v -> {
            searchEditText.setText("");
            hideKeyBoard(searchEditText);
        });
        // Filtering runs after every edit, and the clear button is visible only while there is
        // text. Pressing clear sets the text to "", which runs filter("") and restores the full
        // list.
        searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                clearButton.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
                findViewById(com.R.ViewIds.iv_clear_word).setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
                filter(s.toString());
            }
        });
        // Returning true consumes the search action after refiltering and hiding the keyboard.
        // Other IME actions fall through to the default handling.
        searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                filter(searchEditText.getEditableText().toString());
                hideKeyBoard(searchEditText);
                return true;
            }
            return false;
        });
    }

    /**
     * Static entry point. Both extras are read back in onCreate, and roomMaster defaults to false
     * when missing.
     */
    public static void Launch(Context context, String roomId, boolean roomMaster) {
        Intent intent = new Intent(context, WerewolfBlacklistActivity.class);
        intent.putExtra(EXTRA_ROOM_ID, roomId);
        intent.putExtra(EXTRA_ROOM_MASTER, roomMaster);
        context.startActivity(intent);
    }


    /**
     * 请求数据
     *
     * @param refresh 是否刷新
     */
    private void loadData(boolean refresh) {
        if (refresh) {
            page = 1;
        }
        // The callback is run through runOnUiThreadSafely before the lists and views are touched.
        // A refresh clears allBlacklist only after a successful response, so a failed refresh
        // keeps the old rows.
        WereWolfApi.getVoiceBlacklist(roomId, page, pageSize, (result, ex) -> runOnUiThreadSafely(() -> {
            if (ex == null && result != null) {
                if (refresh) {
                    allBlacklist.clear();
                }
                if (result.getBlockUserList() != null && result.getBlockUserList().size() > 0) {
                    allBlacklist.addAll(result.getBlockUserList());
                    // Filtering again after each page keeps the visible list consistent with
                    // whatever the user has typed while pages are still arriving.
                    filter(searchEditText.getEditableText().toString());
                    // Paging continues while fewer rows are held than the total reported by the
                    // server. With 120 users and a page size of 50, pages 1, 2 and 3 are fetched,
                    // and the loop stops at 120.
                    if (allBlacklist.size() < result.getBlockUserLength()) {
                        nextPage();
                    }
                }
            } else {
                page--;
            }
        }));
    }

    private void nextPage() {
        page++;
        loadData(false);
    }

    /**
     * The position and row are captured in the callbacks, so the adapter removes the same row that
     * was tapped. A failure only shows the server message.
     */
    private void remove(int pos, VoiceBlackListMode blacklistMode) {
        RoomSocketEngineHelper.removeVoiceBlack(
                blacklistMode.id,
                (code, result) -> onRemoveSuccess(blacklistMode, pos, code, result),
                (errorCode, msg) -> showErrorToast(errorCode, msg)
        );
    }

    /**
     * The row is removed from allBlacklist by equality, and from the adapter by position.
     * filteredBlacklist is not changed here.
     */
    private void removeBlacklistItem(VoiceBlackListMode blacklistMode, int pos) {
        if (!allBlacklist.isEmpty()) {
            allBlacklist.remove(blacklistMode);
        }
        adapter.removeBlacklist(pos, blacklistMode);
    }

    /**
     * Runs the removal through runOnUiThreadSafely, because it changes both the list and the
     * adapter. The code and result arguments are not used.
     */
    private void onRemoveSuccess(VoiceBlackListMode blacklistMode, int pos, int code, String result) {
        runOnUiThreadSafely(() -> {
            removeBlacklistItem(blacklistMode, pos);
        });
    }
}
