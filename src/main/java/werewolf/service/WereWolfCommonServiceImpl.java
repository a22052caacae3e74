/*
 * Implements the shared game service registered with ARouter under /werewolf/common_service,
 * mostly by forwarding to game-side helpers. User activity binding goes to UserViewBinder, room
 * launch to WereWolfGameActivity, and role names, card names and card images to
 * WereWolfManifestHelper. It also builds UI pieces for callers: hint dialogs whose buttons route
 * through the static onLeaveClick, onContinueClick and onDismissClick handlers, a friend-request
 * view, an achievement medal overlay, and a default background made of sunup, sunset and
 * transition frame lists. These lists name drawables of the form ico_werewolf_bg_NN. No state is
 * kept between calls.
 */
package werewolf.service;

import game.message.WereWolfMessages;
import game.message.RoomFormatter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.effects.UserEffectView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cybemex.game.R;
import com.cybemex.lib_common.old.effect.constant.WereWolfBackGround;
import com.cybemex.lib_common.old.effect.gifts.CustomGiftAnim;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.UserInfoResult;
import com.cybemex.lib_common.old.service.IWereWolfCommonService;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;

import app.dialogs.DialogHost;

import app.event.RequestEvents;

import app.werewolf.WereWolfManifestHelper;

import java.util.ArrayList;
import java.util.Set;
import java.util.UUID;

import userview.UserViewBinder;

import werewolf.WereWolfGameActivity;
import werewolf.achievement.view.AchievementMedalView;
import werewolf.dialog.SytarexFriendDialog2;
import werewolf.dialog.WereWolfBaseDialog;
import werewolf.dialog.WereWolfHintDialog;
import werewolf.view.WereWolfFriendRequestView;

import checker.StringChecker;

@Route(path = "/werewolf/common_service")
public class WereWolfCommonServiceImpl implements IWereWolfCommonService {

    public static final String TAG = "WereWolfCommonServicesI";

    @Override
    public void init(Context context) {
        Log.i(TAG, "init: ");
    }

    @Override
    public void bindActiveInfoText(UserInfoResult.UserActiveInfo result, TextView tv) {
        UserViewBinder.bindActiveText(result, tv);
    }

    @Override
    public void bindActiveInfoIcon(UserInfoResult.UserActiveInfo result, ImageView iv) {
        UserViewBinder.bindActiveIcon(result, iv);
    }

    @Override
    public void startWereWolfRoom(Context context, String roomId, String password, EnterRoomResult result, String roomTitle, String thumbData) {
        WereWolfGameActivity.Launch(context, roomId, password, result, roomTitle, thumbData);
    }

    @Override
    public String resolveRoleName(String role) {
        return WereWolfManifestHelper.INSTANCE.getMarkResourceName(role);
    }

    @Override
    public DialogHost createThreeButtonDialog(Context context, String hint, String leftString, String midString, View.OnClickListener midListener,
                                              String rightString, View.OnClickListener rightListener, View.OnClickListener dismissListener) {
        // Title and message come from fixed resource strings, and both button labels are set from
        // resources below.
        WereWolfHintDialog dialog = new WereWolfHintDialog(context,
                OnlineStatusFormatter.getLocalizedString(R.string.dialog_hint),
                OnlineStatusFormatter.getLocalizedString(R.string.active_warning_string), null,
                null, true, true);
        Button leftButton = dialog.getLeftButton();
        leftButton.setText(OnlineStatusFormatter.getLocalizedString(R.string.string_common_room_leave));
        // The leave button runs onLeaveClick, which dismisses the dialog and then forwards the
        // click to rightListener.
        leftButton.setOnClickListener((v) -> onLeaveClick(dialog , rightListener,v));
        Button rightButton = dialog.getRightButton();
        rightButton.setText(OnlineStatusFormatter.getLocalizedString(R.string.string_room_game_continue));
        // The continue button runs onContinueClick, which dismisses the dialog, sends a continue
        // message over the room socket, then forwards the click to midListener.
        rightButton.setOnClickListener((v) -> onContinueClick(dialog,midListener,v));
        // When the dialog completes, onDismissClick dismisses it and calls dismissListener with a
        // null view, so that listener must not rely on its argument.
        dialog.setCompleteCallback(() -> onDismissClick(dialog,dismissListener));
        return dialog;
    }

