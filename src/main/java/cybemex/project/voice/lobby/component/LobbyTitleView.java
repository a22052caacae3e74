/*
 * Serves as the room socket handler behind the lobby title bar, with all drawing delegated to
 * LobbyTitleViewUI. Membership events (join, multi-join, leave, kick-out, owner change) keep no
 * count of their own; they re-read the size from LantaRenDataSourceManager and push it to the UI.
 * Seat and config events only re-check whether the setting button shows. Click handlers for back,
 * title and setting are attached from outside through the on...Clicked methods, and only the
 * setting button falls back to a default dialog when no listener is given. The share button always
 * builds share data and an image card from the current room state.
 */
package cybemex.project.voice.lobby.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.old.engine.context.VoiceMessageBean;
import com.cybemex.lib_common.old.family.FamilyMemo;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.PersonalData;
import com.cybemex.lib_common.old.model.RestoreResult;
import com.cybemex.lib_common.old.voice.config.LantaRenConfig;
import com.cybemex.lib_common.view.AppShareView;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_share.R;
import com.cybemex.lib_share.ShareActivity;
import com.cybemex.lib_share.bean.ShareData;
import com.garteria.ImageUtils;

import app.ModelConverter;
import app.dispatch2.AsyncExecutor;
import app.share.ShareCache;
import app.toolkit.LogUtils;
import app.toolkit.RxToolKit;
import app.util4.JsonUtils;

import cybemex.project.common.PersonalDataHolder;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.voice.component.VoiceTitleViewComponent;
import cybemex.project.voice.dialog.BasicTipDialog;
import cybemex.project.voice.dialog.VoiceSettingDialog;
import cybemex.project.voice.dialog.VoiceSpySettingDialog;
import cybemex.project.voice.handler.AbstractSocketMessageHandler;
import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager;
import cybemex.project.voice.utils.PositionHelper;

/**
 * Title bar of the lobby room. It keeps the room id, title, type and password in step with
 * LantaRenConfig and refreshes the bar on room socket events.
 */
public class LobbyTitleView extends AbstractSocketMessageHandler implements VoiceTitleViewComponent {

    /**
     * Log tag; handleServerEvent writes every event under it.
     */
    private static final String TAG = "VoiceTitleView";

    private Context mContext;
    private String roomId;
    /**
     * Null until set. setPassword, handleChangePassword and handleRestoreRoom write it, and the
     * share and setting actions read it.
     */
    private String curPassword;
    /**
     * Starts null, so getTitle needs displayData, updateTitle or handleRestoreRoom to have run
     * first.
     */
    private String curTitle;

    private LobbyTitleViewUI voiceTitleViewUI;

    private BasicTipDialog dialog;
    private VoiceSpySettingDialog voiceSpySettingDialog;
    /**
     * Starts as "". updateTitle maps a null or empty type to "", while handleRestoreRoom assigns
     * the config value directly.
     */
    private String titleType = "";

    public LobbyTitleView(Context context, ViewGroup contentView) {
        mContext = context;
        voiceTitleViewUI = new LobbyTitleViewUI(context, contentView);
    }

    @Override
    public void destroy() {
        RxToolKit.publish(this);
        // Each dialog is dismissed only if it is showing, then dropped, so a later showBeUpSeat
        // builds a new one.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }

        if (voiceSpySettingDialog != null) {
            if (voiceSpySettingDialog.isShowing()) {
                voiceSpySettingDialog.dismiss();
            }
            voiceSpySettingDialog = null;
        }
        // The UI stops the come-in animation and drops its banner view.
        voiceTitleViewUI.destroy();
    }

    @Override
    public void displayData() {
        // Values read from LantaRenConfig are written back through the setters. Those setters
        // also update the UI and, for the password, the personal data and the global user state.
        String roomId = LantaRenConfig.getRoomId();
        String roomTitle = LantaRenConfig.getRoomTitle();
        String roomType = LantaRenConfig.getRoomType();
        String roomPsw = LantaRenConfig.getPsw();

        setRoomId(roomId);
        updateTitle(roomTitle, roomType);
        setPassword(roomPsw);
    }

    @Override
    public int getOnLineNumber() {
        // The count is not tracked here; each call reads the current size from the data source
        // manager.
        int number = LantaRenDataSourceManager.getInstance().getOnLineUsersSize();
        return number;
    }

    @Override
    public String getTitle() {
        // Returns the stored title without surrounding spaces; the field itself keeps them.
        return curTitle.trim();
    }

    @Override
    public String getTitleType() {
        return titleType.trim();
    }

