/*
 * Shows one couple's profile page: both partners' avatars and names, the ring gift, say-hello
 * buttons, the oath, happiness values with a heart-fill animation, days together and the relieve
 * state, plus buttons that open related screens. A result handed in through setCoupleInfo before
 * the view exists is drawn by initData once onCreateView has bound the views. Later data comes
 * from fetchCoupleInfo, whose callbacks pass through post and end in handleCoupleInfo, the one
 * method that redraws the page from a result. Refreshes come from EventBus and EventDispatcher
 * handlers registered in onCreateView and removed in onDestroyView.
 */
package cybemex.couple;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import logging.Logger2;

import com.cybemex.lib_common.old.effect.EffectsManager;
import com.cybemex.lib_common.old.effect.CoupleFramesAnim;
import com.cybemex.lib_common.old.effect.gifts.CustomGiftAnim;
import com.cybemex.lib_common.old.model.couple.CoupleInfoResult;
import com.cybemex.lib_common.old.view.HeadDecorView;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_common.chat.GlobalConversationHelper;
import com.mirezo.event.EventDispatcher;
import com.garteria.ImageUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.couple.CoupleApi;
import app.support2.WerewolfKt;
import app.callback2.ResultCallback;
import threading.TypedCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import cybemex.couple.model.CoupleLaunchData;
import cybemex.couple.view.CoupleHeartView;
import cybemex.project.common.activity.LazyFragment;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.utils.Utils;

import org.greenrobot.eventbus.ThreadMode;

/**
 * As a ResultCallback it also accepts results through onResult, which ends in handleCoupleInfo
 * like the fetchCoupleInfo path.
 */
public class CoupleInfoFragment extends LazyFragment implements ResultCallback<CoupleInfoResult> {

    public static final String TAG = "CoupleInfoFragment";
    public HeadDecorView leftHead;
    public TextView leftName;
    public HeadDecorView rightHead;
    public TextView rightName;
    public ImageView ringView;
    public SayHelloHolder leftHelloHolder;
    public SayHelloHolder rightHelloHolder;
    public TextView oathText;
    public ImageView oathEditIcon;
    public TextView todayHappyText;
    public TextView totalHappyText;
    public TextView daysText;
    public View relieveView;
    public TextView relieveText;
    public ImageView relieveIcon;
    public View blessView;
    public View blessListView;
    public View rankView;
    public View messageView;

    public CoupleHeartView heartView;
    public View titleBackView;
    public View titleCertificateView;
    public ImageView titleTaskIcon;
    public View rootView;
    public CoupleFramesAnim leftAnim;
    public CoupleFramesAnim rightAnim;

    /**
     * Last result drawn or handed in; fetchCoupleInfo needs it non-null to know which couple to
     * request, so a null stored here stops later refreshes.
     */
    public CoupleInfoResult result;
    /**
     * Read from the "COUPLE_LAUNCH" argument in onCreateView; isSelf() picks the owner or visitor
     * layout in handleCoupleInfo, and coupleId filters incoming message events.
     */
    public CoupleLaunchData launchData;

    /**********************************
     * initUI
     ********************************/

