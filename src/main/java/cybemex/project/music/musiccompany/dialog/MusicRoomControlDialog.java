/*
 * A volume control dialog: two seek bars set the microphone and accompaniment volume, writing each
 * value into the shared static fields of EnterGmeParams and passing it to MusicCompanyManager.
 * When the engine is RTC, it also shows a voice effect list and an in-ear monitoring switch tied
 * to KtvEngineManager; under GME those controls are hidden. Setup runs in a fixed order: views are
 * found first, then the window is sized, then the bars are seeded from EnterGmeParams, and only
 * then are the listeners attached.
 */
package cybemex.project.music.musiccompany.dialog;

import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.garteria.Logger;
import com.garteria.view.SwitchButton;
import com.garteria.view.ScreenUtils;

import java.util.ArrayList;

import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import cybemex.project.common.engine.OrbitEngineManager;
import cybemex.project.common.engine.gme.EnterGmeParams;
import cybemex.project.common.engine.ktvapi.KtvEngineManager;
import com.cybemex.lib_common.old.tool.WrapContentGridLayoutManager;
import cybemex.project.music.musiccompany.adapter.EffectVoiceAdapter;
import cybemex.project.music.musiccompany.adapter.EffectVoiceKeyAdapter;
import cybemex.project.music.musiccompany.tecent.music.MusicCompanyManager;
import cybemex.project.music.musiccompany.tecent.music.MusicGmeOrRtcManager;
import cybemex.project.voice.utils.PositionHelper;

import voicekey.VoiceKeyItem;

public class MusicRoomControlDialog extends SafeDialog {

    private RecyclerView seekVoicekey;
    private SeekBar seekVoiceMic;
    private SeekBar seekVoiceHeadSeat;
    private EffectVoiceAdapter effectVoiceAdapter;
    private int thisMeasuredWidth;
    private final Context mContext;
    private RecyclerView rvVoiceEffectList;
    private SwitchButton passwordSwitch;
    private EffectVoiceKeyAdapter effectVoiceKeyAdapter;
    private ArrayList<VoiceKeyItem> listkey;

    private View ltv_monitoring;
    private View ltvRestore;

    /**
     * A touch outside closes the dialog. The back key is handled by the key listener set on the
     * content view in initView.
     */
    public MusicRoomControlDialog(@NonNull Context context, MusicGmeOrRtcManager musicGmeOrRtcManager) {
        super(context, R.style.radius_dialog);
        mContext = context;
        setCancelable(false);
        setCanceledOnTouchOutside(true);
        init();
    }


    /**
     * initView must run first because every later step uses the views it finds. initData sets the
     * starting progress before initListener attaches the listeners.
     */
    private void init() {
        initView();
        initWindow();
        initData();
        initListener();
    }

