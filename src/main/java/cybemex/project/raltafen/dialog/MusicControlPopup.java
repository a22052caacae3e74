/*
 * Shows a small popup with two seek bars. They write their values into shared static fields on
 * PlayerConfig and forward them to the music manager taken from the host. The constructor runs
 * init, which inflates and sizes the content, restores both bars from the stored PlayerConfig
 * values, and only then attaches the listeners, so restoring the progress does not push values
 * back to the player. The content is measured up front so callers can read its natural size before
 * the popup is shown.
 */
package cybemex.project.raltafen.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;

import com.R;
import com.garteria.view.DensityUtils;

import cybemex.project.common.hint.SafePopWindow;

import app.music.MusicHost;
import app.music.MusicPlayManager;
import app.music.PlayerConfig;

public class MusicControlPopup extends SafePopWindow {
    public SeekBar micSeekBar;
    public SeekBar headsetSeekBar;
    public final Context context;
    public final MusicPlayManager controller;

    public MusicControlPopup(@NonNull Context context, MusicHost musicHost) {
        super(context);
        this.context = context;
        // The manager is read from the host once, here, and kept in a final field.
        this.controller = musicHost.getMusicPlayManager();
        init();
    }

    private void init() {
        initView();
        onInitComplete();
        syncVolumeProgress();
        bindSeekListeners();
    }

    public final void syncVolumeProgress() {
        micSeekBar.setProgress(PlayerConfig.defaultSize);
        headsetSeekBar.setProgress(PlayerConfig.maxSize);
    }

    public final void initView() {
        View mRootView = LayoutInflater.from(context).inflate(R.layout.layout_fm_view_music_control, null);
        mRootView.setFocusable(true);
        mRootView.setFocusableInTouchMode(true);
        setContentView(mRootView);
        setWidth(DensityUtils.dp2px(180f));
        setHeight(DensityUtils.dp2px(60f));
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        headsetSeekBar = mRootView.findViewById(R.ViewIds.seek_music_voice_headset);
        micSeekBar = mRootView.findViewById(R.ViewIds.seek_music_voice_mic);
        // The mic bar is capped at 150, while the headset cap comes from PlayerConfig.limitSize.
        micSeekBar.setMax(150);
        headsetSeekBar.setMax(PlayerConfig.limitSize);
        // Measuring with UNSPECIFIED on both axes asks the content for its own preferred size,
        // independent of the 180x60dp popup size set above.
        mRootView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        measuredWidth = mRootView.getMeasuredWidth();
        measuredHeight = mRootView.getMeasuredHeight();
    }

    public final void bindSeekListeners() {
        micSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                try {
                    // Stored before the controller is called, so the value still reaches the next
                    // popup's syncVolumeProgress when there is no controller or the call throws.
                    PlayerConfig.defaultSize = progress;
                    if (getController(MusicControlPopup.this) != null) {
                        getController(MusicControlPopup.this).setVolume(progress);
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
        headsetSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                try {
                    PlayerConfig.maxSize = progress;
                    if (getController(MusicControlPopup.this) != null) {
                        // The headset bar's progress goes to setPlayMode and is saved as
                        // PlayerConfig.maxSize, which syncVolumeProgress reads back.
                        getController(MusicControlPopup.this).setPlayMode(progress);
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
    }

    public static MusicPlayManager getController(MusicControlPopup musicControlPopup) {
        return musicControlPopup.controller;
    }

    /**
     * These initializers run before the constructor body calls init, so the sizes written by
     * initView are not reset to zero.
     */
    public int measuredHeight = 0;
    public int measuredWidth = 0;

    public float getMeasuredHeight() {
        return measuredHeight;
    }

    public float getMeasuredWidth() {
        return measuredWidth;
    }

    @Override
    public void onReleased() {
    }

    public final void onInitComplete() {
    }

}
