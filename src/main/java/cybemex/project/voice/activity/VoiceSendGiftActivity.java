/*
 * Shows a full-screen list of the voice room's users so one can be picked as a gift recipient, or
 * all seated users picked together through an embedded gift fragment. Users arrive either at once
 * from the data source manager or later through a room-users observer, and each batch is copied
 * into display models and sorted by position. A search box filters the full list by name or uid,
 * and turning it on cancels the all-seat mode. EventBus events and an exhibition-kind stream can
 * close the screen; the activity unregisters from both event sources in onDestroy.
 */
package cybemex.project.voice.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.cybemex.lib_common.interfaces.SelectObserver;
import cybemex.project.common.activity.SafeActivity;
import com.cybemex.lib_common.old.common.exhibition.ExhibitionEvents;
import com.cybemex.lib_common.old.common.exhibition.ExhibitionsActivity;
import com.cybemex.lib_common.old.common.exhibition.ExhibitionsFragment;
import com.cybemex.lib_common.old.common.exhibition.ExhibitionsVipHintFragment;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.voice.model.UserDisplayModel;
import com.cybemex.lib_common.old.voice.config.LantaRenConfig;
import com.safedk.android.utils.Logger;

import com.cybemex.lib_common.AnalyticsTracker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.toolkit.RxToolKit;
import app.toolkit.ToastUtils;

import app.event.Lifecycle2;

import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.utils.Utils;
import cybemex.project.voice.adapter.VoiceSendGiftAdapter;
import cybemex.project.voice.manager.RoomUsersManager;
import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager;
import cybemex.thirdparty.leancloud.chatkit.event.FinishConversationEvent;

import org.greenrobot.eventbus.ThreadMode;

public class VoiceSendGiftActivity extends SafeActivity implements VoiceSendGiftAdapter.OnItemClickListener, SelectObserver {

    private static final String TAG = "VoiceSendGiftActivity";

    private VoiceSendGiftAdapter adapter;

    /**
     * Every loaded user, kept sorted by position by addUser; this is the list the adapter shows
     * whenever no search text is active.
     */
    private final List<UserDisplayModel> giftUserList = new ArrayList<>();
    /**
     * Users whose position is at most maxChairNumber, in the order they arrived; it is not
     * re-sorted.
     */
    private final List<UserDisplayModel> seatUserList = new ArrayList<>();
    /**
     * Reused buffer of search matches, cleared on every filter call before it is rebuilt.
     */
    private final List<UserDisplayModel> checkUserList = new ArrayList<UserDisplayModel>();


    private View mAllSeatLayout;
    private CheckBox mAllSeat;
    private View mClose;
    private RecyclerView mRecyclerViw;
    private TextView mSelectCount;
    private View mBottomLayout;
    private View ivClear;
    private EditText etSearch;
    private View llSearchContainer;
    private TextView tvNoResultTip;




    private ExhibitionsFragment exhibitionsFragment;

    /**
     * Read once in onCreate, before the adapter is built, because both the adapter and the seat
     * split in addUser depend on it.
     */
    private int maxChairNumber;

    private ExhibitionsVipHintFragment vipHintDialogFragment;

    private static final String VIP_HINT_TAG = "VIP_HINT_TAG";

    public static void Launch(Context context) {
        Intent intent = new Intent(context, VoiceSendGiftActivity.class);
        safeStartActivity(context, intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before the views are set up, so the finish and VIP-hint events are
        // handled as soon as the screen is created.
        EventBus.getDefault().register(this);
        setContentView(R.layout.layout_activity_voice_send_gift);
        // Must be set before initView and initData, since the adapter constructor and addUser both
        // read it.
        maxChairNumber = LantaRenConfig.getMaxChairNumber();
        initWindow();
        initView();
        initListener();
        initData();
    }

    @Override
    public void onActivityWindowInitFinish() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each unregister here pairs with a registration made in onCreate or initData, so a
        // destroyed activity gets no further callbacks.
        EventBus.getDefault().unregister(this);
        LantaRenDataSourceManager.getInstance().getRoomUsersManager().unRegisterUserInfo(mUserInfoObserver);
        // The adapter's select observers, including the gift fragment added by addFragment, are
        // detached here before the reference is dropped.
        if (null != adapter) {
            adapter.clearAllObserver();
            adapter.setOnItemClickListener(null);
            adapter = null;
        }
    }

    private void initWindow() {
        Window window = getWindow();
        // Lets the screen wake the device and show over the keyguard when it is launched.
        window.addFlags(WindowManager
                .LayoutParams
                .FLAG_DISMISS_KEYGUARD
                | WindowManager
                .LayoutParams
                .FLAG_TURN_SCREEN_ON);
        Utils.setWindowStatusBarColor(this, R.color.color_CC10132E);
    }

