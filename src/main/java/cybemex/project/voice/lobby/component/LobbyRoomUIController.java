/*
 * Assembles the lobby screen from title, main and speak components, each built over its own child
 * container of the root, plus gift animation views, a background image and two disconnect covers.
 * After construction, init must be called to fill title data, set the share listener and register
 * with VoiceServerMessageHandler. destroy unregisters, then releases each part and nulls its
 * field. Incoming socket messages go to the main component, then the title component, then this
 * class's own type switch; responses go only to the main component. The other public methods
 * forward connection state, online count and click listeners to the title and main components, or
 * set the background and the touch covers directly.
 */
package cybemex.project.voice.lobby.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.R;
import com.garteria.ImageUtils;
import com.garteria.transport.TransportHelper;
import com.cybemex.lib_common.old.effect.AnimationViewGroup;
import com.cybemex.lib_common.old.effect.IBaseAnimationSurface;
import com.cybemex.lib_common.old.engine.context.VoiceMessageBean;
import com.cybemex.lib_common.old.model.ServerMessageEventOver;
import com.cybemex.lib_common.old.model.ServerResponseEventOver;
import com.cybemex.lib_common.old.voice.config.LantaRenConfig;

import lifecycle.Destroyable;
import app.callback2.ActionModel;

import cybemex.project.common.share.PublicShareCase;
import cybemex.project.common.share.PublicShareManager;
import cybemex.project.voice.handler.AbstractSocketMessageHandler;
import cybemex.project.voice.handler.VoiceServerMessageHandler;
import cybemex.project.voice.manager.LantaRenCommander;

import screenshot.ShareImageUtils;

public class LobbyRoomUIController extends AbstractSocketMessageHandler implements ActionModel, Destroyable {
    private View contentView;//view的载体
    private Context mContext;
    public LobbyTitleView titleViewComponent;//控制组件
    public LobbyMainView mainViewComponent;//控制组件
    public LobbySpeakView speakViewComponent;//控制组件
    private AnimationViewGroup animationViewGroup;
    private IBaseAnimationSurface secondGiftAnimationView;
    private ImageView ivBg;
    private View viewDisconnectCover;
    private View viewDisconnectPartCover;
    /**
     * The components are created immediately, but no socket messages arrive until init registers
     * this handler.
     */
    public LobbyRoomUIController(Context context, ViewGroup root) {
        mContext = context;
        this.contentView = root;
        ViewGroup viewGroup = (ViewGroup) root.findViewById(R.id.lobby_title_container);
        titleViewComponent = new LobbyTitleView(context, viewGroup);
        ViewGroup lobbyView = (ViewGroup) root.findViewById(R.id.lobby_lobby_container);
        mainViewComponent = new LobbyMainView(context, lobbyView);
        ViewGroup sWpeakView = (ViewGroup) root.findViewById(R.id.lobby_speak_container);
        speakViewComponent = new LobbySpeakView(sWpeakView);
        animationViewGroup = root.findViewById(R.id.giftAnimationView);
        secondGiftAnimationView = (IBaseAnimationSurface) root.findViewById(R.id.secondGiftAnimation);
        ivBg = root.findViewById(R.id.iv_activity_bg);
        //遮罩
        viewDisconnectCover = root.findViewById(R.id.view_voice_disconnect);
        viewDisconnectPartCover = root.findViewById(R.id.view_voice_disconnect1);
    }

    /**
     * Only "chat" and "card_check_result" are handled here. Other types are still seen by the main
     * and title components before this method runs.
     */
    private void handleServerEvent(VoiceMessageBean messageBean) {
        String event = messageBean.type;
        if (TextUtils.equals(event, "chat")) {
            handleChat(messageBean);
        } else if (TextUtils.equals(event, "card_check_result")) {
            handleCardCheckResult(messageBean);
        }
    }

    /**
     * 初始化
     */
    public void init() {
        initView();//初始化view
        initListener();//初始化监听
        //注册监听器
        VoiceServerMessageHandler.getInstance().registerUIHandler(this);
    }

