/*
 * ARouter provider contract under WEREWOLF_COMMON_PATH that gathers werewolf helpers. It binds
 * user info to TextView, ImageView and FrameLayout, and builds two- and three-button dialogs
 * returned as DialogHost. It also formats and resolves names, starts the room and record screens,
 * and creates a UserEffectView from a friend request event. Unlike several sibling services it
 * does not redeclare init.
 */
package com.cybemex.lib_common.old.service;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.effects.UserEffectView;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.cybemex.lib_common.old.effect.constant.WereWolfBackGround;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.UserInfoResult;

import app.dialogs.DialogHost;

import app.event.RequestEvents;

import java.util.Set;

public interface IWereWolfCommonService extends IProvider {

    String WEREWOLF_COMMON_PATH = "/werewolf/common_service";

    void bindActiveInfoText(UserInfoResult.UserActiveInfo activeInfo, TextView tv);

    /**
     * Besides the same token, name, result and uid, this takes a type string that startLantaRen
     * and startNorleVikRoom do not.
     */
    void startWereWolfRoom(Context context, String roomToken, String name, EnterRoomResult result, String type,String uid);

    /**
     * Each button pairs a label with its OnClickListener; the three-button variant adds aloneL, a
     * listener with no label of its own.
     */
    DialogHost createTwoButtonDialog(Context context, String info, String title, String source, View.OnClickListener sourceL, String target, View.OnClickListener targetL);
    DialogHost createThreeButtonDialog(Context context, String info, String title, String source, View.OnClickListener sourceL, String target, View.OnClickListener targetL, View.OnClickListener aloneL);


    String formatCardText(String name);


    void bindUserFrame(FrameLayout frame, UserInfoResult userInfo);

    void loadAvatarImage(ImageView iv, String url);

    WereWolfBackGround getBackground();

    String resolveRoleName(String type);

    void bindActiveInfoIcon(UserInfoResult.UserActiveInfo activeInfo, ImageView active);

    void showWereWolfHelp(Activity activity, String type);

    void openWereWolfRecord(Context context,String uid);

    UserEffectView createWereWolfView(Context context,RequestEvents.FriendRequestEvent event,Set<String> tags);


    boolean isWereWolfEnabled(String operate);

}