    public final void bindContentViews(View rootView) {
        leftHead = rootView.findViewById(R.id.couple_left);
        leftName = rootView.findViewById(R.id.couple_left_name);
        rightHead = rootView.findViewById(R.id.couple_right);
        rightName = rootView.findViewById(R.id.couple_right_name);
        ringView = rootView.findViewById(R.id.couple_ring);

        // Each holder starts in the say-hello look but hidden; handleCoupleInfo decides its
        // visibility and click behaviour once data arrives.
        leftHelloHolder = new SayHelloHolder(rootView.findViewById(R.id.say_hello_left),
                rootView.findViewById(R.id.say_hello_icon1),
                rootView.findViewById(R.id.say_hello_text1));
        leftHelloHolder.showSayHello();
        leftHelloHolder.setVisible(View.GONE);

        rightHelloHolder = new SayHelloHolder(rootView.findViewById(R.id.say_hello_right),
                rootView.findViewById(R.id.say_hello_icon2),
                rootView.findViewById(R.id.say_hello_text2));
        rightHelloHolder.showSayHello();
        rightHelloHolder.setVisible(View.GONE);

        oathEditIcon = rootView.findViewById(R.id.couple_motto_edit);
        // The edit icon starts hidden and only the owner branch of handleCoupleInfo shows it.
        oathEditIcon.setVisibility(View.GONE);
        oathText = rootView.findViewById(R.id.couple_motto);
        oathEditIcon.setOnClickListener(this::onOathEditClick);

        todayHappyText = rootView.findViewById(R.id.couple_today_happyness);
        totalHappyText = rootView.findViewById(R.id.couple_total_happyness);
        daysText = rootView.findViewById(R.id.couple_days);

        relieveView = rootView.findViewById(R.id.view_line);
        relieveText = rootView.findViewById(R.id.couple_relieve);
        relieveIcon = rootView.findViewById(R.id.couple_relieve_icon);
        relieveText.setOnClickListener(CoupleInfoFragment::onRelieveClick);
        // Relieve controls stay hidden for visitors; only showRelieveState or showRelievingState,
        // called for the owner, reveal them.
        relieveIcon.setVisibility(View.GONE);
        relieveText.setVisibility(View.GONE);
        relieveView.setVisibility(View.GONE);

        blessView = rootView.findViewById(R.id.couple_bless);
        blessView.setOnClickListener(this::onBlessClick);
        blessListView = rootView.findViewById(R.id.couple_bless_list);
        blessListView.setOnClickListener(this::onBlessListClick);
        rankView = rootView.findViewById(R.id.couple_rank);
        rankView.setOnClickListener(this::onRankClick);
        messageView = rootView.findViewById(R.id.couple_message);
        messageView.setOnClickListener(this::onMessageClick);

        heartView = new CoupleHeartView(rootView.findViewById(R.id.couple_heart));

        leftAnim = CoupleFramesAnim.create(rootView.findViewById(R.id.couple_left_anim));
        rightAnim = CoupleFramesAnim.create(rootView.findViewById(R.id.couple_right_anim));

        List<CustomGiftAnim.CustomAnimFrame> leftFrames = new ArrayList<>();
        List<CustomGiftAnim.CustomAnimFrame> rightFrames = new ArrayList<>();

        // Each side gets 24 frames, 23 numbered images followed by the placeholder as the last
        // frame; updateHappyBar plays them from index 0 to 23, and frame 18 triggers the heart
        // fill.
        for (int i = 1; i <= 23; i++) {
            leftFrames.add(CustomGiftAnim.CustomAnimFrame.create("ico_couple_info_anim_" + i, ""));
        }
        leftFrames.add(CustomGiftAnim.CustomAnimFrame.create("gift_placeholder", ""));
        for (int i = 1; i <= 23; i++) {
            rightFrames.add(CustomGiftAnim.CustomAnimFrame.create("ico_couple_info_anim2_" + i, ""));
        }
        rightFrames.add(CustomGiftAnim.CustomAnimFrame.create("gift_placeholder", ""));
        leftAnim.addFrames(leftFrames, 100);
        rightAnim.addFrames(rightFrames, 100);

    }

    /**
     * Posts ShowRelieveEvent on the default EventBus; the fragment only requests it and does no
     * relieve work itself.
     */
    public static void onRelieveClick(View view) {
        EventBus.getDefault().post(new MyCoupleView.ShowRelieveEvent());
    }

    private void onBlessClick(View view) {
        // The bless button and the title task icon open the same CoupleTaskDialog.
        CoupleTaskDialog taskDialog = new CoupleTaskDialog(getContext());
        taskDialog.show();
    }

    private void onBlessListClick(View view) {
        CoupleBlessListActivity.start(getContext(), launchData);
    }

    private void onRankClick(View view) {
        CoupleRankActivity.Companion.start(getContext());
    }

    private void onMessageClick(View view) {
        // Defaults to false when no result has arrived yet, so the comment list opens without a
        // blocked state.
        boolean any_blocked = false;
        if (result != null) {
            any_blocked = result.is_any_blocked;
        }
        CoupleCommentListActivity.start(getContext(), launchData, any_blocked);
    }

