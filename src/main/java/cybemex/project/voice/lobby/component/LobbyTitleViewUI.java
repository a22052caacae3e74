/*
 * Holds the views of the lobby title bar, looked up once from contentView in the constructor, and
 * gives LobbyTitleView small operations on them. The setting button shows for room masters and in
 * owner rooms and is hidden otherwise. The title text shows the online count rather than a room
 * name, and the type icon is loaded from the topic background URL for the room type. The come-in
 * banner is visible only while its animation runs; destroy stops that animation and drops the
 * banner view, after which showComeIn must not be called.
 */
package cybemex.project.voice.lobby.component;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.R;
import com.garteria.ImageUtils;
import com.cybemex.lib_common.old.voice.VoiceTopicManager;
import com.cybemex.lib_common.old.voice.config.LantaRenConfig;

import lifecycle.Destroyable;

import cybemex.project.common.utils.MessageUtils;
import cybemex.project.voice.utils.PositionHelper;

public class LobbyTitleViewUI implements Destroyable {
    private View llOnLineContainer;
    private TextView tvComeIn;
    private TextView tvTitle;
    private View ivBack;
    private TextView tvRoomId;
    private TextView tvOnLineNumber;
    private View ivSetting;
    private View ivShare;
    private ImageView ivWifi;
    private ImageView ivTypeIcon;

    private Context mContext;
    /**
     * Root of the title bar; init finds every view field inside it.
     */
    private ViewGroup contentView;

    public LobbyTitleViewUI(Context context, ViewGroup contentView) {
        mContext = context;
        this.contentView = contentView;
        init();
    }

    private void init() {
        llOnLineContainer = contentView.findViewById(R.ViewIds.ll_online_container);
        tvComeIn = contentView.findViewById(R.ViewIds.tv_come_in);
        tvTitle = contentView.findViewById(R.ViewIds.tv_title);
        ivBack = contentView.findViewById(R.ViewIds.iv_back);
        ivWifi = contentView.findViewById(R.ViewIds.iv_wifi_icon);
        tvRoomId = contentView.findViewById(R.ViewIds.tv_room_id);
        tvOnLineNumber = contentView.findViewById(R.ViewIds.tv_online_number);
        ivSetting = contentView.findViewById(R.ViewIds.iv_setting);
        ivShare = contentView.findViewById(R.ViewIds.iv_share);
        ivTypeIcon = contentView.findViewById(R.ViewIds.iv_voice_type_icon);
    }

    private boolean showMasterUIFilter() {
        // Either condition enables the setting button: a master position, or LantaRenConfig
        // reporting an owner room.
        if (PositionHelper.isMaster()) {
            return true;
        } else if (LantaRenConfig.isIsOwnerRoom()) {
            return true;
        }
        return false;
    }

    @Override
    public void destroy() {
        if (tvComeIn != null) {
            tvComeIn.clearAnimation();
            // Nulled so that a pending onAnimationEnd skips hiding it.
            tvComeIn = null;
        }
    }

    public View getIvBack() {
        return ivBack;
    }

    public View getIvSetting() {
        return ivSetting;
    }

    public View getIvShare() {
        return ivShare;
    }

    public ImageView getIvWifi() {
        return ivWifi;
    }

    public View getLlOnLineContainer() {
        return llOnLineContainer;
    }

    public TextView getTvOnLineNumber() {
        return tvOnLineNumber;
    }

    public TextView getTvRoomId() {
        return tvRoomId;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public void hideSetting() {
        ivSetting.setVisibility(View.GONE);
    }

    public void setRoomId(String roomId) {
        tvRoomId.setText(roomId);
    }

    public void showComeIn(String userName) {
        // Null or empty names show "...", and names longer than five characters are cut. Example:
        // "Alexander" becomes "Alexa...", while "Tom" stays "Tom".
        if (TextUtils.isEmpty(userName)) {
            tvComeIn.setText(MessageUtils.getString(R.string.str_comein, "..."));
        } else {
            tvComeIn.setText(MessageUtils.getString(R.string.str_comein, userName.length() > 5 ? userName.substring(0, 5) + "..." : userName));
        }
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.voice_member_in);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Shown on start and hidden on end, so the banner is visible only while the
                // animation plays.
                tvComeIn.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (tvComeIn != null) {
                    tvComeIn.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        tvComeIn.startAnimation(animation);
    }

    public void showMasterUI() {
        if (showMasterUIFilter()) {
            showSetting();
        } else {
            hideSetting();
        }
    }

    public void showSetting() {
        ivSetting.setVisibility(View.VISIBLE);
    }

    public void updateOnLineNumber(int number) {
        // The formatted string is parsed as HTML, so markup in the resource is rendered; for 12
        // users the text "12" is inserted.
        tvTitle.setText(Html.fromHtml(MessageUtils.getString(R.string.string_lobby_title_on_line, String.valueOf(number))));
    }

    public void updateTitle(String title, String type) {
        // The title is not displayed here; only the type picks the icon.
        String url = VoiceTopicManager.getInstance().findTopicBgUrlByType(type);
        updateTypeIcon(url);
    }

    public void updateTypeIcon(String url) {
        // An empty URL leaves the previous icon in place.
        if (!TextUtils.isEmpty(url)) {
            ImageUtils.loadUrl(mContext, url, ivTypeIcon);
        }
    }

    public void updateWifiState(boolean isConnect) {
        if (isConnect) {
            ivWifi.setImageResource(R.mipmap.wifi_connect);
        } else {
            ivWifi.setImageResource(R.mipmap.wifi_disconnect);
        }
    }
}