    private void initView() {
        mAllSeatLayout = findViewById(R.id.ll_all_seat_layout);
        mAllSeat = (CheckBox) findViewById(R.id.cb_all_seat);
        mClose = findViewById(R.id.iv_close);
        mRecyclerViw = (RecyclerView) findViewById(R.id.recycler_view);
        mSelectCount = (TextView) findViewById(R.id.tv_select_count);
        mBottomLayout = findViewById(R.id.ll_bottom_layout);
        ivClear = findViewById(R.id.iv_clear);
        etSearch = (EditText) findViewById(R.id.et_search);
        llSearchContainer = findViewById(R.id.ll_search_container);
        tvNoResultTip = (TextView) findViewById(R.id.tv_no_result_tip);

        mRecyclerViw.setLayoutManager(new LinearLayoutManager(this));
        adapter = new VoiceSendGiftAdapter(this, giftUserList, seatUserList, maxChairNumber);
        adapter.setOnItemClickListener(this);
        // The activity observes selections itself so that onSelect can refresh the count label.
        adapter.addSelectObserver(this);
        mRecyclerViw.setAdapter(adapter);
    }

    public SpannableString getSelectCountText(String count) {
        String text = MessageUtils.getString(R.string.str_send_gift_select_count
                , count);
        SpannableString span = new SpannableString(text);
        // Colours a fixed range from index 3 that is one character longer than count, so this
        // relies on the formatted string placing the number at that offset; for count "12",
        // indices 3 to 6 (exclusive) are coloured.
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#50E3C2")), 3, 3 + (count.length() + 1), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return span;
    }