    public final void bindTitleViews(View rootView) {
        titleBackView = rootView.findViewById(R.id.title_back);
        titleBackView.setOnClickListener(CoupleInfoFragment::onTitleBackClick);
        titleCertificateView = rootView.findViewById(R.id.title_couple_certificate);
        titleCertificateView.setOnClickListener(CoupleInfoFragment::onCertificateClick);
        // Certificate and task buttons start hidden until handleCoupleInfo knows whether this is
        // the owner's page.
        titleCertificateView.setVisibility(View.GONE);
        titleTaskIcon = rootView.findViewById(R.id.title_couple_task);
        titleTaskIcon.setOnClickListener(this::onTaskClick);
        titleTaskIcon.setVisibility(View.GONE);
    }

    public static void onTitleBackClick(View view) {
        EventBus.getDefault().post(new MyCoupleView.BackPressEvent());
    }

    public static void onCertificateClick(View view) {
        EventBus.getDefault().post(new MyCoupleView.ShowCertificateEvent());
    }

    private void onTaskClick(View view) {
        CoupleTaskDialog taskDialog = new CoupleTaskDialog(getContext());
        taskDialog.show();
    }

    /**
     * Draws a result handed in earlier through setCoupleInfo; with none, the page keeps the hidden
     * state bindContentViews left and no fetch can start either.
     */
    public final void initData() {
        if (result != null) {
            handleCoupleInfo(result);
        }
    }

    /**********************************
     * bindData
     ********************************/

