/*
 * Settings screen for the judge voice and its volume. onCreate builds the views and wires the
 * radio group, seek bar, preview and back buttons. initData then checks the radio button for the
 * stored sound, or for the default one, which is saved first if nothing is stored. initData also
 * sets the slider to the stored volume. Each user change is saved through JudgeAudioHelper and
 * also applied at once through WindowUtils, so the stored and active values stay in step. Leaving
 * through finish posts a JudgeSoundFinishEvent on the default EventBus.
 */
package cybemex.werewolf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.werewolf.R;

import org.greenrobot.eventbus.EventBus;

import cybemex.project.WindowUtils;
import cybemex.project.common.activity.SafeActivity;
import cybemex.project.common.utils.Utils;
import cybemex.project.voice.manager.LantaRenManager;

public class WerewolfJudgeSoundActivity extends SafeActivity {

    private RadioGroup radioGroup;
    private RadioButton classicRadio;
    private RadioButton maleRadio;
    private RadioButton femaleRadio;
    private RadioButton cantoneseRadio;
    private SeekBar volumeSeekBar;
    private Button previewButton;
    private TextView backButton;

    private RadioButton englishRadio;
    private RadioButton malayRadio;
    private RadioButton indonesianRadio;
    private RadioButton thaiRadio;
    private RadioButton vietnameseRadio;