    private void initListener() {
        seekVoiceMic.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only a drag or tap in progress passes this check. Calls to setProgress from
                // code, as in initData, never write back to EnterGmeParams or the engine.
                if (!seekBar.isPressed()) {
                    return;
                }
                try {
                    // Progress maps one to one onto the volume, so dragging to 150 sets micVolume
                    // to 150. The engine is changed only when the current user is the singer;
                    // otherwise the value is only stored.
                    EnterGmeParams.micVolume = 0 + progress;
                    if (PositionHelper.isSinger()) {
                        MusicCompanyManager.getInstance().changeMicVolume(EnterGmeParams.micVolume);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        seekVoiceHeadSeat.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!seekBar.isPressed()) {
                    return;
                }
                try {
                    // The range is 0 to maxCompanyVolume. Unlike the microphone, this value is
                    // pushed to the engine whatever the user's role.
                    EnterGmeParams.companyVolume = 0 + progress;
                    MusicCompanyManager.getInstance().changeCompanyVolume(EnterGmeParams.companyVolume);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * The effect list is laid out as a single horizontal row. The monitoring switch first mirrors
     * the engine's current ear-back state.
     */
    private void initRtc(){

        Logger.log("AgoraEngine", "mic: "+EnterGmeParams.micVolume);
        rvVoiceEffectList.setAdapter(effectVoiceAdapter);
        rvVoiceEffectList.setLayoutManager(new WrapContentGridLayoutManager(mContext, 1, GridLayoutManager.HORIZONTAL, false));

        boolean isEarBackEnable = KtvEngineManager.getInstance().isEarBackEnable();
        passwordSwitch.setChecked(isEarBackEnable);

        // Headset presence is read once, when the dialog is built. Plugging in or removing a
        // headset while it is open does not change the visibility.
        if (isHeadsetPluggedIn()) {
            //如果插入了耳机
            ltv_monitoring.setVisibility(View.VISIBLE);
            passwordSwitch.setVisibility(View.VISIBLE);
        } else {
            //未插入耳机
            ltv_monitoring.setVisibility(View.GONE);
            passwordSwitch.setVisibility(View.GONE);
        }

        // This listener is attached after setChecked, so the initial state is not sent back to the
        // engine. Only later toggles call setEarBackEnable.
        passwordSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            KtvEngineManager.getInstance().setEarBackEnable(isChecked);
        });
    }


    private void initView() {
        // The view is made focusable in touch mode so its key listener receives the back key and
        // can dismiss the dialog.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_music_view_room_control_new, null);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss();
                return true;
            }
            return false;
        });

        setContentView(view);

        seekVoiceHeadSeat = view.findViewById(R.id.seek_music_voice_headset);
        seekVoiceMic = view.findViewById(R.id.seek_music_voice_mic);
        seekVoicekey = view.findViewById(R.id.seek_music_voice_key);
        seekVoicekey.setNestedScrollingEnabled(false);
        //设置最大值
        seekVoiceMic.setMax(200);
        seekVoiceHeadSeat.setMax(EnterGmeParams.maxCompanyVolume - 0);

        //RTC
        rvVoiceEffectList = view.findViewById(R.id.rvVoiceEffectList);
        passwordSwitch = view.findViewById(R.id.password_switch);
        View ltv_key = view.findViewById(R.id.ltv_key);
        ltv_monitoring = view.findViewById(R.id.ltv_monitoring);

        ltvRestore = view.findViewById(R.id.ltv_restore);

        // Under GME every RTC-only control is hidden here, and initData skips initRtc. Those
        // controls never get listeners or data.
        if (OrbitEngineManager.INSTANCE.isGme()) {
            seekVoicekey.setVisibility(View.GONE);
            rvVoiceEffectList.setVisibility(View.GONE);
            passwordSwitch.setVisibility(View.GONE);
            ltv_key.setVisibility(View.GONE);
            ltv_monitoring.setVisibility(View.GONE);
            ltvRestore.setVisibility(View.GONE);
        }
    }



    /**
     * Returns false when the audio service is unavailable. Only a wired headset is checked.
     */
    public boolean isHeadsetPluggedIn() {
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            return audioManager.isWiredHeadsetOn();
        }
        return false;
    }

    private void initVoiceKey() {
    }

    /**
     * The window uses 250dp unless that leaves no more than a quarter of the screen spare. At
     * density 3 on a 1080px screen, 750px leaves 330 > 270, so the width is 750. On a 600px screen
     * it falls back to 95%, which is 570.
     */
    private void initWindow() {
        int width = ScreenUtils.dp2px(250f);
        WindowManager.LayoutParams windowManager = getWindow().getAttributes();
        int metaWidth = (int) (ScreenUtils.getScreenWidth() * 0.25f);
        if ((ScreenUtils.getScreenWidth() - width > metaWidth)) {
            windowManager.width = width;
        } else {
            windowManager.width = (int) (ScreenUtils.getScreenWidth() * 0.95f);
        }
        // A negative y moves the window 38dp up from its gravity position.
        windowManager.y = -ScreenUtils.dp2px(38f);
        getWindow().setAttributes(windowManager);
        thisMeasuredWidth = windowManager.width - ScreenUtils.dp2px(115f);
    }

    /**
     * Seeding from the static fields makes the bars show the last chosen volumes each time a
     * dialog is created.
     */
    public void initData() {
        Logger.log("GmeEngine", "mic: "+EnterGmeParams.micVolume);
        seekVoiceMic.setProgress(0 + EnterGmeParams.micVolume);
        seekVoiceHeadSeat.setProgress(0 + EnterGmeParams.companyVolume);
        if (OrbitEngineManager.INSTANCE.isRtc()) {
            initRtc();
        }
    }

    @Override
    public void release() {
    }
}