    public final void handleCoupleInfo(CoupleInfoResult result) {
        Logger2.d(TAG, "handleCoupleInfo");
        // The field is replaced before the null check, so a null result also clears it, after
        // which fetchCoupleInfo sends no request.
        CoupleInfoFragment.this.result = result;
        if (result == null) {
            return;
        }
        // Owner's page: bless, certificate, task and oath-edit controls appear; a visitor sees
        // only the certificate button and no hello buttons.
        if (launchData.isSelf()) {
            blessView.setVisibility(View.VISIBLE);
            titleCertificateView.setVisibility(View.VISIBLE);
            titleTaskIcon.setVisibility(View.VISIBLE);
            oathEditIcon.setVisibility(View.VISIBLE);

            // The finished task image needs both a happy_val and today_task_finish; a missing
            // happy_val counts as unfinished.
            if (CoupleInfoFragment.this.result.happy_val != null && CoupleInfoFragment.this.result.happy_val.today_task_finish) {
                titleTaskIcon.setImageResource(R.drawable.ico_couple_info_task);
            } else {
                titleTaskIcon.setImageResource(R.drawable.ico_couple_info_task_unfinish);
            }


            if (CoupleInfoFragment.this.result.isDivorcing()) {
                showRelievingState();
            } else {
                showRelieveState();
            }

            CoupleInfoResult.CoupleUserInfo userInfo = result.user_info;
            CoupleInfoResult.CoupleUserInfo targetInfo = result.target_info;
            // When the signed-in user is user_info, only the right holder is shown; it switches to
            // the said look once user_info's id is in say_hi_ids and stays tappable otherwise. The
            // hidden left holder tracks target_info but never gets a listener.
            if (GlobalUserState.getGlobalState().isSelf(userInfo._id)) {
                // Without happy_val both holders keep whatever visibility they had, GONE on the
                // first draw.
                if (result.happy_val != null) {
                    rightHelloHolder.setVisible(View.VISIBLE);
                    leftHelloHolder.setVisible(View.INVISIBLE);
                    if (result.happy_val.say_hi_ids.contains(userInfo._id)) {
                        rightHelloHolder.showHasSaidHello();
                        rightHelloHolder.setOnClickListener2(null);
                    } else {
                        rightHelloHolder.showSayHello();
                        rightHelloHolder.setOnClickListener2(this::onRightHelloRetapped);
                    }
                    if (result.happy_val.say_hi_ids.contains(targetInfo._id)) {
                        leftHelloHolder.showHasSaidHello();
                        leftHelloHolder.setOnClickListener2(null);
                    } else {
                        leftHelloHolder.showSayHello();
                        leftHelloHolder.setOnClickListener2(null);
                    }
                }
            } else {
                // Here the signed-in user is not user_info: the left holder is shown, tracking
                // target_info's id and tappable until that id appears in say_hi_ids, while the
                // hidden right holder still gets its state and listener.
                if (result.happy_val != null) {
                    rightHelloHolder.setVisible(View.INVISIBLE);
                    leftHelloHolder.setVisible(View.VISIBLE);
                    if (result.happy_val.say_hi_ids.contains(userInfo._id)) {
                        rightHelloHolder.showHasSaidHello();
                        rightHelloHolder.setOnClickListener2(null);
                    } else {
                        rightHelloHolder.showSayHello();
                        rightHelloHolder.setOnClickListener2(this::onRightHelloTapped);
                    }
                    if (result.happy_val.say_hi_ids.contains(targetInfo._id)) {
                        leftHelloHolder.showHasSaidHello();
                        leftHelloHolder.setOnClickListener2(null);
                    } else {
                        leftHelloHolder.showSayHello();
                        leftHelloHolder.setOnClickListener2(this::onLeftHelloTapped);
                    }
                }
            }

        } else {
            blessView.setVisibility(View.GONE);
            titleCertificateView.setVisibility(View.VISIBLE);
            titleTaskIcon.setVisibility(View.GONE);
            oathEditIcon.setVisibility(View.GONE);
            rightHelloHolder.setVisible(View.INVISIBLE);
            leftHelloHolder.setVisible(View.INVISIBLE);
        }
        // These labels copy the icons' visibility, so they must run after both branches have set
        // it.
        rootView.findViewById(R.id.tv_couple_task_word).setVisibility(titleTaskIcon.getVisibility());
        rootView.findViewById(R.id.tv_couple_motto_edit_word).setVisibility(oathEditIcon.getVisibility());
        // user_info fills the left head and target_info the right; a missing side keeps its
        // previous image and name.
        CoupleInfoResult.CoupleUserInfo userInfo = result.user_info;
        if (userInfo != null) {
            // The avatar is loaded cropped to 150 by 150, falling back to a default resource
            // chosen from sex.
            ImageUtils.loadUrlCroppedWithFallback(leftHead.getContext(), userInfo.image, leftHead.getRealHeadImage(), 150,150, WerewolfKt.defaultHeadResource(userInfo.sex));
            leftName.setText(userInfo.name);

            // The avatar frame is applied only when avatar_box exists; otherwise the previous
            // frame stays.
            if (result.user_info.avatar_box != null) {
                leftHead.setHeadDecorate(result.user_info.avatar_box.avatar_box_type);
            }
        }
        CoupleInfoResult.CoupleUserInfo targetInfo = result.target_info;
        if (targetInfo != null) {
            ImageUtils.loadUrlCroppedWithFallback(rightHead.getContext(), targetInfo.image, rightHead.getRealHeadImage(), 150,150, WerewolfKt.defaultHeadResource(targetInfo.sex));
            rightName.setText(targetInfo.name);
            if (result.target_info.avatar_box != null) {
                rightHead.setHeadDecorate(result.target_info.avatar_box.avatar_box_type);
            }
        }

        daysText.setText(MessageUtils.getString(R.string.couple_days, result.pass_days));
        showOath(result.oath);
        bindHappyVal(result.happy_val);
        // The ring image is chosen from propose_gift_type by EffectsManager.
        EffectsManager.FillGiftImageView(CoupleInfoFragment.this.result.propose_gift_type, ringView);
    }

    /**
     * A null happy_val shows 0 for both values and starts no animation; otherwise today's value
     * goes in as HTML text, the total as plain text, and the heart animates to curr_val, not to
     * the total.
     */
    public final void bindHappyVal(CoupleInfoResult.CoupleHappyVal happy_val) {
        if (happy_val == null) {
            Utils.showHtmlTextView(todayHappyText, MessageUtils.getString(R.string.couple_happyness_today_value, "0"));
            totalHappyText.setText("0");
        } else {
            Utils.showHtmlTextView(todayHappyText, MessageUtils.getString(R.string.couple_happyness_today_value, happy_val.curr_val));
            totalHappyText.setText(String.valueOf(happy_val.total));
            animateHappy(happy_val.curr_val);
        }
    }

    private void onLeftHelloTapped(View view) {
        sendHelloRequest(leftHelloHolder);
    }

    private void onRightHelloTapped(View view) {
        sendHelloRequest(rightHelloHolder);
    }

