/*
 * Common game services that keep no state and have an empty init. They launch activities, open a
 * profile dialog, build friend-request popups and medal views, and pass localization, name checks
 * and image loading to helper classes. Two built-in animated backgrounds are built from numbered
 * local drawable names. Each has four frame lists (sunup, up_to_set, set_to_up, sunset) plus a
 * simple_frames set. The dialog factories wire buttons and the countdown to private static
 * helpers. These helpers always dismiss the dialog before calling the caller's listener.
 */
package cybemex.werewolf.service;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.werewolf.R;

import java.util.ArrayList;
import java.util.Set;
import java.util.UUID;

import ob.UserInfoBinder;

import cybemex.project.common.dialog.ICountDownDialog;
import cybemex.project.common.effect.constant.WereWolfBackGround;
import cybemex.project.common.effect.gifts.CustomGiftAnim;
import cybemex.project.common.effect.PopupView;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import cybemex.project.common.event.ViewEvent;
import cybemex.project.common.model.EnterRoomResult;
import cybemex.project.common.model.UserInfoResult;
import cybemex.project.common.service.IWereWolfCommonService;
import cybemex.project.common.utils.MessageUtils;
import cybemex.werewolf.WereWolfGameActivity;
import cybemex.werewolf.WerewolfJudgeSoundActivity;
import cybemex.werewolf.achievement.AchievementListActivity;
import cybemex.werewolf.achievement.view.AchievementMedalView;
import cybemex.werewolf.dialog.WereWolfBaseDialog;
import cybemex.werewolf.dialog.WereWolfHintDialog;
import cybemex.werewolf.dialog.WereWolfSytarexFriendDialog;
import cybemex.werewolf.CardImageBinder;
import cybemex.werewolf.view.WereWolfFriendRequestView;

import sb.ResFormatter;
import sb.LocalizeUtils;
import lb.NameValidator;

@Route(path = "/werewolf/common_service")
public class WereWolfCommonServiceImpl implements IWereWolfCommonService {

    private static final String TAG = "WereWolfCommonServicesI";

    @Override
    public void init(Context context) {

    }

    @Override
    public void showRules(Context context) {
        WerewolfJudgeSoundActivity.Launch(context);
    }

    @Override
    public void showHelp(Context context) {
        // The list activity is launched with an empty string as its second argument.
        AchievementListActivity.Launch(context, "");
    }

    @Override
    public void enterRoom(Context context, String userId, String userName, String userIv, EnterRoomResult roomResult, String mode) {
        WereWolfGameActivity.Launch(context, userId, userName, userIv, roomResult, mode);
    }

