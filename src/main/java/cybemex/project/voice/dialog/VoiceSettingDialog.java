/*
 * Shows the room-settings menu for a voice room and routes each tapped row to another dialog, an
 * activity or a socket command. When the dialog is built, the constructor inflates the layout and
 * decides which rows to show from PositionHelper.isMaster() and the LantaRenConfig and
 * MusicCompanyConfig flags. It then sizes the window and attaches the click handlers. Most
 * handlers dismiss this menu after opening their target. The topic, topic type and password come
 * in through chained setters and are read only when their row is tapped. destroy() closes any
 * title or password dialog this menu opened.
 */
package cybemex.project.voice.dialog;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.R;
import com.R.ViewIds;
import com.garteria.view.DensityUtils;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.voice.config.LantaRenConfig;

import java.util.List;

import lifecycle.Destroyable;

import app.toolkit.ToastUtils;

import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.voice.activity.LantaRenBackGroundActivity;
import cybemex.project.voice.activity.LantaRenBlackListActivity;
import com.cybemex.lib_common.old.VoiceSocketHelper;
import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager;
import cybemex.project.voice.musiccompany.api.MusicSocketHelper;
import cybemex.project.voice.musiccompany.config.MusicCompanyConfig;
import cybemex.project.voice.render.RoomMicPermissionActivity;
import cybemex.project.voice.render.LantaRenProvider;
import cybemex.project.voice.utils.PositionHelper;

import app.room2.RaltaFenObserver;

public class VoiceSettingDialog extends SafeDialog implements Destroyable {

    private View llChangeTopic;
    private View llChangePassword;
    private View llSetBlackList;
    private View llApplyDeed;
    private View llBeMaster;
    private View llChangeSeatNumber;
    private View llChangeDeed;
    private View llChangeBackground;

    private View llMicPermisson;

    private View llRedpacketSetting;

    /**
     * Kept, along with passwordDialog, only so destroy() can close the child dialog after this
     * menu has dismissed itself.
     */
    private VoiceChangeTitleDialog voiceChangeTitleDialog;

    private VoicePasswordDialog passwordDialog;
    /**
     * Read by the click handlers at tap time, so setTopic, setTopicType and setPassword take
     * effect as long as they are called before the matching row is tapped.
     */
    private Context mContext;
    private String topic;
    private String topicType;
    private String password;
    private View btnCancel;

    private View llCloseAutoSing;

    private View llOpenAutoSing;

    public VoiceSettingDialog(@NonNull Context context) {
        this(context, R.style.radius_dialog);
    }

