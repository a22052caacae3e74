/*
 * Declares the werewolf game's shared UI and navigation helpers as an ARouter provider at
 * WEREWOLF_COMMON_SERVICE_PATH. Callers resolve it through that path instead of linking an
 * implementation. It covers backgrounds, activity badges, player decoration, localized text, room
 * entry, help and rules pages, countdown dialogs, profiles, friend popups and image loading.
 */
package cybemex.project.common.service;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.Set;

import cybemex.project.common.dialog.ICountDownDialog;
import cybemex.project.common.effect.PopupView;
import cybemex.project.common.effect.constant.WereWolfBackGround;
import cybemex.project.common.event.ViewEvent;
import cybemex.project.common.model.EnterRoomResult;
import cybemex.project.common.model.UserInfoResult;

public interface IWereWolfCommonService extends IProvider {

    String WEREWOLF_COMMON_SERVICE_PATH = "/werewolf/common_service";

    WereWolfBackGround getDefaultBackGround();

    /**
     * Writes the user's activity info into the given TextView.
     */
    void setActiveInfoText(UserInfoResult.UserActiveInfo activeInfo, TextView activeText);

    // 设置活动标志
    void setActiveInfoIcon(UserInfoResult.UserActiveInfo activeInfo,ImageView ivActiveIcon);


    /**
     * Fills the head decoration and identity signature views from the player's info.
     */
    void bindPlayerView(View younger, FrameLayout layoutHeadDecorate, View viewIdentitySignature, UserInfoResult player);

    String getLocalizedText(String key);

    /**
     * Enters a room using token, room id, template, the already fetched EnterRoomResult and a play
     * id.
     */
    void enterRoom(Context context, String token, String roomId, String roomTemplate, EnterRoomResult result,final String playId);

    WereWolfBackGround getBackGround();

    void showHelp(Context context);

    void showRules(Context context);

    /**
     * Builds a dialog with a message, cancel and ok labels, and an optional detail link with its
     * own click handler.
     */
    ICountDownDialog createCountDownDialog(Context context, String message,
                                           String cancelMessage, String okMessage, View.OnClickListener cancelClickListener,
                                           String detailText, View.OnClickListener detailClickListener);

    /**
     * Three-button variant: button1 comes with the detail text and detail handler, while button2
     * and button3 each get their own handler.
     */
    ICountDownDialog createThreeButtonDialog(Context context, String message, String button1, String detailText, View.OnClickListener detailClickListener, String button2, View.OnClickListener button2Listener, View.OnClickListener button3Listener);

    void openProfile(Activity activity, String userId);

    PopupView createAddFriendView(Context context, ViewEvent.ReceiveAddFriendEvent message, Set<String> toBeAddedFriend);

    /**
     * Reports whether the given room type is handled.
     */
    boolean isSupported(String roomType);

    void loadImage(ImageView backGround, String url);

    /**
     * 翻译
     *
     * @param originText 原始文案
     * @return 翻译后的文案
     */
    String translate(String originText);
}