    @Override
    public void openProfile(Activity activity, String userId) {
        // A null activity returns quietly. Any exception while building or showing the dialog is
        // caught and printed, so the caller never learns that it failed.
        if (activity == null) {
            return;
        }
        try {
            WereWolfSytarexFriendDialog friendDialog = new WereWolfSytarexFriendDialog(userId, activity);
            friendDialog.setNeedBackAndDestroy(false);
            friendDialog.showDialog(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public PopupView createAddFriendView(Context context, ViewEvent.ReceiveAddFriendEvent event, Set<String> friendSet) {
        // Only events whose from-type equals "werewolf_friend_request" produce a view. Every other
        // event returns null, so callers must handle null.
        if (TextUtils.equals(event.getFromType(), "werewolf_friend_request")) {
            return new WereWolfFriendRequestView(context, event.getFromUserID(), event.getFromUserName(), event.getFromUserIv(), friendSet);
        }
        return null;
    }

    @Override
    public void bindPlayerView(View arrow, FrameLayout container, View coreContainer, UserInfoResult infoResult) {
        // The medal view uses the container's context. It is configured and added before setUser,
        // so user data is bound only once the view is in the container.
        AchievementMedalView medalView = new AchievementMedalView(container.getContext());
        medalView.setContainerResource(R.drawable.ico_achievement_medal_bg_2);
        medalView.enableMedalClick(false);
        medalView.setDecorArrow(arrow);
        medalView.setNeedEmptyHint(false);
        medalView.setParentContainer(coreContainer);
        // The medal view fills the container in both dimensions.
        container.addView(medalView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        medalView.setUser(infoResult, null);
    }

    @Override
    public String getLocalizedText(String txt) {
        return CardImageBinder.INSTANCE.getLocalizedText(txt);
    }


    @Override
    public boolean isSupported(String country) {
        // Support is decided by NameValidator.isValid on the given country string.
        return NameValidator.isValid(country);
    }

    @Override
    public String translate(String msg) {
        return LocalizeUtils.translate(msg);
    }

    @Override
    public void loadImage(ImageView imageView, String name) {
        CardImageBinder.INSTANCE.loadImage(imageView, name);
    }

    /**
     * This builds the blood-themed background with 150 ms frames. simple_frames is the same object
     * as all_frames, so a change to either list set also changes the other.
     */
    @Override
    public WereWolfBackGround getDefaultBackGround() {
        WereWolfBackGround backGround = new WereWolfBackGround();
        backGround.name = new WereWolfBackGround.WereWolfBackGroundName();
        backGround.name.zh_hans = MessageUtils.getString(R.string.string_blood_bg_default_name);
        backGround.name.zh_hant = MessageUtils.getString(R.string.string_blood_bg_default_name);
        backGround.name.en = MessageUtils.getString(R.string.string_blood_bg_default_name);
        backGround.name.ms = MessageUtils.getString(R.string.string_blood_bg_default_name);
        backGround.name.id = MessageUtils.getString(R.string.string_blood_bg_default_name);
        // Each call gets a new random UUID as its type. Two calls never produce backgrounds with
        // the same type.
        backGround.type = UUID.randomUUID().toString();
        backGround.all_frames = new WereWolfBackGround.WereWolfBackGroundAnimate();
        backGround.simple_frames = backGround.all_frames;
        backGround.all_frames.frame_time = 150;
        backGround.all_frames.sunup = new ArrayList<>();
        CustomGiftAnim.CustomAnimFrame frame = new CustomGiftAnim.CustomAnimFrame();
        frame.local = "ico_blood_bg_" + 1;
        backGround.all_frames.sunup.add(frame);

        backGround.all_frames.up_to_set = new ArrayList<>();
        // With i from 1 to 10, up_to_set holds ico_blood_bg_1 through ico_blood_bg_10, which is
        // ten frames.
        for (int i = 1; i < 11; i++) {
            frame = new CustomGiftAnim.CustomAnimFrame();
            frame.local = "ico_blood_bg_" + i;
            backGround.all_frames.up_to_set.add(frame);
        }

        backGround.all_frames.set_to_up = new ArrayList<>();
        // This counts down from 11 and stops before 1, so set_to_up holds ico_blood_bg_11 down to
        // ico_blood_bg_2, which is ten frames.
        for (int i = 11; i > 1; i--) {
            frame = new CustomGiftAnim.CustomAnimFrame();
            frame.local = "ico_blood_bg_" + i;
            backGround.all_frames.set_to_up.add(frame);
        }

        backGround.all_frames.sunset = new ArrayList<>();
        frame = new CustomGiftAnim.CustomAnimFrame();
        // The single sunset frame, ico_blood_bg_11, is also the first frame of set_to_up.
        frame.local = "ico_blood_bg_11";
        backGround.all_frames.sunset.add(frame);


        return backGround;
    }

    @Override
    public WereWolfBackGround getBackGround() {
        // This builds the werewolf background with 200 ms frames. Frame names below 10 carry a
        // leading zero, so night frames look like ico_werewolf_bg_01, while the others are written
        // as plain numbers.
        WereWolfBackGround backGround = new WereWolfBackGround();
        backGround.name = new WereWolfBackGround.WereWolfBackGroundName();
        backGround.name.zh_hans = MessageUtils.getString(R.string.string_werewolf_bg_default_name);
        backGround.name.zh_hant = MessageUtils.getString(R.string.string_werewolf_bg_default_name);
        backGround.name.id = MessageUtils.getString(R.string.string_werewolf_bg_default_name);
        backGround.name.en = MessageUtils.getString(R.string.string_werewolf_bg_default_name);
        backGround.name.ms = MessageUtils.getString(R.string.string_werewolf_bg_default_name);
        backGround.type = UUID.randomUUID().toString();
        backGround.all_frames = new WereWolfBackGround.WereWolfBackGroundAnimate();
        backGround.all_frames.frame_time = 200;
        // The sunup loop runs i from 18 to 22, giving five frames, ico_werewolf_bg_18 to
        // ico_werewolf_bg_22.
        backGround.all_frames.sunup = new ArrayList<>();
        //白天
        for (int i = 18; i < 23; i++) {
            CustomGiftAnim.CustomAnimFrame frame = new CustomGiftAnim.CustomAnimFrame();
            frame.local = "ico_werewolf_bg_" + i;
            backGround.all_frames.sunup.add(frame);
        }

        //从白天到晚上
        backGround.all_frames.up_to_set = new ArrayList<>();
        // These are the six frames ico_werewolf_bg_24 to ico_werewolf_bg_29. The lines below
        // append ico_werewolf_bg_01, so the transition ends on the first sunset frame.
        for (int i = 24; i < 30; i++) {
            CustomGiftAnim.CustomAnimFrame frame = new CustomGiftAnim.CustomAnimFrame();
            frame.local = "ico_werewolf_bg_" + i;
            backGround.all_frames.up_to_set.add(frame);
        }
        CustomGiftAnim.CustomAnimFrame frame = new CustomGiftAnim.CustomAnimFrame();
        frame.local = "ico_werewolf_bg_01";
        backGround.all_frames.up_to_set.add(frame);

        //从晚上到白天
        backGround.all_frames.set_to_up = new ArrayList<>();
        // set_to_up holds the six frames ico_werewolf_bg_11 to ico_werewolf_bg_16.
        for (int i = 11; i < 17; i++) {
            CustomGiftAnim.CustomAnimFrame frame1 = new CustomGiftAnim.CustomAnimFrame();
            frame1.local = "ico_werewolf_bg_" + i;
            backGround.all_frames.set_to_up.add(frame1);
        }


        //晚上
        backGround.all_frames.sunset = new ArrayList<>();
        // The "0" prefix yields ico_werewolf_bg_01 to ico_werewolf_bg_08 for i from 1 to 8.
        // ico_werewolf_bg_10 is then appended, so sunset has nine frames and no _09.
        for (int i = 1; i < 9; i++) {
            CustomGiftAnim.CustomAnimFrame frame1 = new CustomGiftAnim.CustomAnimFrame();
            frame1.local = "ico_werewolf_bg_0" + i;
            backGround.all_frames.sunset.add(frame1);
        }
        CustomGiftAnim.CustomAnimFrame frame2 = new CustomGiftAnim.CustomAnimFrame();
        frame2.local = "ico_werewolf_bg_10";
        backGround.all_frames.sunset.add(frame2);

        {
            // Here simple_frames is a separate object from all_frames. It has one still frame for
            // day (_18) and one for night (_01), and its transition lists are not assigned here.
            backGround.simple_frames = new WereWolfBackGround.WereWolfBackGroundAnimate();
            backGround.simple_frames.frame_time = 200;
            {
                CustomGiftAnim.CustomAnimFrame dayFrame = new CustomGiftAnim.CustomAnimFrame();
                dayFrame.local = "ico_werewolf_bg_18";
                backGround.simple_frames.sunup = new ArrayList<>();
                backGround.simple_frames.sunup.add(dayFrame);
            }
            {
                CustomGiftAnim.CustomAnimFrame nightFrame = new CustomGiftAnim.CustomAnimFrame();
                nightFrame.local = "ico_werewolf_bg_01";
                backGround.simple_frames.sunset = new ArrayList<>();
                backGround.simple_frames.sunset.add(nightFrame);
            }
        }

        return backGround;
    }

    @Override
    public void setActiveInfoText(UserInfoResult.UserActiveInfo activeInfo, TextView target) {
        UserInfoBinder.bindActiveText(activeInfo, target);
    }

    @Override
    public void setActiveInfoIcon(UserInfoResult.UserActiveInfo activeInfo, ImageView target) {
        UserInfoBinder.bindActiveIcon(activeInfo, target);
    }

    /**
     * The dialog's title and message come from fixed string resources. The left "leave" button
     * runs clickListener2, and the right "continue" button runs listener1. When the countdown
     * finishes, clickListener3 runs.
     */
    @Override
    public ICountDownDialog createThreeButtonDialog(Context context, String title, String subTitle, String text1,
                                                    View.OnClickListener listener1, String text2, View.OnClickListener clickListener2, View.OnClickListener clickListener3) {
        WereWolfHintDialog dialog = new WereWolfHintDialog(
                context,
                MessageUtils.getString(R.string.dialog_hint),
                MessageUtils.getString(R.string.active_warning_string),
                null,
                null,
                true,
                true);

        {
            Button leftButton = dialog.getTwoButtonLeft();
            leftButton.setText(MessageUtils.getString(R.string.string_common_room_leave));
            // onHintLeave receives clickListener2 here, whatever its own parameter is named.
            leftButton.setOnClickListener(v -> onHintLeave(dialog, clickListener2, v));
        }
        {
            Button rightButton = dialog.getTwoButtonRight();
            rightButton.setText(MessageUtils.getString(R.string.string_room_game_continue));
            // Continuing also sends a "continue" message to the room socket before listener1 runs.
            rightButton.setOnClickListener(v -> onHintContinue(dialog, listener1, v));
        }
        // The countdown path calls clickListener3 with a null View, so that listener must not rely
        // on its argument.
        dialog.setCountDownFinish(() -> onCountDownFinish(dialog, clickListener3));
        return dialog;
    }

    @Override
    public ICountDownDialog createCountDownDialog(Context context, String title, String subTitle, String text1, View.OnClickListener listener1, String text2, View.OnClickListener listener2) {
        // The title and message come from fixed resources. listener1 and listener2 go to the
        // dialog constructor, which wires them itself.
        WereWolfBaseDialog dialog = new WereWolfHintDialog(
                context,
                ResFormatter.getString(R.string.dialog_hint),
                ResFormatter.getString(R.string.leave_notdead_not_in_game),
                listener1,
                listener2);
        // text1 labels the right button and text2 the left one.
        dialog.getTwoButtonRight().setText(text1);
        dialog.getTwoButtonLeft().setText(text2);
        return dialog;
    }

    /**
     * The dialog is dismissed first, then the listener is called with null as its View.
     */
    private static void onCountDownFinish(WereWolfHintDialog dialog, View.OnClickListener onClickListener2) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (onClickListener2 != null) {
            onClickListener2.onClick(null);
        }
    }

    /**
     * Order: dismiss, send "continue" to the room socket, then forward the click. The message is
     * sent even when listener1 is null.
     */
    private static void onHintContinue(WereWolfHintDialog dialog, View.OnClickListener listener1, View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
        RoomSocketEngineHelper.sendEmptyType("continue");
        if (listener1 != null) {
            listener1.onClick(v);
        }

    }

    /**
     * The dialog is dismissed before the click is forwarded with the original button view.
     */
    private static void onHintLeave(WereWolfHintDialog dialog, View.OnClickListener clickListener3, View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (clickListener3 != null) {
            clickListener3.onClick(v);
        }
    }

}