    private void initListener() {
        mAllSeatLayout.setOnClickListener(view -> {
            // Entering or leaving all-seat mode first clears the search, which also triggers
            // filter with empty text and restores the full list.
            etSearch.setText("");
            etSearch.clearFocus();
            hideKeyBoard(etSearch);
            // The whole row toggles the checkbox by hand, and its new state decides whether the
            // gift fragment is shown or the bottom layout is hidden.
            mAllSeat.setChecked(!mAllSeat.isChecked());
            if (mAllSeat.isChecked()) {
                addFragment();
            } else {
                mBottomLayout.setVisibility(View.GONE);
            }
            adapter.updateUserInfo(giftUserList);
            adapter.setAllSeat(mAllSeat.isChecked());
            adapter.notifyDataSetChanged();
        });
        mClose.setOnClickListener(view -> finish());
        // Tapping or focusing the search box always leaves all-seat mode, so search results are
        // never shown with all seats selected.
        etSearch.setOnClickListener(view -> {
            showKeyBoard(etSearch);
            mBottomLayout.setVisibility(View.GONE);
            mAllSeat.setChecked(false);
            adapter.updateUserInfo(giftUserList);
            adapter.setAllSeat(mAllSeat.isChecked());
            adapter.notifyDataSetChanged();
        });
        ivClear.setOnClickListener(view -> {
            etSearch.setText("");
            hideKeyBoard(etSearch);
        });
        etSearch.setOnFocusChangeListener((view, b) -> {
            if (b) {
                showKeyBoard(etSearch);
                mBottomLayout.setVisibility(View.GONE);
                mAllSeat.setChecked(false);
                adapter.updateUserInfo(giftUserList);
                adapter.setAllSeat(mAllSeat.isChecked());
                adapter.notifyDataSetChanged();
            }
        });
        etSearch.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(android.text.Editable editable) {
                // The clear button shows only while there is text, and every edit re-runs the
                // filter, including the edit that clears the box.
                ivClear.setVisibility(TextUtils.isEmpty(editable.toString()) ? View.GONE : View.VISIBLE);
                filter(editable.toString());
            }
        });

        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // The IME search action runs the filter again and hides the keyboard; any other action
            // is left to the default handling.
            if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                filter(etSearch.getEditableText().toString());
                hideKeyBoard(etSearch);
                return true;
            }
            return false;
        });

        initDialogListener();
    }

    private void initDialogListener() {
        // Listens for exhibition-kind events keyed to this activity's key and switches to the UI
        // thread before acting on them.
        RxToolKit.createFromName(mActivityKey, ExhibitionEvents.ExhibitionKind.class)
                .onEach(t -> runOnUiThreadSafely(() -> {
                    int kind = t.getKind();
                    // Only kinds 2 and 3 close this screen; every other kind is ignored.
                    if (kind == 2 || kind == 3) {
                        finish();
                    }
                })).start();
    }

    /**
     * 过滤用户ID和姓名
     */
    private void filter(String filterStr) {
        // Matching is a case-sensitive substring test on the name or on the decimal uid; for
        // example, "12" matches uid 3125 and the name "a12b".
        if (!TextUtils.isEmpty(filterStr)) {
            checkUserList.clear();
            for (UserDisplayModel model : giftUserList) {
                boolean isName = false;
                if (!TextUtils.isEmpty(model.name) && model.name.contains(filterStr)) {
                    isName = true;
                }
                boolean isId = String.valueOf(model.uid).contains(filterStr);
                if (isName || isId) {
                    checkUserList.add(model);
                }
            }
            adapter.updateUserInfo(checkUserList);
            adapter.notifyDataSetChanged();
            // The no-result tip shows only when a non-empty search finds nothing.
            tvNoResultTip.setVisibility(checkUserList.size() <= 0 ? View.VISIBLE : View.GONE);
        } else {
            checkUserList.clear();
            // With empty text the adapter goes back to the full list and gets the current all-seat
            // state again.
            adapter.updateUserInfo(giftUserList);
            adapter.setAllSeat(mAllSeat.isChecked());
            adapter.notifyDataSetChanged();
            tvNoResultTip.setVisibility(View.GONE);
        }
    }

    private void initData() {
        // The new-user-list path loads users asynchronously through mUserInfoObserver; the other
        // path adds the online users right away.
        if (LantaRenDataSourceManager.getInstance().isNewUserList()) {
            LantaRenDataSourceManager.getInstance()
                    .getRoomUsersManager()
                    .requestUserInfo(mUserInfoObserver
                            ,false);
        } else {
            addUser(LantaRenDataSourceManager.getInstance().getOnLineUsers());
        }
    }

    /**
     * Kept in a field so onDestroy can unregister the same instance that initData passed in.
     */
    private RoomUsersManager.UserInfoObserver mUserInfoObserver = new RoomUsersManager.UserInfoObserver() {
        @Override
        public void onUsersAddFailed(List<EnterRoomResult.EnterRoomUserItem> attendees) {
            // On failure, both lists are emptied before the given attendees are added, so the
            // result replaces earlier data; on success, users are appended.
            giftUserList.clear();
            seatUserList.clear();
            addUser(attendees);
        }

        @Override
        public void onUsersAddSuccess(List<EnterRoomResult.EnterRoomUserItem> attendees) {
            addUser(attendees);
        }
    };

    private void addUser(List<EnterRoomResult.EnterRoomUserItem> attendees) {
        // Each attendee becomes a new display model, and duplicates are not checked for, so a
        // repeated batch appears twice.
        for (EnterRoomResult.EnterRoomUserItem member : attendees) {
            UserDisplayModel model = new UserDisplayModel();
            model.id = member.id;
            model.uid = member.uid;
            model.avatar = member.avatar;
            model.name = member.name;
            model.vipInfo = member.vipInfo;
            model.sex = member.sex;
            model.position = member.position;
            giftUserList.add(model);
            // Positions up to maxChairNumber count as seats; with a maximum of 8, position 3 goes
            // into both lists and position 12 only into giftUserList.
            if (member.position <= maxChairNumber) {
                seatUserList.add(model);
            }
        }
        // Sorts in ascending order by position using subtraction; for example, positions 5 and 2
        // compare as 3, so position 2 comes first.
        Collections.sort(giftUserList, (first, second) -> first.position - second.position);
        // The adapter can be null here once onDestroy has cleared it, so the refresh is skipped.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onItemClick(UserDisplayModel model) {
        // Tourist ids get a toast and the screen stays open; any other user opens the gift screen
        // for that single recipient, the event is tracked, and this screen closes.
        if (Utils.checkUserIdIsTourist(model.id)) {
            ToastUtils.enqueueResId(R.string.gifts_preset_to_tourist);
        } else {
            ExhibitionsActivity.startAudio(this, model.id, model.name, model.sex, model.avatar, model.position);
            AnalyticsTracker.INSTANCE.trackEvent("cda6va", null);
            finish();
        }
    }


    @Override
    public void onSelect(List<String> users) {
        // The label shows how many users are currently selected, for example "0" when the
        // selection is empty.
        mSelectCount.setText(getSelectCountText(String.valueOf(users.size())));
    }

    private void addFragment() {
        mBottomLayout.setVisibility(View.VISIBLE);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The fragment is looked up by tag first so that toggling all-seat again reuses the
        // existing instance rather than stacking another one.
        exhibitionsFragment = (ExhibitionsFragment) fragmentManager.findFragmentByTag(TAG);
        if (exhibitionsFragment == null) {
            exhibitionsFragment = new ExhibitionsFragment();
            Bundle args = new Bundle();
            args.putString("FROM_TYPE", "FROM_GAME");
            args.putString("ROOM_TYPE", "audio");
            args.putBoolean("ALL_SEAT", true);
            exhibitionsFragment.setArguments(args);
            //添加选择监听
            if (adapter != null) {
                // The fragment is subscribed to adapter selections only when it is first created,
                // so it is never registered twice.
                adapter.addSelectObserver(exhibitionsFragment);
            }
        }
        // commitAllowingStateLoss avoids the exception that a normal commit throws after the
        // activity's state has been saved.
        if (!isFinishing() && !exhibitionsFragment.isAdded()) {
            fragmentManager.beginTransaction()
                    .add(R.id.fl_fragment_container
                            , exhibitionsFragment
                            , TAG)
                    .commitAllowingStateLoss();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishConversationEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowVipHintEvent(Lifecycle2.PausedState state) {
        // A single hint fragment is created lazily and added only if it is not already attached,
        // so repeated events do not stack copies.
        if (vipHintDialogFragment == null) {
            vipHintDialogFragment = new ExhibitionsVipHintFragment();
        }
        if (!isFinishing() && vipHintDialogFragment != null && !vipHintDialogFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(vipHintDialogFragment, VIP_HINT_TAG)
                    .commitAllowingStateLoss();
        }
    }

    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent is ignored; otherwise the given context starts the activity.
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