    @Override
    public void handleChangePassword(VoiceMessageBean command) {
        // optString gives "" when the key is absent, so a message without a password clears it in
        // every place setPassword writes.
        String pwd = command.payload.optString("password");
        setPassword(pwd);
    }

    @Override
    public void handleChangeRoomOwner(VoiceMessageBean command) {
        // An owner change redraws the online count but leaves the setting button as it is.
        updateOnLineNumber(getOnLineNumber());
    }

    @Override
    public void handleDownSeat(VoiceMessageBean command) {
        voiceTitleViewUI.showMasterUI();
    }

    @Override
    public void handleForceSeat(VoiceMessageBean command) {
        // First refreshes the setting button exactly as a normal up-seat event does.
        handleUpSeat(command);
        String userId = command.payload.optString("user_id");
        // The tip dialog appears only when the forced user is this client and the client is now
        // seated.
        if (PositionHelper.isSelf(userId)) {
            if (PositionHelper.isUpSeat()) {
                showBeUpSeat();
            }
        }
    }

    @Override
    public void handleJoin(VoiceMessageBean command) {
        boolean display = command.display;
        EnterRoomResult.EnterRoomUserItem user = command.userItem;
        // The come-in banner shows only when the message asks for display; the count and the
        // setting button update in both cases.
        if (display) {
            voiceTitleViewUI.showComeIn(user.name);
        }
        updateOnLineNumber(getOnLineNumber());
        voiceTitleViewUI.showMasterUI();
    }

    @Override
    public void handleKickOut(VoiceMessageBean command) {
        updateOnLineNumber(getOnLineNumber());
    }

    @Override
    public void handleLeave(VoiceMessageBean command) {
        updateOnLineNumber(getOnLineNumber());
    }

    @Override
    public void handleMultiJoin(VoiceMessageBean command) {
        updateOnLineNumber(getOnLineNumber());
    }

    @Override
    public void handleRestoreRoom(VoiceMessageBean command) {
        voiceTitleViewUI.showMasterUI();
        // The whole payload is parsed, but title, type and password are then taken from
        // LantaRenConfig. Only the room id comes from room_info. Without room_info, nothing but
        // the setting button is refreshed.
        RestoreResult result = JsonUtils.getGson().fromJson(command.payload.toString(), RestoreResult.class);
        if (result.room_info != null) {
            String title = LantaRenConfig.getRoomTitle();
            String topicType = LantaRenConfig.getRoomType();
            String psw = LantaRenConfig.getPsw();
            curTitle = title;
            this.titleType = topicType;
            // Assigned directly, so unlike setPassword this does not update the personal data, the
            // global state or LantaRenConfig.
            curPassword = psw;
            setRoomId(result.room_info.room_id);
            updateTitle(curTitle, titleType);
            updateOnLineNumber(getOnLineNumber());
        }
    }

    @Override
    public void handleServerEvent(VoiceMessageBean command) {
        // Every event is logged at error level before it is handed to the inherited
        // handleMessageEvent.
        LogUtils.error(TAG, "event:" + command);
        handleMessageEvent(command);
    }

    @Override
    public void handleUpSeat(VoiceMessageBean command) {
        voiceTitleViewUI.showMasterUI();
    }

    @Override
    public void handleUpdateConfig(VoiceMessageBean bean) {
        // A config change only re-checks whether the setting button should show.
        updateMasterUI();
    }

    @Override
    public void handleUpdateTitle(VoiceMessageBean command) {
        // The message itself is not read; title and type come from LantaRenConfig, so the bar
        // shows whatever the config holds when this runs.
        String title = LantaRenConfig.getRoomTitle();
        String type = LantaRenConfig.getRoomType();
        updateTitle(title, type);
    }

    @Override
    public void onBackPressed(View.OnClickListener listener) {
        // A null listener is ignored, and any listener already set stays in place.
        if (listener != null) {
            voiceTitleViewUI.getIvBack().setOnClickListener(listener);
        }
    }

    @Override
    public void onOnLineNumberClicked(View.OnClickListener listener) {
        if (listener != null) {
            // The title text view carries the online count, so this click listener is attached to
            // it.
            voiceTitleViewUI.getTvTitle().setOnClickListener(listener);
        }
    }

    @Override
    public void onSettingClicked(View.OnClickListener listener) {
        // A given listener replaces the default. With null, a VoiceSettingDialog opens pre-filled
        // with the current title, the trimmed type and the password.
        if (listener != null) {
            voiceTitleViewUI.getIvSetting().setOnClickListener(listener);
        } else {
            voiceTitleViewUI.getIvSetting().setOnClickListener(v -> {
                new VoiceSettingDialog(mContext).setTopic(curTitle)
                        .setTopicType(getTitleType())
                        .setPassword(curPassword).show();
            });
        }
    }