    /**
     * 初始化事件的监听
     */
    private void initListener() {
        titleViewComponent.onSettingClicked(null);
        titleViewComponent.onShareClicked(view->{
            // A capture happens only when share content exists. The root view is drawn into a
            // bitmap and stored under "lobby_content_view"; a null bitmap stores nothing.
            PublicShareCase.ShareBean bean = PublicShareManager.INSTANCE.getLobbyShareContent();
            if(bean != null){
                Bitmap bitmap = ShareImageUtils.INSTANCE.captureShareImage(contentView, bean.jump_screen);
                if(bitmap != null){
                    TransportHelper.putTransportable("lobby_content_view", bitmap);
                }
            }
        });
    }

    /**
     * 初始化view的数据
     */
    private void initView() {
        titleViewComponent.displayData();
    }


    public void changeAudioSocketConnectedState(boolean connectedState) {
        titleViewComponent.updateWifiState(connectedState);
    }

    public void changeGameSocketConnectedState(boolean connectedState) {
        mainViewComponent.updateSocketState(connectedState);
    }

    public void customBG() {
        // With blur enabled, the background is processed through LantaRenCommander using
        // safeHandler. Otherwise it loads directly through updateBackground.
        if (LantaRenConfig.isBlurBg()) {
            LantaRenCommander.BackGroundManager.INSTANCE.BlurBackGround(LantaRenConfig.getBackground(), ivBg, safeHandler);
        } else {
            updateBackground();
        }
    }

    @Override
    public void destroy() {
        // The handler is released and the controller is unregistered before the components are
        // destroyed, so no new message is forwarded to a component being torn down. After this
        // runs, the forwarding methods would hit null fields.
        safeHandler.release();
        VoiceServerMessageHandler.getInstance().unRegisterUIHandler(this);
        if (titleViewComponent != null) {
            titleViewComponent.destroy();
            titleViewComponent = null;
        }
        if (mainViewComponent != null) {
            mainViewComponent.destroy();
            mainViewComponent = null;
        }
        if (speakViewComponent != null) {
            speakViewComponent.destroy();
            speakViewComponent = null;
        }
        if (animationViewGroup != null) {
            animationViewGroup.release();
            animationViewGroup = null;
        }
        if (secondGiftAnimationView != null) {
            secondGiftAnimationView.destroy();
            secondGiftAnimationView = null;
        }
    }

    public void disableTouch() {
        // Both cover views are shown together, and enableTouch hides both, so they always change
        // as a pair.
        viewDisconnectCover.setVisibility(View.VISIBLE);
        viewDisconnectPartCover.setVisibility(View.VISIBLE);
    }

    public void enableTouch() {
        viewDisconnectCover.setVisibility(View.GONE);
        viewDisconnectPartCover.setVisibility(View.GONE);
    }

    public void dispatchSocketEvent(ServerMessageEventOver eventOver) {

    }

    public void dispatchSocketEvent(ServerResponseEventOver eventOver) {

    }

    @Override
    public void handleMessageEvent(VoiceMessageBean messageBean) {
        // Dispatch order is fixed: main component, then title component, then this class's own
        // handler.
        mainViewComponent.handleServerEvent(messageBean);
        titleViewComponent.handleServerEvent(messageBean);
        handleServerEvent(messageBean);
    }

    @Override
    public void handleResponseEvent(VoiceMessageBean messageBean) {
        // Responses go only to the main component; the title component and handleServerEvent never
        // see them.
        mainViewComponent.handleServerResponseEvent(messageBean);
    }

    /**
     * 处理点击返回按钮后的事件
     */
    public void onBackPressed(View.OnClickListener listener) {
        titleViewComponent.onBackPressed(listener);
    }

    public void onOnLineNumberClicked(View.OnClickListener clicked){
        titleViewComponent.onOnLineNumberClicked(clicked);
    }

    /**
     * 重新恢复数据
     */
    public void restoreMessage() {
        mainViewComponent.onReEnter();
    }

    public void updateBackground() {
        String background = LantaRenConfig.getBackground();
        // A null or empty background falls back to ic_bg_voice. Otherwise the value is loaded as a
        // URL or resource, with ic_bg_voice passed alongside.
        if (!TextUtils.isEmpty(background)) {
            ImageUtils.loadUrlOrResource(mContext, background, ivBg, R.mipmap.ic_bg_voice);
        } else {
            ivBg.setImageResource(R.mipmap.ic_bg_voice);
        }
    }

    public void updateMasterUI() {
        titleViewComponent.updateMasterUI();
    }

    public void updateOnLineNumber(int userCount){
        titleViewComponent.updateOnLineNumber(userCount);
    }


}
