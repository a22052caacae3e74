/*
 * Shows the current room's blacklist with search and removal, using a full-screen layout behind a
 * transparent status bar over the room's background image. loadData fetches pages of 50 from
 * RoomApi, appends them to blackList on the UI thread, reapplies the current search and asks for
 * the next page while fewer entries are held than the server reports. filter alone gives rows to
 * LantaRenBlackListAdapterNew, and removals wait for RoomSocketEngineHelper to confirm. The screen
 * closes on a RoomEvents.ClearEvent through EventCenter or on a FinishConversationEvent through
 * RxToolKit.
 */
package cybemex.project.voice.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.garteria.view.DensityUtils;
import cybemex.project.common.activity.SafeActivity;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.model.voice.model.VoiceBlackListMode;
import com.cybemex.lib_common.old.voice.config.LantaRenConfig;

import bus.EventCenter;
import bus.EventHandler;

import screen.WindowInsetsHelper;

import java.util.ArrayList;
import java.util.List;

import lifecycle.Destroyable;

import app.toolkit.RxToolKit;

import app.lantaren.RoomApi;

import com.cybemex.lib_common.old.tool.WrapContentLinearLayoutManager;
import cybemex.project.voice.adapter.LantaRenBlackListAdapterNew;
import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager;
import cybemex.thirdparty.leancloud.chatkit.event.FinishConversationEvent;

import org.greenrobot.eventbus.ThreadMode;

import app.room.event.RoomEvents;

/**
 * 房间黑名单页面
 */
public class LantaRenBlackListActivityNew extends SafeActivity implements Destroyable {

    private View ivBack;

    private RecyclerView recyclerView;
    private LantaRenBlackListAdapterNew adapter;

    /**
     * Every entry loaded so far, across all pages; the adapter is given this list itself when the
     * search box is empty.
     */
    private final List<VoiceBlackListMode> blackList = new ArrayList<>();
    /**
     * Reused for search results: it is cleared and refilled on each non-empty search and then
     * given to the adapter.
     */
    private final List<VoiceBlackListMode> checkMembers = new ArrayList<>();

    private View ivClear;
    private View llSearchContainer;
    private EditText etSearch;
    private TextView tvNoResultTip;
    private ImageView ivBg;

    /**
     * 1-based index of the next page: set to 1 on a reset load, raised by nextPage and lowered
     * after a failed response.
     */
    private int page = 1;

    private final int size = 50;
    /**
     * Read once in onCreate; every page request in this screen uses it.
     */
    private String mRoomId;