    /**
     * Bound in the owner branch where the signed-in user is user_info; sends the same request as
     * onRightHelloTapped.
     */
    private void onRightHelloRetapped(View view) {
        sendHelloRequest(rightHelloHolder);
    }

    public final void sendHelloRequest(SayHelloHolder holder) {
        // The Integer passed back by sayHi is ignored; only whether an exception came back
        // matters.
        CoupleApi.sayHi((ignore, exp) -> onSayHelloResult(holder, ignore, exp));
    }

    private void onSayHelloResult(SayHelloHolder holder, Integer ignore, Exception e) {
        // The outcome goes through post before any view is touched.
        post(() -> onSayHelloDone(e, holder));
    }

    private void onSayHelloDone(Exception e, SayHelloHolder holder) {
        // On failure nothing changes and the holder keeps its listener, so the user can tap again.
        if (e == null) {
            try {
                CoupleInfoResult.CoupleUserInfo userInfo = result.user_info;
                CoupleInfoResult.CoupleUserInfo targetInfo = result.target_info;
                // onCoupleInfoUpdated gets the couple id, then the partner, then the signed-in
                // user, so when user_info is the signed-in user target_info goes first.
                if (TextUtils.equals(userInfo._id, GlobalUserState.getGlobalState().getUserId())) {
                    GlobalConversationHelper.onCoupleInfoUpdated(result._id, targetInfo, userInfo);
                } else {
                    GlobalConversationHelper.onCoupleInfoUpdated(result._id, userInfo, targetInfo);
                }
                // The refetch brings say_hi_ids up to date, which redraws both holders.
                fetchCoupleInfo();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            holder.showHasSaidHello();
        }
    }

    private void onOathEditClick(View view) {
        String oldOath = "";
        CharSequence text = oathText.getText();
        // The placeholder from showOath counts as no oath, so the editor receives an empty string
        // rather than the placeholder text.
        if (!TextUtils.isEmpty(text) && !TextUtils.equals(text, MessageUtils.getString(R.string.couple_no_oath_self))) {
            oldOath = text.toString();
        }
        CoupleContainerActivity.startEditMotto(getContext(), launchData, oldOath);
    }


    /**********************************
     * data bind
     ********************************/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(MyCoupleView.RefreshEvent event) {
        // Same refresh as the EventDispatcher RefreshEvent handler in onCreateView; both end in
        // fetchCoupleInfo.
        fetchCoupleInfo();
    }

    /**
     * Only stores the result; to be drawn without a fetch it has to be set before onCreateView
     * runs initData.
     */
    public void setCoupleInfo(CoupleInfoResult result) {
        this.result = result;
    }

    @Override
    public void onResult(CoupleInfoResult result, Exception e) {
        // Errors are dropped in onCoupleInfoFetched, leaving the page unchanged.
        post(() -> onCoupleInfoFetched(e, result));
    }

    private void onCoupleInfoFetched(Exception e, CoupleInfoResult result) {
        if (e == null) {
            handleCoupleInfo(result);
        }
    }

    public final void fetchCoupleInfo() {
        // Needs a stored result: isSelfCouple with the signed-in id chooses the self endpoint,
        // otherwise the couple is requested by result._id.
        if (result != null) {
            if (result.isSelfCouple(GlobalUserState.getGlobalState().getUserId())) {
                // The lambda parameters named result shadow the field; the field is replaced only
                // later, inside handleCoupleInfo.
                CoupleApi.getSelfCoupleInfo((result, e) -> postCoupleInfo(result, e));
            } else {
                CoupleApi.getCoupleInfo(result._id, (result, e) -> postCoupleInfoAsync(result, e));
            }
        }
    }

    /**
     * Errors are dropped, so a failed request leaves the stored result and the page as they are.
     */
    private void postCoupleInfo(CoupleInfoResult result, Exception e) {
        if (e == null) {
            post(() -> applyCoupleInfo(result));
        }
    }


    /**
     * Same as postCoupleInfo but for the by-id request: errors are dropped.
     */
    private void postCoupleInfoAsync(CoupleInfoResult result, Exception e) {
        if (e == null) {
            post(() -> applyCoupleInfoAsync(result));
        }
    }

    private void applyCoupleInfo(CoupleInfoResult result) {
        handleCoupleInfo(result);
    }

    /**
     * Identical to applyCoupleInfo; both paths end in handleCoupleInfo.
     */
    private void applyCoupleInfoAsync(CoupleInfoResult result) {
        handleCoupleInfo(result);
    }

    /**
     * Animates to the sum, e.g. base 100 and delta 20 animate to 120.
     */
    public final void animateHappyTotal(long base, long delta) {
        animateHappy(base + delta);
    }

    public final void animateHappy(long val) {
        // Each call posts its own update, so two quick calls run updateHappyBar twice.
        post(() -> updateHappyBar(val), 200);
    }

    /**
     * The value that fills the heart completely; updateHappyBar divides by it.
     */
    private final static float HAPPY_VAL_UPPER_LIMIT = 520;

    private void updateHappyBar(long val) {
        // Float division: 130 gives 0.25 and 520 gives 1.0; values above 520 give more than 1,
        // since nothing clamps them.
        final float percent = val / HAPPY_VAL_UPPER_LIMIT;
        // Animations start only when the percent differs from what the heart shows; the listener
        // is replaced on each start, so only the latest percent is applied.
        if (heartView.getPercent() != percent) {
            leftAnim.setFrameListener((index) -> onHappyAnimFrame(percent,index));
            leftAnim.startRange(0, 23, false);
            rightAnim.startRange(0, 23, false);
        }
    }

    // the heart fills up once the left animation reaches frame 18
    private void onHappyAnimFrame(float percent, int index) {
        // The fill range always starts at 0, not at the heart's current percent.
        if (index == 3 * 6) {
            heartView.percentRange(0f, percent);
        }
    }

    public final void showRelieveState() {
        Logger2.d(TAG, "turnIntoRelieve");
        relieveText.setVisibility(View.VISIBLE);
        relieveView.setVisibility(View.VISIBLE);
        relieveIcon.setVisibility(View.VISIBLE);
        relieveIcon.setImageResource(R.drawable.ico_couple_info_relieve);
        // setFlags replaces the whole flag set with underline only, which clears anti-aliasing, so
        // it is turned back on next.
        relieveText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        relieveText.getPaint().setAntiAlias(true);
        relieveText.setText(R.string.couple_string_relieve);
        Context context = getContext();
        // Colour is set only while a context is available; without one the text keeps its previous
        // colour.
        if (context != null) {
            relieveText.setTextColor(context.getResources().getColor(R.color.color_D0021B));
        }
    }

    /**
     * Same controls as showRelieveState, with the relieving icon, text and colour.
     */
    public final void showRelievingState() {
        Logger2.d(TAG, "turnIntoRelieving");
        relieveText.setVisibility(View.VISIBLE);
        relieveView.setVisibility(View.VISIBLE);
        relieveIcon.setVisibility(View.VISIBLE);
        relieveIcon.setImageResource(R.drawable.ico_couple_info_relieving);
        relieveText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        relieveText.getPaint().setAntiAlias(true);
        relieveText.setText(R.string.couple_info_string_relieving);
        Context context = getContext();
        // Unlike showRelieveState, a missing context makes this throw NullPointerException instead
        // of skipping the colour.
        Objects.requireNonNull(context);
        relieveText.setTextColor(ContextCompat.getColor(context, R.color.color_4A90E2));
    }

    public final void showOath(String oath) {
        // A null or empty oath shows couple_no_oath_self, which onOathEditClick treats as no oath.
        if (TextUtils.isEmpty(oath)) {
            oathText.setText(R.string.couple_no_oath_self);
        } else {
            oathText.setText(oath);
        }
    }


    /**********************************
     * Lifecycle
     ********************************/

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.i(TAG, "onCreateView: ");
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.layout_couple_fragment_info, null);
        // Arguments must be present or this line throws; launchData is needed by handleCoupleInfo
        // and by the event handlers.
        launchData = getArguments().getParcelable("COUPLE_LAUNCH");
        // Both bind steps must come before initData, since handleCoupleInfo writes to title and
        // content views alike.
        bindTitleViews(rootView);
        bindContentViews(rootView);
        initData();
        // While registered, EventBus delivers RefreshEvent to onRefreshEvent on the main thread.
        EventBus.getDefault().register(this);