    /**
     * These two buttons map to "SOUND_MLXY_FEMALE" and "SOUND_MLXY_MALE", while malayRadio maps to
     * "SOUND_MLXY". All three keys must match both initData and onSoundSelected.
     */
    private RadioButton mlxyFemaleRadio;
    private RadioButton mlxyMaleRadio;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_werewolf_activity_judge_sound);

        initWindow();
        initView();
        // Listeners are wired before initData runs. As a result, the setChecked call in initData
        // fires onSoundSelected, which saves and applies the initial sound again.
        initListener();
        initData();
    }

    @Override
    protected void onActivityWindowInitFinish() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Plays the "keep_alive_destroy" sound with the preview button's context. This depends on
        // initView having assigned previewButton.
        LantaRenManager.playSound(previewButton.getContext(), "keep_alive_destroy", 0);
    }

    public static void Launch(Context context) {
        Intent intent = new Intent(context, WerewolfJudgeSoundActivity.class);
        context.startActivity(intent);
    }

    /**
     * Window flags and status bar styling
     */
    private void initWindow() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        Utils.setWindowStatusBarTheme(this, true);
        Utils.setWindowStatusBarColor(this, R.color.color_FFFFFF);
    }

    private void initView() {
        backButton = findViewById(R.ViewIds.back);
        WindowUtils.styleBackButton(backButton);
        radioGroup = findViewById(R.ViewIds.radio_group);
        classicRadio = findViewById(R.ViewIds.rb_judge_sound_classic);
        maleRadio = findViewById(R.ViewIds.rb_judge_sound_male);
        femaleRadio = findViewById(R.ViewIds.rb_judge_sound_female);
        cantoneseRadio =  findViewById(R.ViewIds.rb_judge_sound_cantonese);
        volumeSeekBar = findViewById(R.ViewIds.sb_sound_size);
        previewButton = findViewById(R.ViewIds.btn_shiting);

        englishRadio = findViewById(R.ViewIds.rb_judge_sound_classic_english);
        malayRadio = findViewById(R.ViewIds.rb_judge_sound_ms_malay);
        indonesianRadio = findViewById(R.ViewIds.rb_judge_sound_in);
        thaiRadio = findViewById(R.ViewIds.rb_judge_sound_th);
        vietnameseRadio = findViewById(R.ViewIds.rb_judge_sound_vi);

        mlxyFemaleRadio = findViewById(R.ViewIds.rb_judge_sound_female_female);
        mlxyMaleRadio = findViewById(R.ViewIds.rb_judge_sound_male_male);
    }

    private void initData() {
        // The default comes from WindowUtils. It is written to storage only when no sound has been
        // saved yet, and a saved value always wins.
        String defaultSound = WindowUtils.getDefaultSound();
        String savedSound = getSavedSound();
        if (TextUtils.isEmpty(savedSound)) {
            saveSound(defaultSound);
        } else {
            defaultSound = savedSound;
        }
        // These keys must match the strings written by onSoundSelected. A stored value that
        // matches no case leaves every radio button unchecked, and nothing is applied.
        switch (defaultSound) {
            case "SOUND_EN":
                englishRadio.setChecked(true);
                break;
            case "SOUND_MLXY_FEMALE":
                mlxyFemaleRadio.setChecked(true);
                break;
            case "SOUND_MLXY_MALE":
                mlxyMaleRadio.setChecked(true);
                break;
            case "SOUND_MLXY":
                malayRadio.setChecked(true);
                break;
            case "SOUND_IN":
                indonesianRadio.setChecked(true);
                break;
            case "SOUND_TH":
                thaiRadio.setChecked(true);
                break;
            case "SOUND_VI":
                vietnameseRadio.setChecked(true);
                break;
            case "cantonese":
                cantoneseRadio.setChecked(true);
                break;
            case "male":
                maleRadio.setChecked(true);
                break;
            case "female":
                femaleRadio.setChecked(true);
                break;
            case "classic":
                classicRadio.setChecked(true);
                break;

        }
        // The slider therefore runs from 0 to 99.
        volumeSeekBar.setMax(99);
        int volume = getSavedVolume();
        // This is a programmatic change, so onProgressChanged sees fromUser false, and the stored
        // volume is neither rewritten nor applied here.
        volumeSeekBar.setProgress(volume);
    }

    private void initListener() {
        backButton.setOnClickListener(v -> {
            finish();
        });
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> onSoundSelected(group, checkedId));
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    int value = seekBar.getProgress();
                    saveVolume(value);
                    // Maps the progress range 0 to 99 onto a volume range of 0.01 to 1.0. For
                    // example, progress 49 gives 0.01 + 0.49 = 0.5.
                    float volume = 0.01f + (float) value / (float) 100;
                    WindowUtils.setVolume(volume);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Plays the "start" sound with the currently applied voice, so the user can hear the
        // selection.
        previewButton.setOnClickListener(v -> {
            LantaRenManager.playSound(previewButton.getContext(), "start", 0);
        });
    }


    private int getSavedVolume() {
        return JudgeAudioHelper.getVolume(this);
    }

    private String getSavedSound() {
        return JudgeAudioHelper.getSound(this);
    }

    /**
     * Each button both persists its key and applies it through WindowUtils. An id that matches
     * none of the branches does nothing.
     */
    private void onSoundSelected(RadioGroup radioGroup, int checkId) {
        if (checkId == R.ViewIds.rb_judge_sound_classic) {
            saveSound("classic");
            WindowUtils.setSound("classic");
        } else if (checkId == R.ViewIds.rb_judge_sound_male) {
            saveSound("male");
            WindowUtils.setSound("male");
        } else if (checkId == R.ViewIds.rb_judge_sound_female) {
            saveSound("female");
            WindowUtils.setSound("female");
        } else if (checkId == R.ViewIds.rb_judge_sound_cantonese) {
            saveSound("cantonese");
            WindowUtils.setSound("cantonese");
        } else if (checkId == R.ViewIds.rb_judge_sound_classic_english) {
            saveSound("SOUND_EN");
            WindowUtils.setSound("SOUND_EN");
        } else if (checkId == R.ViewIds.rb_judge_sound_ms_malay) {
            saveSound("SOUND_MLXY");
            WindowUtils.setSound("SOUND_MLXY");
        }else if (checkId == R.ViewIds.rb_judge_sound_female_female) {
            saveSound("SOUND_MLXY_FEMALE");
            WindowUtils.setSound("SOUND_MLXY_FEMALE");
        }else if (checkId == R.ViewIds.rb_judge_sound_male_male) {
            saveSound("SOUND_MLXY_MALE");
            WindowUtils.setSound("SOUND_MLXY_MALE");
        }else if (checkId == R.ViewIds.rb_judge_sound_in) {
            saveSound("SOUND_IN");
            WindowUtils.setSound("SOUND_IN");
        } else if (checkId == R.ViewIds.rb_judge_sound_th) {
            saveSound("SOUND_TH");
            WindowUtils.setSound("SOUND_TH");
        } else if (checkId == R.ViewIds.rb_judge_sound_vi) {
            saveSound("SOUND_VI");
            WindowUtils.setSound("SOUND_VI");
        }
    }

    private void saveVolume(int volume) {
        JudgeAudioHelper.setVolume(this, volume);
    }

    private void saveSound(String sound) {
        JudgeAudioHelper.setSound(this, sound);
    }

    /**
     * Overridden so that every route through finish, including the back button, posts the event
     * after the activity has started finishing.
     */
    @Override
    public void finish() {
        super.finish();
        EventBus.getDefault().post(new JudgeSoundFinishEvent());
    }

    /**
     * Carries no data. It only signals, on the default EventBus, that this screen was closed.
     */
    public static class JudgeSoundFinishEvent {

    }
}