    public static void launch(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, LantaRenBlackListActivityNew.class);
            // Starts the screen without a transition animation; a null context does nothing.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            context.startActivity(intent);
        }
    }

    @Override
    public void onActivityWindowInitFinish() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in destroy; the @EventHandler for ClearEvent only runs while
        // registered.
        EventCenter.getDefault().register(this);
        setContentView(R.layout.activity_voice_room_black_list_new);
        mRoomId = LantaRenConfig.getRoomId();
        init();
    }

    private void init() {
        initWindow();
        initView();
        // Must come after initView, since the load result calls filter, which reads etSearch and
        // writes to the adapter and tvNoResultTip.
        loadData(true);
        initListener();
    }

    private void initWindow() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        // Any exception from the window calls is printed and ignored; below Lollipop only the
        // keyguard and screen-on flags are applied.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Content is laid out under the status bar, which is why initView can push the
                // title bar down by the status bar height.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        // The title bar's top margin becomes the status bar height so it sits below the
        // transparent bar; the cast requires its parent to be a RelativeLayout.
        if (WindowInsetsHelper.needsStatusBarOffset()){
            // 标题栏顶部留出状态栏高度
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) findViewById(R.id.ll_title_layout).getLayoutParams();
            layoutParams.topMargin = DensityUtils.getStatusBarHeight(this);
        }
        ivBg = findViewById(R.id.iv_activity_bg);
        ivBack = findViewById(R.id.iv_back);
        recyclerView = findViewById(R.id.list_black_list);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new LantaRenBlackListAdapterNew(this);
        recyclerView.setAdapter(adapter);
        ivClear = findViewById(R.id.iv_clear);
        etSearch = findViewById(R.id.et_search);
        llSearchContainer = findViewById(R.id.ll_search_container);
        tvNoResultTip = findViewById(R.id.tv_no_result_tip);
        // Needs ivBg, which is assigned just above.
        updateActivityBg();
    }

    private void initListener() {
        ivBack.setOnClickListener(view -> {
            // Goes through onBackPressed rather than finish, so any back handling in the activity
            // chain runs first.
            onBackPressed();
        });
        initKickOutListener();
        adapter.setOnRemoveClickListener((position, black) -> {
            remove(position, black);
        });

        llSearchContainer.setOnClickListener(view -> {
            etSearch.requestFocus();
            showKeyBoard(etSearch);
        });

        ivClear.setOnClickListener(view -> {
            etSearch.setText("");
            hideKeyBoard(etSearch);
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                ivClear.setVisibility(TextUtils.isEmpty(editable.toString()) ? View.GONE : View.VISIBLE);
                // Each edit filters again over the whole blackList, so deleting characters widens
                // the results again.
                filter(editable.toString());
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the IME search action is consumed; any other action returns false.
                if (EditorInfo.IME_ACTION_SEARCH == i) {
                    filter(etSearch.getEditableText().toString());
                    hideKeyBoard(etSearch);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroy();
    }

    @Override
    public void destroy() {
        // Runs after super.onDestroy and stops event delivery to this activity.
        EventCenter.getDefault().unregister(this);
        RxToolKit.publish(this);
    }

    @EventHandler(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomEvents.ClearEvent response) {
        finish();
    }

    private void loadData(boolean reset) {
        if (reset) {
            page = 1;
        }

        RoomApi.getRoomBlackList(mRoomId, page, size, (result, ex) -> {
            // The callback is moved to the UI thread because it changes blackList and the views.
            runOnUiThreadSafely(() -> {
                if (ex == null && result != null) {
                    // Clearing waits for a successful first page, so the old list stays on screen
                    // if a reset request fails.
                    if (reset) {
                        blackList.clear();
                    }
                    // An empty or null page ends loading with no refilter and no further request.
                    if (!(result.getBlockUserList() == null) && result.getBlockUserList().size() > 0) {
                        blackList.addAll(result.getBlockUserList());
                    } else {
                        return;
                    }
                    filter(etSearch.getEditableText().toString());
                    // Example: the server reports 70 entries; page 1 brings 50, 50 < 70, so page 2
                    // is fetched and adds 20, and at 70 loading stops.
                    if (blackList.size() < result.getBlockUserLength()) {
                        nextPage();
                    }
                } else {
                    // After a failed request for page 2, the index returns to 1.
                    page--;
                }
            });
        });
    }

    private void nextPage() {
        page++;
        loadData(false);
    }

    /**
     * A non-empty key keeps members whose name or decimal uid contains it, case-sensitively; for
     * example "23" matches uid 1234. An empty key restores the full list and hides tvNoResultTip.
     */
    private void filter(String key) {
        if (!TextUtils.isEmpty(key)) {
            checkMembers.clear();
            for (VoiceBlackListMode member : blackList) {
                //搜索名称或者ID
                boolean isNameContains = !android.text.TextUtils.isEmpty(member.name) && member.name.contains(key);
                boolean isIdContains = String.valueOf(member.uid).contains(key);
                if (isNameContains || isIdContains) {
                    checkMembers.add(member);
                }
            }
            adapter.updateBlackList(checkMembers);
            tvNoResultTip.setVisibility(checkMembers.size() > 0 ? View.GONE : View.VISIBLE);
        } else {
            checkMembers.clear();
            adapter.updateBlackList(blackList);
            tvNoResultTip.setVisibility(View.GONE);
        }
    }

    private void remove(int position, VoiceBlackListMode mode) {
        // The row leaves the adapter only after the server confirms. Failures are ignored, and
        // on success the entry also leaves blackList before the current filter is reapplied.
        RoomSocketEngineHelper.removeVoiceBlack(mode.id, (slience, message) -> {
            runOnUiThreadSafely(() -> {
                // List.remove(Object) drops the first element equal to mode, and the refilter then
                // updates the adapter.
                blackList.remove(mode);
                filter(etSearch.getEditableText().toString());
            });
        }, (event, message) -> {
        });
    }

    /**
     * A FinishConversationEvent closes this screen; the finish is posted to the UI thread.
     */
    private void initKickOutListener() {
        RxToolKit.createFromObject(this, FinishConversationEvent.class)
                .action(event -> runOnUiThreadSafely(this::finish))
                .register();
    }

    public void updateActivityBg() {
        // The room background from LantaRenConfig is passed together with ic_bg_voice as the
        // default image.
        LantaRenDataSourceManager.updateBackGround(ivBg,LantaRenConfig.getBackground(),R.mipmap.ic_bg_voice);
    }

}
