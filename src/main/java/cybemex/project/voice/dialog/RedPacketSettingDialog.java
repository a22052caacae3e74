/*
 * Lets the user pick who may receive red packets: level 0 for everyone, 1 for users on a seat, 2
 * for nobody. The initial check comes from LantaRenConfig, and each click sends the chosen level
 * through VoiceSocketHelper. Later updates from the server re-check the matching button through
 * exactly one of two listeners, the room controller observer or the socket message handler, chosen
 * by whether a room controller existed when the dialog was built. release() removes those
 * registrations.
 */
package cybemex.project.voice.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.NonNull;

import com.R;
import com.cybemex.lib_common.old.engine.context.VoiceMessageBean;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.voice.config.LantaRenConfig;

import lifecycle.Destroyable;

import app.room2.ChatManager;
import app.room2.DefaultRoomEventListener;
import app.room2.RaltaFenObserver;
import app.room2.LantaRenController2;

import app.support2.WerewolfKt;

import app.util4.JsonUtils;

import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import cybemex.project.voice.api.VoiceSocketHelper;
import cybemex.project.voice.handler.AbstractSocketMessageHandler;
import cybemex.project.voice.handler.VoiceServerMessageHandler;

public class RedPacketSettingDialog extends SafeDialog implements Destroyable{

    private View mCancel;

    private RadioButton mEveryOne;
    private RadioButton mUserUpseat;
    private RadioButton mNobody;

    private final RaltaFenObserver mRaltaFenObserver = new DefaultRoomEventListener(){
        @Override
        public void onRedpacketSettingUpdate(int redpacket) {
            // Room-controller path: the pushed level is applied directly.
            setRadioButtonState(redpacket);
        }
    };

    private final AbstractSocketMessageHandler mMessageHandler = new AbstractSocketMessageHandler() {
        @Override
        public void handleUpdateConfig(VoiceMessageBean messageBean) {
            super.handleUpdateConfig(messageBean);
            // Socket path: the payload's "config" object is re-serialized to a string, parsed into
            // RoomConfig, and its room_info.red_packet is used as the level.
            EnterRoomResult.RoomConfig config = JsonUtils.fromJson3(messageBean.payload.optJSONObject("config").toString(), EnterRoomResult.RoomConfig.class);
            setRadioButtonState(config.room_info.red_packet);
        }

        @Override
        public void destroy() {
            
        }
    };

    private final LantaRenController2 mFmContext;

    public RedPacketSettingDialog(@NonNull Context context) {
        // Only this constructor is public, so every instance uses the DarkDialog2 theme.
        this(context, R.style.DarkDialog2);
    }

    private RedPacketSettingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // May be null. That choice decides which listener is registered.
        mFmContext = ChatManager.instance.getRoomController();
        this.setContentView(R.layout.layout_dialog_redpacket_setting);
        // initView must come first because initData and initListener use the radio button fields
        // it assigns.
        initView();
        initData();
        initListener();
        WerewolfKt.setDialogWidth90(this.getWindow());
    }

    private void initData() {
        int redPacket = LantaRenConfig.getRedpacketSetting();
        setRadioButtonState(redPacket);
    }

    private void initListener() {
        // The sent values 0, 1 and 2 match the levels that setRadioButtonState maps back to these
        // three buttons.
        mEveryOne.setOnClickListener(v -> VoiceSocketHelper.setRedPacketLimitation(0));
        mUserUpseat.setOnClickListener(v -> VoiceSocketHelper.setRedPacketLimitation(1));
        mNobody.setOnClickListener(v -> VoiceSocketHelper.setRedPacketLimitation(2));
        mCancel.setOnClickListener(v -> dismiss());
        // Only one listener is registered, picked by whether a room controller was present at
        // construction.
        if(mFmContext != null){
            mFmContext.registerListener(mRaltaFenObserver);
        }else{
            VoiceServerMessageHandler.getInstance().registerUIHandler(mMessageHandler);
        }
    }

    private void initView() {
        mCancel = findViewById(R.ViewIds.cancel);
        mEveryOne = findViewById(R.ViewIds.redpacket_everyone);
        mUserUpseat = findViewById(R.ViewIds.redpacket_user_upseat);
        mNobody = findViewById(R.ViewIds.redpacket_nobody);
    }

    /**
     * Sets all three buttons explicitly, so exactly one is checked. Level 2 selects nobody, 1
     * selects seated users, and any other value, including 0 or an unexpected 5, selects everyone.
     */
    private void setRadioButtonState(int level) {
        if (level == 2){
            mEveryOne.setChecked(false);
            mUserUpseat.setChecked(false);
            mNobody.setChecked(true);
        } else if (level == 1){
            mEveryOne.setChecked(false);
            mUserUpseat.setChecked(true);
            mNobody.setChecked(false);
        } else {
            mEveryOne.setChecked(true);
            mUserUpseat.setChecked(false);
            mNobody.setChecked(false);
        }
    }

    @Override
    public void destroy() {

    }

    @Override
    public void release() {
        // The socket handler is unregistered on both paths, while the controller observer is
        // removed only when a controller was captured.
        VoiceServerMessageHandler.getInstance().unRegisterUIHandler(mMessageHandler);
        if(mFmContext != null){
            mFmContext.unregisterListener(mRaltaFenObserver);
        }
    }
}