    @Override
    public void onShareClicked(View.OnClickListener listener) {
        // Every press builds the share data from LantaRenConfig's room id and the stored password.
        voiceTitleViewUI.getIvShare().setOnClickListener(v -> {
            Context context = voiceTitleViewUI.getIvShare().getContext();
            ShareData data = new ShareData();
            data.setTitle(context.getString(R.string.share_title_room));
            // A null password becomes "", so the message and the link below take the no-password
            // form.
            String password = TextUtils.isEmpty(curPassword) ? "" : curPassword;
            data.setRoomId(LantaRenConfig.getRoomId());
            data.setPassword(password);
            if (TextUtils.isEmpty(password)) {
                data.setMessage(context.getString(com.R.string.share_message_room, LantaRenConfig.getRoomId()));
            } else {
                data.setMessage(context.getString(R.string.share_message_room_psw, LantaRenConfig.getRoomId(), password));
            }
            // Example: room 123 with password abc gives the share URL followed by "&uid=" and the
            // user uid, then "&roomId=123&password=abc". Without a password, the last part is left
            // out.
            String url = MainApplication.get().getShareUrl() + "&uid=" + GlobalUserState.getGlobalState().getUserUid() + "&roomId=" + LantaRenConfig.getRoomId();
            if (!TextUtils.isEmpty(password)) {
                url = url + "&password=" + password;
            }
            data.setLink(url);
            data.setToken(GlobalUserState.getGlobalState().getToken());
            data.setShowFM(FamilyMemo.iMemo.isHasJoinFamily());
            AppShareView.ShareInfo shareInfo = ModelConverter.toShareUser(MainApplication.get().getMainContext().getCurrentUser());
            shareInfo.roomId = LantaRenConfig.getRoomId();
            shareInfo.type = ShareCache.FROM_SING;
            // The share screen opens only after the avatar bitmap arrives. The card image is then
            // drawn on AsyncExecutor and cached in ShareCache before ShareActivity starts.
            ImageUtils.loadUrlBitmapAsync(context, shareInfo.avatarUrl, bitmap -> {
                AsyncExecutor.execute(() -> {
                    shareInfo.avatarBitmap = bitmap;
                    AppShareView shareView = new AppShareView(context, shareInfo);
                    ShareCache.putBitmap(ShareCache.FROM_GAME, shareView.createBitmap());
                    ShareActivity.start(context, data.voice());
                });
            });
        });
    }

    private void showBeUpSeat() {
        // Built once and reused, so repeated forced seats show the same dialog instead of stacking
        // new ones.
        if (dialog == null) {
            dialog = new BasicTipDialog(mContext);
            dialog.setTitle(MessageUtils.getString(com.R.string.dialog_hint))
                    .setMsg(MessageUtils.getString(com.R.string.str_be_up_seat))
                    .setImage(com.R.mipmap.vocie_be_seat_bg)
                    .positive();
        }
        // A dialog already on screen is not shown again.
        if (dialog.isShowing()) {
            return;
        }
        dialog.show();
    }

    @Override
    public void setPassword(String password) {
        // The password is written to four places: this field, the personal data if present, the
        // global user state and LantaRenConfig.
        curPassword = password;
        PersonalData data = PersonalDataHolder.getPersonalData();
        if (data != null) {
            data.setCurPassword(curPassword);
        }
        GlobalUserState.getGlobalState().setPassword(password);
        LantaRenConfig.setPsw(password);
    }

    @Override
    public void setRoomId(String roomId) {
        // The field, the room id text and LantaRenConfig are written together.
        this.roomId = roomId;
        voiceTitleViewUI.setRoomId(roomId);
        LantaRenConfig.setRoomId(roomId);
    }

    @Override
    public void updateMasterUI() {
        voiceTitleViewUI.showMasterUI();
    }

    @Override
    public void updateOnLineNumber(int number) {
        // The count is drawn into the title text view.
        voiceTitleViewUI.updateOnLineNumber(number);
    }

    @Override
    public void updateTitle(String title, String type) {
        curTitle = title;
        // Only this field turns a missing type into "". The UI and LantaRenConfig receive the raw
        // value.
        this.titleType = TextUtils.isEmpty(type) ? "" : type;
        // The UI uses only the type, to load the topic icon; the title text is kept in this object
        // and in LantaRenConfig.
        voiceTitleViewUI.updateTitle(title, type);
        LantaRenConfig.setRoomType(type);
        LantaRenConfig.setRoomTitle(title);
    }

    @Override
    public void updateWifiState(boolean state) {
        voiceTitleViewUI.updateWifiState(state);
    }
}
