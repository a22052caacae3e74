/*
 * Lets the user pick the judge voice from a radio group of seven sound codes. Each choice is
 * written to two places, LogicUtils through saveSound and WindowUtils.setShow_role, and is
 * reported to ReportRobot. On start, initData reads the saved code and, if none is saved, falls
 * back to the WindowUtils value and stores it, then checks the matching radio button. onCreate
 * calls initData before initListener, so the initial check doesn't trigger a save or a report.
 */
package com.cybemex.gamewolfenglish.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;

import app.binding2.ActivityJudgeSoundBinding;
import app.LogicUtils;
import app.config2.WindowUtils;

import com.cybemex.gamewolfenglish.R;
import com.cybemex.lib_common.component.BaseMvpActivity;
import com.cybemex.lib_common.mvp.BaseView;
import com.cybemex.lib_share.analytics.ReportRobot;
import com.safedk.android.utils.Logger;

public class JudgeSoundActivity extends BaseMvpActivity {

    public ActivityJudgeSoundBinding binding;
    public static void launch(Context context){
        Intent intent = new Intent(context,JudgeSoundActivity.class);
        safeStartActivity(context, intent);
    }

    /**
     * Maps the checked button id to its sound code; an id not in the list changes nothing.
     */
    private void onSoundSelected(RadioGroup group, int checkedId){
        if (checkedId == R.id.rb_judge_sound_classic) {
            saveSound("SOUND_EN");
            WindowUtils.setShow_role("SOUND_EN");
            ReportRobot.robot.reportSetJudgeVoiceEn();
        } else if (checkedId == R.id.rb_judge_sound_ms) {
            saveSound("SOUND_MLXY");
            WindowUtils.setShow_role("SOUND_MLXY");
            ReportRobot.robot.reportSetJudgeVoiceMa();
        } else if (checkedId == R.id.rb_judge_sound_male) {
            saveSound("SOUND_MLXY_MALE");
            WindowUtils.setShow_role("SOUND_MLXY_MALE");
            ReportRobot.robot.reportSetJudgeVoiceMaMan();
        } else if (checkedId == R.id.rb_judge_sound_female) {
            saveSound("SOUND_MLXY_FEMALE");
            WindowUtils.setShow_role("SOUND_MLXY_FEMALE");
            ReportRobot.robot.reportSetJudgeVoiceMaWuman();
        } else if (checkedId == R.id.rb_judge_sound_in) {
            saveSound("SOUND_IN");
            WindowUtils.setShow_role("SOUND_IN");
            ReportRobot.robot.reportSetJudgeVoiceMaWuman();
        } else if (checkedId == R.id.rb_judge_sound_th) {
            saveSound("SOUND_TH");
            WindowUtils.setShow_role("SOUND_TH");
            ReportRobot.robot.reportSetJudgeVoiceMaWuman();
        } else if (checkedId == R.id.rb_judge_sound_vi) {
            saveSound("SOUND_VI");
            WindowUtils.setShow_role("SOUND_VI");
            ReportRobot.robot.reportSetJudgeVoiceMaWuman();
        }
    }

    /**
     * Reads the same store that saveSound writes to, through LogicUtils.
     */
    public final String getSavedSound(){
        return LogicUtils.getSoundType();
    }

    public final void saveSound(String sound){
        LogicUtils.saveJudgeSound(sound);
    }

    public final void initData(){
        String soundService = WindowUtils.getShow_role();
        String sound = getSavedSound();
        // An empty or null saved value is replaced by the WindowUtils value, which is stored too,
        // so later reads find it directly.
        if (TextUtils.isEmpty(sound)) {
            sound = soundService;
            saveSound(soundService);
        }
        // equals is called on sound, so the fallback value must not be null; a code not listed
        // leaves every button unchecked.
        if (sound.equals("SOUND_EN")) {
            binding.rbJudgeSoundClassic.setChecked(true);
        } else if (sound.equals("SOUND_MLXY")) {
            binding.rbJudgeSoundMs.setChecked(true);
        } else if (sound.equals("SOUND_MLXY_MALE")) {
            binding.rbJudgeSoundMale.setChecked(true);
        } else if (sound.equals("SOUND_MLXY_FEMALE")) {
            binding.rbJudgeSoundFemale.setChecked(true);
        } else if (sound.equals("SOUND_IN")) {
            binding.rbJudgeSoundIn.setChecked(true);
        } else if (sound.equals("SOUND_TH")) {
            binding.rbJudgeSoundTh.setChecked(true);
        } else if (sound.equals("SOUND_VI")) {
            binding.rbJudgeSoundVi.setChecked(true);
        }
    }

    public final void initListener(){
        binding.back.setOnClickListener(v -> finish());
        binding.radioGroup.setOnCheckedChangeListener(this::onSoundSelected);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityJudgeSoundBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The order matters: the radio group listener is attached after the initial check, so
        // opening the screen does not save, set or report anything.
        initData();
        initListener();
    }

    @Override
    public BaseView createView() {
        return null;
    }

    // Logs the call through SafeDK and starts the activity unless the intent is null.
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
