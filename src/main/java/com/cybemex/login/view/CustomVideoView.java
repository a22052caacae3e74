/*
 * Video view that sizes itself to a 9:16 portrait frame. Its constructors, prepared-listener
 * setter and key handling pass straight to VideoView.
 */
package com.cybemex.login.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.VideoView;

public class CustomVideoView extends VideoView {

    public CustomVideoView(Context context) {
        super(context);
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        super.setOnPreparedListener(l);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    // Keeps a 9:16 portrait frame that covers the whole available space.
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a minimum of 0, getDefaultSize gives the spec's size for EXACTLY and AT_MOST specs,
        // and 0 for UNSPECIFIED.
        int height = getDefaultSize(0, heightMeasureSpec);
        int width = getDefaultSize(0, widthMeasureSpec);
        // Division runs before multiplication, so a height of 1930 gives 120 * 9 = 1080.
        int w = height / 16 * 9;
        int h = width / 9 * 16;
        // For a 1080x2400 space, w = 1350 and h = 1920. Since 1350 is not below 1080, the view
        // measures 1350x2400 and overflows sideways.
        if (w < width)
            setMeasuredDimension(width, h);
        else setMeasuredDimension(w, height);

    }
}