    /**
     * init() runs here, so row visibility is computed once per instance. Showing the same instance
     * again does not reflect later changes to master status or room config.
     */
    public VoiceSettingDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        mContext = context;
        init();
    }

    private boolean canChangeBackground() {
        return PositionHelper.isMaster();
    }

    /**
     * Used only when the seat row is tapped. Whether that row is visible is decided separately in
     * initView from getRight().canChangeSeat().
     */
    private boolean canChangeSeatNumber() {
        return LantaRenConfig.isIsSupportChangeSeat() && PositionHelper.isMaster();
    }

    /**
     * initView must run first: it calls setContentView, which initWindow's window attributes and
     * the listeners' view fields depend on.
     */
    private void init() {
        initView();
        initWindow();
        initListener();
    }

    private void initListener() {
        llChangeTopic.setOnClickListener(view -> {
            // A new title dialog is built on every tap with the current topic values, replacing
            // any earlier reference.
            voiceChangeTitleDialog = new VoiceChangeTitleDialog(mContext, topic, topicType);
            voiceChangeTitleDialog.show();
            dismiss();
        });

        llChangePassword.setOnClickListener(view -> {
            passwordDialog = new VoicePasswordDialog(mContext, password);
            passwordDialog.show();
            dismiss();
        });

        llSetBlackList.setOnClickListener(view -> {
            LantaRenBlackListActivity.launch(mContext);
            dismiss();
        });

        // The apply-deed and change-deed rows open the same VoiceDeedDialog and differ only in the
        // int code passed to it, 10001 or 10002.
        llApplyDeed.setOnClickListener(view -> {
            new VoiceDeedDialog(mContext, 10001).show();
            dismiss();
        });

        llChangeDeed.setOnClickListener(view -> {
            new VoiceDeedDialog(mContext, 10002).show();
            dismiss();
        });

        // Sends the request over the socket and closes the menu without waiting for any reply.
        llBeMaster.setOnClickListener(view -> {
            VoiceSocketHelper.requestMaster();
            dismiss();
        });

        // If the check fails, the menu stays open and only a toast is shown.
        llChangeSeatNumber.setOnClickListener(view -> {
            if (canChangeSeatNumber()) {
                new VoiceChangeSeatDialog(mContext).show();
                dismiss();
            } else {
                ToastUtils.enqueueResId(R.string.str_voice_tips_cannot_change_seat);
            }
        });

        // The only row that opens its target without dismissing this menu.
        llMicPermisson.setOnClickListener(view -> {
            // Each provider method reads the data manager or config at the moment it is called, so
            // the permission screen sees current online users and roles. The up-seat right is
            // fixed at 0, and the up-seat controller is reported as unsupported.
            RoomMicPermissionActivity.start(mContext, new LantaRenProvider() {
                @Override
                public List<EnterRoomResult.EnterRoomUserItem> getOnLineUsers() {
                    return LantaRenDataSourceManager.getInstance().getOnLineUsers();
                }

                @Override
                public boolean selfIsRoomMaster() {
                    return PositionHelper.isMaster();
                }

                @Override
                public boolean selfIsRoomOwner() {
                    return LantaRenConfig.isIsOwnerRoom();
                }

                @Override
                public int getRoomUpSeatRight() {
                    return 0;
                }

                @Override
                public boolean supportUpSeatController() {
                    return false;
                }

                @Override
                public String getRoomId() {
                    return LantaRenConfig.getRoomId();
                }

                // Both observer methods have empty bodies, so observers passed in are never
                // registered or removed.
                @Override
                public void addFMObserver(RaltaFenObserver observer) {

                }

                @Override
                public void removeFMObserver(RaltaFenObserver observer) {

                }
            });
        });

        // Three outcomes. If the feature is off, a toast is shown. If it is on and the user is
        // master, the background screen opens and the menu closes. If it is on and the user is not
        // master, the tap does nothing and the menu stays open.
        llChangeBackground.setOnClickListener(view -> {
            if (LantaRenConfig.isIsSupportChangeBg()) {
                if (canChangeBackground()) {
                    LantaRenBackGroundActivity.Companion.Launch(mContext,
                            LantaRenConfig.getRoomId(),
                            LantaRenConfig.getRoomType());
                    dismiss();
                }
            } else {
                ToastUtils.enqueueResId(R.string.str_voice_bg_no_permission);
            }
        });

        // When sending is not allowed, the level-limitation string is formatted with 4 as its
        // argument and shown as a toast.
        llRedpacketSetting.setOnClickListener(v -> {
            if (LantaRenConfig.getRight().canSendRedPacket()) {
                new RedPacketSettingDialog(mContext).show();
                dismiss();
            } else {
                ToastUtils.enqueueIfNotEmpty(MessageUtils.getString(R.string.str_level_limitation, 4));
            }
        });

        // Only one of the open and close rows is visible at a time, chosen in initView from
        // MusicCompanyConfig.autoSing().
        llOpenAutoSing.setOnClickListener(view -> {
            MusicSocketHelper.INSTANCE.sendAutoSing(true);
            dismiss();
        });

        llCloseAutoSing.setOnClickListener(view -> {
            MusicSocketHelper.INSTANCE.sendAutoSing(false);
            dismiss();
        });


        btnCancel.setOnClickListener(view -> {
            dismiss();
        });
    }

    private void initView() {
        // Inflated with no parent, so the dialog's content view takes over the root's sizing.
        View root = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_voice_setting, null);
        root.setFocusable(true);
        root.setFocusableInTouchMode(true);
        // The root is made focusable so this key listener receives the back key. Back dismisses
        // the menu and returns true to consume the event.
        root.setOnKeyListener((view, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss();
                return true;
            }
            return false;
        });
        setContentView(root);
        llChangeTopic = root.findViewById(ViewIds.ll_voice_change_topic);
        llChangePassword = root.findViewById(ViewIds.ll_voice_change_password);
        llSetBlackList = root.findViewById(ViewIds.ll_voice_black_list);
        llApplyDeed = root.findViewById(ViewIds.ll_voice_apply_deed);
        llChangeDeed = root.findViewById(ViewIds.ll_voice_change_deed);
        llBeMaster = root.findViewById(ViewIds.ll_voice_be_master);
        llChangeSeatNumber = root.findViewById(ViewIds.ll_voice_change_seat_number);
        llChangeBackground = root.findViewById(ViewIds.ll_voice_change_background);
        llMicPermisson = root.findViewById(ViewIds.ll_voice_mic_permission);
        llRedpacketSetting = root.findViewById(ViewIds.ll_voice_redpacket_setting);
        llOpenAutoSing = root.findViewById(ViewIds.ll_voice_open_auto_sing);
        llCloseAutoSing = root.findViewById(ViewIds.ll_voice_close_auto_sing);

        btnCancel = root.findViewById(ViewIds.btn_cancel);

        // In the master branch, the topic, password and blacklist rows are always shown and "be
        // master" is hidden. The other rows depend on config and rights.
        if (PositionHelper.isMaster()) {
            //房主
            llBeMaster.setVisibility(View.GONE);
            llChangeTopic.setVisibility(View.VISIBLE);
            llChangePassword.setVisibility(View.VISIBLE);
            llSetBlackList.setVisibility(View.VISIBLE);
            if (LantaRenConfig.isIsSupportChangeBg()) {
                llChangeBackground.setVisibility(View.VISIBLE);
            } else {
                llChangeBackground.setVisibility(View.GONE);
            }
            // When getRight() returns null, the seat, mic-permission and red-packet rows keep
            // whatever visibility the layout declares.
            if (LantaRenConfig.getRight() != null) {
                if (LantaRenConfig.getRight().canChangeSeat()) {
                    llChangeSeatNumber.setVisibility(View.VISIBLE);
                } else {
                    llChangeSeatNumber.setVisibility(View.GONE);
                }
                if (LantaRenConfig.getRight().canChangeUpseatPermission()) {
                    llMicPermisson.setVisibility(View.VISIBLE);
                } else {
                    llMicPermisson.setVisibility(View.GONE);
                }

                if (LantaRenConfig.getRight().canSendRedPacket()) {
                    llRedpacketSetting.setVisibility(View.VISIBLE);
                } else {
                    llRedpacketSetting.setVisibility(View.GONE);
                }
            }
            // Shows the row that flips the current state: "close" when auto-sing is on, "open"
            // when it is off. Both are hidden when auto-sing is not available.
            if (MusicCompanyConfig.canAutoSing()) {
                if (MusicCompanyConfig.autoSing()) {
                    llCloseAutoSing.setVisibility(View.VISIBLE);
                    llOpenAutoSing.setVisibility(View.GONE);
                } else {
                    llOpenAutoSing.setVisibility(View.VISIBLE);
                    llCloseAutoSing.setVisibility(View.GONE);
                }
            } else {
                llOpenAutoSing.setVisibility(View.GONE);
                llCloseAutoSing.setVisibility(View.GONE);
            }
        } else {
            // Non-masters get none of the management rows.
            llChangeTopic.setVisibility(View.GONE);
            llChangePassword.setVisibility(View.GONE);
            llSetBlackList.setVisibility(View.GONE);
            llChangeSeatNumber.setVisibility(View.GONE);
            llChangeBackground.setVisibility(View.GONE);
            llRedpacketSetting.setVisibility(View.GONE);
            llMicPermisson.setVisibility(View.GONE);

            llOpenAutoSing.setVisibility(View.GONE);
            llCloseAutoSing.setVisibility(View.GONE);

            // "Be master" appears for a non-master only when deeds are supported, the room is an
            // owner room, and it has been purchased. Any other combination hides it.
            if (LantaRenConfig.isIsSupportDeed()) {
                if (!LantaRenConfig.isIsOwnerRoom() || !LantaRenConfig.isIsPurchased()) {
                    llBeMaster.setVisibility(View.GONE);
                } else {
                    llBeMaster.setVisibility(View.VISIBLE);
                }
            } else {
                llBeMaster.setVisibility(View.GONE);
            }
        }

        // Applies to masters and non-masters alike. In an owner room, exactly one of apply or
        // change deed is shown, chosen by whether the room is purchased.
        if (LantaRenConfig.isIsSupportDeed()) {
            if (LantaRenConfig.isIsOwnerRoom()) {
                if (LantaRenConfig.isIsPurchased()) {
                    llApplyDeed.setVisibility(View.GONE);
                    llChangeDeed.setVisibility(View.VISIBLE);
                } else {
                    llApplyDeed.setVisibility(View.VISIBLE);
                    llChangeDeed.setVisibility(View.GONE);
                }
            } else {
                llApplyDeed.setVisibility(View.GONE);
                llChangeDeed.setVisibility(View.GONE);
            }
        } else {
            llApplyDeed.setVisibility(View.GONE);
            llChangeDeed.setVisibility(View.GONE);
        }

        // Runs last, so in a lobby room these four rows are hidden whatever the branches above
        // decided.
        if (LantaRenConfig.isLobby()) {//休闲厅
            llApplyDeed.setVisibility(View.GONE);
            llChangeSeatNumber.setVisibility(View.GONE);
            llChangePassword.setVisibility(View.GONE);
            llMicPermisson.setVisibility(View.GONE);
        }

    }

    /**
     * Uses the fixed 380dp width only if it leaves more than a quarter of the screen free, that
     * is, if it is under 75% of the screen width. Otherwise the width is 95% of the screen. For
     * example, if 380dp converts to 1140 px: on a 2400 px screen, 2400 - 1140 = 1260 > 600, so the
     * width is 1140. On a 1080 px screen, -60 is not > 270, so the width is 1026.
     */
    private void initWindow() {
        int dialogWidth = DensityUtils.dpToPx(380f);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        float widthRate = 0.25f;
        int width = (int) (DensityUtils.screenWidth() * widthRate);
        if (((DensityUtils.screenWidth()) - dialogWidth) > width) {
            lp.width = dialogWidth;
        } else {
            lp.width = (int) (DensityUtils.screenWidth() * 0.95f);
        }
        getWindow().setAttributes(lp);
    }

    @Override
    public void release() {

    }

    /**
     * The title dialog is dismissed, destroyed and dropped. The password dialog is only dismissed
     * if showing and then dropped.
     */
    @Override
    public void destroy() {
        if (voiceChangeTitleDialog != null) {
            if (voiceChangeTitleDialog.isShowing()) {
                voiceChangeTitleDialog.dismiss();
            }
            voiceChangeTitleDialog.destroy();
            voiceChangeTitleDialog = null;
        }
        if (passwordDialog != null) {
            if (passwordDialog.isShowing()) {
                passwordDialog.dismiss();
            }
            passwordDialog = null;
        }
    }

    /**
     * Each setter returns this so the three can be chained before show().
     */
    public VoiceSettingDialog setPassword(String password) {
        this.password = password;
        return this;
    }

    public VoiceSettingDialog setTopic(String topic) {
        this.topic = topic;
        return this;
    }

    public VoiceSettingDialog setTopicType(String topicType) {
        this.topicType = topicType;
        return this;
    }
}
