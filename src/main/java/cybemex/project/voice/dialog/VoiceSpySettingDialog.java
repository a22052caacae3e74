/*
 * Settings dialog for the spy mode: it loads the stored words and four switches from
 * LantaRenConfig.SpyConfig, lets the user request the system or player word lists over the socket,
 * and sends the result. Back and outside touches cannot close it, so it leaves only through
 * confirm or cancel, and both send the stop message. A received word pair is written into the
 * fields through handleGetSystemWords.
 */
package cybemex.project.voice.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.R;
import com.cybemex.lib_common.old.model.voice.model.VoiceWords;
import com.cybemex.lib_common.old.voice.config.LantaRenConfig;

import lifecycle.Destroyable;

import app.toolkit.ToastUtils;

import cybemex.project.common.utils.MessageUtils;
import cybemex.project.voice.api.VoiceSocketHelper;

public class VoiceSpySettingDialog extends BasicFormatDialog implements Destroyable {

    private final Context mContext;
    private EditText txtSpyWord;
    private EditText txtGoodWord;
    private Button btnConfirm;
    private Button btnCancel;
    private Button btnSystemWords;//获取系统词库
    private Button btnUserWords;//获取玩家设置的词库

    private CheckBox switch1;//添加一个演员
    private CheckBox switch2;//将演员设置为鬼
    private CheckBox switch3;//是否允许插麦
    private CheckBox switch4;//打死演员可以猜词

    public VoiceSpySettingDialog(@NonNull Context context) {
        this(context, R.style.radius_dialog);
    }

    public VoiceSpySettingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void getSystemWords() {
        VoiceSocketHelper.sendSpyGetSystemWords();
    }

    private void getPlayerWords() {
        VoiceSocketHelper.sendSpyGetCustomWords();
    }

    private void sendConfirmSetting() {
        Editable spyEditable = txtSpyWord.getText();
        Editable goodEditable = txtGoodWord.getText();
        // Null text becomes an empty string, and surrounding spaces are trimmed for both the check
        // and the sent value. So "  apple " goes out as "apple", and a field of only spaces counts
        // as empty.
        String first = spyEditable != null ? spyEditable.toString().trim() : "";
        String second = goodEditable != null ? goodEditable.toString().trim() : "";
        boolean swicth1 = switch1.isChecked();
        boolean switch2 = this.switch2.isChecked();
        boolean switch3 = this.switch3.isChecked();
        boolean switch4 = this.switch4.isChecked();
        // The spy word is checked first, so with both fields empty only the spy-word toast shows,
        // and the dialog stays open.
        if (TextUtils.isEmpty(first)) {
            ToastUtils.enqueueIfNotEmpty(MessageUtils.getString(R.string.str_voice_tip_spy_word_empty));
            return;
        }
        if (TextUtils.isEmpty(second)) {
            ToastUtils.enqueueIfNotEmpty(MessageUtils.getString(R.string.str_voice_tip_good_word_empty));
            return;
        }
        // Order on success: mark the settings as no longer the default, send the update, send the
        // stop message, then close.
        LantaRenConfig.SpyConfig.setIsDefaultSetting(false);
        VoiceSocketHelper.sendSpySettingUpdate(swicth1, switch2, switch3, switch4, first, second);
        sendFinishedSetting();
        dismiss();
    }

    private void sendFinishedSetting() {
        VoiceSocketHelper.sendSpySettingStop();
    }

    /**
     * Overwrites both fields with the received pair; nothing is sent until confirm is pressed.
     * words must be non-null.
     */
    public void handleGetSystemWords(VoiceWords words) {
        txtSpyWord.setText(words.first);
        txtGoodWord.setText(words.second);
    }

    @Override
    public void initView() {
        setContentView(R.layout.layout_dialog_voice_spy_setting);
        txtSpyWord = findViewById(R.id.txt_topic1);
        txtGoodWord = findViewById(R.id.txt_topic2);
        btnSystemWords = findViewById(R.id.btn_system_word);
        btnUserWords = findViewById(R.id.btn_player_word);
        switch1 = findViewById(R.id.switch_add_spy);
        switch2 = findViewById(R.id.switch_set_spy_to_ghost);
        switch3 = findViewById(R.id.switch_whether_insert_mic);
        switch4 = findViewById(R.id.switch_spy_guess_word);
        switch1.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
            // Turning the first switch on with fewer than 8 players seated is reverted at once
            // with a toast. The nested setChecked(false) re-enters this listener with false and
            // does nothing.
            if (isChecked && LantaRenConfig.getOnSeatNumber() < 8) {
                switch1.setChecked(false);
                ToastUtils.enqueueIfNotEmpty(MessageUtils.getString(R.string.str_voice_add_spy_limit));
            }
        });
        btnConfirm = findViewById(R.id.btn_sure);
        btnCancel = findViewById(R.id.btn_cancel);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
        // Copies the stored settings into the views; if this runs after initView, a stored true
        // for the first switch still passes through the seat check.
        String first = LantaRenConfig.SpyConfig.getFirst();
        String second = LantaRenConfig.SpyConfig.getSecond();
        boolean addSpy = LantaRenConfig.SpyConfig.isAddOneSpy();
        boolean ghost = LantaRenConfig.SpyConfig.isSetSpyToGhost();
        boolean blank = LantaRenConfig.SpyConfig.isCanInsertMic();
        boolean canGuess = LantaRenConfig.SpyConfig.isCanGuessWord();
        txtSpyWord.setText(first);
        txtGoodWord.setText(second);
        switch1.setChecked(addSpy);
        switch2.setChecked(ghost);
        switch3.setChecked(blank);
        switch4.setChecked(canGuess);
    }

    @Override
    public void initListener() {
        btnSystemWords.setOnClickListener((View v) -> getSystemWords());
        btnUserWords.setOnClickListener(v -> getPlayerWords());
        btnConfirm.setOnClickListener(v -> sendConfirmSetting());
        // Cancel sends only the stop message and not the update, so edits are dropped.
        btnCancel.setOnClickListener(v -> {
            sendFinishedSetting();
            dismiss();
        });
    }

    @Override
    public void release() {
    }

    @Override
    public void destroy() {
    }
}
