/*
 * Shows a dialog with two radio choices for audio output, preselected from isMedia. Confirming
 * applies the choice through AudioRouteHelper, reports it to the optional callback and closes;
 * cancelling only closes.
 */
package cybemex.project.dialog.media;

import android.content.Context;
import android.view.WindowManager;
import android.widget.RadioButton;

import androidx.annotation.NonNull;

import com.R;
import com.garteria.view.ScreenUtils;

import app.callback2.Callback2;

import audio.AudioRouteHelper;

import com.cybemex.lib_common.old.common.dialog.SafeDialog;

public class AudioTypeChangeDialog extends SafeDialog {

    public AudioTypeChangeDialog(@NonNull Context context, boolean isMedia, Callback2<Boolean> onConfirm) {
        super(context, R.style.radius_dialog_material);
        setContentView(R.layout.layout_change_audio_type);
        RadioButton radioButton = findViewById(R.id.rb_call);
        RadioButton radioMedia = findViewById(R.id.rb_media);
        findViewById(R.id.btn_sure).setOnClickListener((v) -> {
            boolean isMedia2 = radioMedia.isChecked();
            // Mode 1 for the call option and 2 for media; the callback gets true only when media
            // is checked.
            int type = 1;
            if (isMedia2) type = 2;
            AudioRouteHelper.setAudioType(type);
            if (onConfirm != null)
                onConfirm.func(isMedia2);
            this.dismiss();
        });
        findViewById(R.id.btn_cancel).setOnClickListener((v) -> {
            this.dismiss();
        });
        if (isMedia) {
            radioMedia.setChecked(true);
        } else {
            radioButton.setChecked(true);
        }
        initWindow();
    }

    /**
     * Left empty, as the dialog keeps no fields of its own to clean up.
     */
    @Override
    public void release() {

    }


    /**
     * Uses a 360dp width when that leaves more than a quarter of the screen free, otherwise 95% of
     * the screen. On a 1080px screen at 3x density, 360dp is 1080px and leaves 0, which is not
     * over 270, so the width becomes 1026px.
     */
    private void initWindow() {
        final int width = ScreenUtils.dpToPx(360.0F);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        int quarterWidth = (int) (ScreenUtils.getScreenWidth() * 0.25f);
        if ((ScreenUtils.getScreenWidth() - width) > quarterWidth) {
            params.width = width;
        } else {
            params.width = (int) (ScreenUtils.getScreenWidth() * 0.95f);
        }
        getWindow().setAttributes(params);
    }
}