        // Both EventDispatcher handlers are registered under eventKey, so the single unregister in
        // onDestroyView removes them together.
        EventDispatcher.INSTANCE.register(eventKey, new TypedCallback<MyCoupleView.RefreshEvent>(MyCoupleView.RefreshEvent.class) {
            @Override
            public void handle(MyCoupleView.RefreshEvent re) {
                CoupleInfoFragment.reloadCouple(CoupleInfoFragment.this);
            }
        });
        EventDispatcher.INSTANCE.register(eventKey, new TypedCallback<MyCoupleView.CoupleMessageEvent>(MyCoupleView.CoupleMessageEvent.class) {
            @Override
            public void handle(MyCoupleView.CoupleMessageEvent coupleEvent) {
                // Only messages for this page's couple id change the oath; the message text
                // replaces the shown oath.
                if (TextUtils.equals(coupleEvent.getCoupleId(), CoupleInfoFragment.getLaunchData(CoupleInfoFragment.this).coupleId)) {
                    CoupleInfoFragment.applyOathFromEvent(CoupleInfoFragment.this, coupleEvent.getMessage());
                }
            }
        });

        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the heart and both frame animations and drops every registration made in
        // onCreateView.
        heartView.destroy();
        rightAnim.stop();
        leftAnim.stop();
        EventDispatcher.INSTANCE.unregister(eventKey);
        EventBus.getDefault().unregister(this);
        Log.i(TAG, "onDestroyView: ");
    }

    /**********************************
     * Child view
     ********************************/

    public static class SayHelloHolder {
        /**
         * view is the clickable container whose visibility and listener the holder controls; icon
         * and text switch between the two looks.
         */
        public final View view;
        public final ImageView icon;
        public final TextView text;

        public SayHelloHolder(View view, ImageView icon, TextView text) {
            this.view = view;
            this.icon = icon;
            this.text = text;
        }

        /**
         * Passing null clears the click listener, which handleCoupleInfo uses to disable a holder.
         */
        public void setOnClickListener2(View.OnClickListener listener) {
            view.setOnClickListener(listener);
        }

        public void setVisible(int visible) {
            view.setVisibility(visible);
        }

        /**
         * Say-hello look, shown while the matching id is absent from say_hi_ids.
         */
        public void showSayHello() {
            icon.setImageResource(R.drawable.ico_couple_info_say_hello);
            text.setText(R.string.couple_say_hello);
            text.setTextColor(ContextCompat.getColor(text.getContext(), R.color.color_F5576C));
        }

        public void showHasSaidHello() {
            icon.setImageResource(R.drawable.ico_couple_info_say_hello_done);
            text.setText(R.string.couple_has_say_hello);
            text.setTextColor(ContextCompat.getColor(text.getContext(), R.color.color_7B7F90));
        }
    }


    /**
     * Titles and fragments are matched by position; the count comes from mFragments, so mTitle
     * needs at least as many entries or getPageTitle throws.
     */
    public static class CoupleTabViewPagerAdapter extends FragmentPagerAdapter {
        private final ArrayList<String> mTitle;
        private final ArrayList<Fragment> mFragments;

        public CoupleTabViewPagerAdapter(FragmentManager fm, ArrayList<String> mTitle, ArrayList<Fragment> mFragments) {
            super(fm);
            this.mTitle = mTitle;
            this.mFragments = mFragments;
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return mTitle.get(position);
        }
    }

    // used by the anonymous event handlers registered in onCreateView
    public static CoupleLaunchData getLaunchData(CoupleInfoFragment fragment) {
        return fragment.launchData;
    }

    /**
     * Called by the RefreshEvent handler registered with EventDispatcher.
     */
    public static void reloadCouple(CoupleInfoFragment fragment) {
        fragment.fetchCoupleInfo();
    }

    /**
     * Called by the CoupleMessageEvent handler once the couple id matches.
     */
    public static void applyOathFromEvent(CoupleInfoFragment fragment, String msg) {
        fragment.showOath(msg);
    }

    /**
     * Set at construction from hashCode, so the key is fixed before onCreateView registers the
     * handlers and is the same when onDestroyView unregisters them.
     */
    public final String eventKey = ""+hashCode();

}
