/*
 * Lets the user choose speaker or earpiece playback with two radio buttons preset from media.
 * Confirm applies the route through AudioRouteHelper, reports the choice to the callback and
 * dismisses; cancel only dismisses.
 */
package cybemex.werewolf.dialog;


import werewolf.dialog.WereWolfBaseDialog;
import android.content.Context;
import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.NonNull;

import com.werewolf.R;

import app.callback2.Callback2;

import audio.AudioRouteHelper;

public class WereWolfChangeMediaDialog extends WereWolfBaseDialog {

    public WereWolfChangeMediaDialog(@NonNull Context context,
                                     boolean media, Callback2<Boolean> callback) {
        super(context);
        View dialogView = View.inflate(context, R.layout.layout_change_audio_type_wolf, null);
        addContent(dialogView);
        setButtonStyle(1);
        setTitle(R.string.str_media_intro2);
        RadioButton call = dialogView.findViewById(com.R.id.rb_call);
        RadioButton audio = dialogView.findViewById(com.R.id.rb_media);
        View rightButton = getRightButton();
        rightButton.setOnClickListener(v -> {
            // 2: 外放, 1: 听筒
            AudioRouteHelper.setAudioType(audio.isChecked() ? 2 : 1);
            // The callback gets true exactly when the media button is checked, which matches the
            // route of 2 set just above.
            boolean clickType = audio.isChecked();
            if (callback != null) {
                callback.func(clickType);
            }
            dismiss();
        });
        View leftButton = getLeftButton();
        leftButton.setOnClickListener(v -> dismiss());
        // Presets one button before the dialog shows: true checks rb_media, false checks rb_call.
        if (media) {
            audio.setChecked(true);
        } else {
            call.setChecked(true);
        }
    }
}