    @Override
    public DialogHost createTwoButtonDialog(Context context, String hint, String leftString, String midString, View.OnClickListener midListener,
                                            String rightString, View.OnClickListener rightListener) {

        // midListener and rightListener go to the constructor. The labels are then set with
        // midString on the right button and rightString on the left.
        WereWolfBaseDialog dialog = new WereWolfHintDialog(context,
                WereWolfMessages.getString2(R.string.dialog_hint),
                WereWolfMessages.getString2(R.string.leave_notdead_not_in_game), midListener, rightListener);
        dialog.getRightButton().setText(midString);
        dialog.getLeftButton().setText(rightString);
        return dialog;
    }

    @Override
    public boolean isWereWolfEnabled(String roomName) {
        return StringChecker.check(roomName);
    }

    @Override
    public void showWereWolfHelp(Activity activity, String url) {
        // A null activity shows nothing.
        if (activity == null) {
            return;
        }
        // Failures while creating or showing the help dialog are printed and swallowed, so the
        // caller gets no signal of them.
        try {
            SytarexFriendDialog2 dialog2 = new SytarexFriendDialog2(url, activity);
            dialog2.setCloseOnSend(false);
            dialog2.showDialog(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public UserEffectView createWereWolfView(Context context, RequestEvents.FriendRequestEvent event, Set<String> values) {
        // TextUtils.equals tolerates a null remark. Any remark other than werewolf_friend_request
        // yields null, so callers must handle a null view.
        if (TextUtils.equals(event.getRemark(), "werewolf_friend_request")) {
            return new WereWolfFriendRequestView(context, event.getFromUserId(), event.getFromUserName(), event.getFromUserIv(), values);
        }
        return null;
    }

    @Override
    public String formatCardText(String name) {
        return WereWolfManifestHelper.INSTANCE.getCardName(name);
    }

    @Override
    public void bindUserFrame(FrameLayout view, UserInfoResult result) {
        // Each call adds a new medal view that fills the frame, so binding the same frame twice
        // stacks two overlays.
        AchievementMedalView medalView = new AchievementMedalView(view.getContext());
        medalView.setAllMedalImages(R.drawable.ico_achievement_medal_bg_2);
        medalView.enableMedalClicks(false);
        medalView.setNeedEmptyHint(true);
        view.addView(medalView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Medals are filled in from result after the view is attached to the frame.
        medalView.updateMedals(result);
    }

    @Override
    public void loadAvatarImage(ImageView view, String type) {
        WereWolfManifestHelper.INSTANCE.loadCardImage(view,type);
    }

    @Override
    public WereWolfBackGround getBackground() {
        // A fresh object is built on every call, and type is a random UUID, so results from
        // separate calls differ in type.
        WereWolfBackGround bg = new WereWolfBackGround();
        bg.name = new WereWolfBackGround.WereWolfBackGroundName();
        // Both Chinese-script name fields get the same localized default name.
        bg.name.zh_hans = OnlineStatusFormatter.getLocalizedString(R.string.string_werewolf_bg_default_name);
        bg.name.zh_hant =OnlineStatusFormatter.getLocalizedString(R.string.string_werewolf_bg_default_name);
        bg.type = UUID.randomUUID().toString();
        WereWolfBackGround.WereWolfBackGroundAnimate animate = new WereWolfBackGround.WereWolfBackGroundAnimate();
        bg.all_frames = animate;
        animate.frame_time = 200;
        {
            animate.sunup = new ArrayList<>();
            // i runs from 18 to 22, giving five frames, ico_werewolf_bg_18 through
            // ico_werewolf_bg_22.
            for (int i = 18; i < 23; i++) {
                CustomGiftAnim.CustomAnimFrame frame = new CustomGiftAnim.CustomAnimFrame();
                frame.local = "ico_werewolf_bg_" + i;
                animate.sunup.add(frame);
            }
        }
        {
            animate.up_to_set = new ArrayList<>();
            // Six frames for 24 to 29, then ico_werewolf_bg_01 is appended, seven in all.
            for (int i = 24; i < 30; i++) {
                CustomGiftAnim.CustomAnimFrame frame = new CustomGiftAnim.CustomAnimFrame();
                frame.local = "ico_werewolf_bg_" + i;
                animate.up_to_set.add(frame);
            }
            CustomGiftAnim.CustomAnimFrame frame = new CustomGiftAnim.CustomAnimFrame();
            frame.local = "ico_werewolf_bg_01";
            animate.up_to_set.add(frame);

        }
        {
            animate.set_to_up = new ArrayList<>();
            // Six frames, ico_werewolf_bg_11 through ico_werewolf_bg_16.
            for (int i = 11; i < 17; i++) {
                CustomGiftAnim.CustomAnimFrame frame = new CustomGiftAnim.CustomAnimFrame();
                frame.local = "ico_werewolf_bg_" + i;
                animate.set_to_up.add(frame);
            }
        }
        {
            animate.sunset = new ArrayList<>();
            for (int i = 1; i < 9; i++) {
                CustomGiftAnim.CustomAnimFrame frame = new CustomGiftAnim.CustomAnimFrame();
                // The literal 0 pads the single-digit index, so i = 1 gives ico_werewolf_bg_01 and
                // i = 8 gives ico_werewolf_bg_08. ico_werewolf_bg_10 is added separately below,
                // making nine frames.
                frame.local = "ico_werewolf_bg_0" + i;
                animate.sunset.add(frame);
            }
            CustomGiftAnim.CustomAnimFrame frame = new CustomGiftAnim.CustomAnimFrame();
            frame.local = "ico_werewolf_bg_10";
            animate.sunset.add(frame);
        }

        // The simple set holds one still frame each for sunup and sunset and leaves up_to_set and
        // set_to_up unassigned.
        WereWolfBackGround.WereWolfBackGroundAnimate simple_animate = new WereWolfBackGround.WereWolfBackGroundAnimate();
        bg.simple_frames = simple_animate;
        simple_animate.frame_time = 200;
        {
            CustomGiftAnim.CustomAnimFrame sunupFrame = new CustomGiftAnim.CustomAnimFrame();
            sunupFrame.local = "ico_werewolf_bg_18";
            simple_animate.sunup = new ArrayList<>();
            simple_animate.sunup.add(sunupFrame);
        }
        {
            CustomGiftAnim.CustomAnimFrame sunsetFrame = new CustomGiftAnim.CustomAnimFrame();
            sunsetFrame.local = "ico_werewolf_bg_01";
            simple_animate.sunset = new ArrayList<>();
            simple_animate.sunset.add(sunsetFrame);
        }
        return bg;
    }


    @Override
    public void openWereWolfRecord(Context context, String url) {
    }


    /**
     * The dialog is dismissed before the continue message is sent over the room socket and before
     * midListener runs. A null dialog or listener skips only that step.
     */
    public static void onContinueClick(WereWolfHintDialog dialog, View.OnClickListener midListener,View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
        RoomSocketEngineHelper.sendEmptyType("continue");
        if (midListener != null) {
            midListener.onClick(view);
        }
    }

    public static void onDismissClick(WereWolfHintDialog dialog, View.OnClickListener dismissListener) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (dismissListener != null) {
            // No view exists on dismissal, so the listener receives null.
            dismissListener.onClick(null);
        }
    }

    /**
     * Dismisses first, then forwards the clicked view to rightListener if one was given.
     */
    public static void onLeaveClick(WereWolfHintDialog dialog, View.OnClickListener rightListener , View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (rightListener != null) {
            rightListener.onClick(v);
        }
    }
}
