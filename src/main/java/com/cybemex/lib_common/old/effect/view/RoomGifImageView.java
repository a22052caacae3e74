/*
 * Plays GIF byte data through a GifRenderer bound to this view and relays the renderer's start and
 * finish callbacks to optional Runnables. showGif starts the renderer's work thread and registers
 * this view as listener on first use. It then passes the data, speed and frame provider, requests
 * playback and can schedule a stop. Detaching the view from the window releases the renderer.
 */
package com.cybemex.lib_common.old.effect.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatImageView;

import app.anim.BaseFrameAnim;

import app.bitmap.GifRenderer;

public class RoomGifImageView extends AppCompatImageView  implements BaseFrameAnim.AnimCallback {

    public static final String TAG = "RoomGifImageView";

    public final GifRenderer renderer = new GifRenderer(this);
    /**
     * This is run from onStart when it is non-null and is assigned through the public field.
     */
    public Runnable startListener;
    public Runnable finishListener;

    public RoomGifImageView(Context context) {
        this(context, null);
    }

    public RoomGifImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomGifImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void destroy(){
        if(renderer != null){
            renderer.release();
        }
    }

    public void showGif(GifParams params) {
        if (params == null) {
            return;
        }
        // The thread and listener are set up only once, and later calls reuse them.
        if (!renderer.isThreadStarted()) {
            renderer.startWorkThread();
            renderer.setListener(this);
        }
        renderer.setData(params.data);
        // The float speed is truncated to an int, so 1.5 becomes 1 and 0.5 becomes 0.
        renderer.setSpeed((int) params.speed);
        renderer.requestStart();
        renderer.setFrameProvider(params.config);
        // A duration of zero or less schedules no stop.
        if (params.duration > 0) {
            renderer.stopDelayed(params.duration);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        destroy();
    }

    @Override
    public void onStart() {
        Log.i(TAG, "onStart: ");
        if (this.startListener != null) {
            this.startListener.run();
        }
    }

    @Override
    public void onResume() {
        Log.i(TAG, "onResume: ");
    }

    @Override
    public void onPause() {
        Log.i(TAG, "onPause: ");
    }

    @Override
    public void onStop() {
        Log.i(TAG, "onStop: ");
    }

    @Override
    public void onFinish() {
        Log.i(TAG, "onFinish: ");
        if (this.finishListener != null) {
            this.finishListener.run();
        }
    }

    public void setFinishListener(Runnable starter) {
        this.finishListener = starter;
    }

    public static class  GifParams {
        public  byte [] data;
        public int repeat;
        public long duration;
        public float speed = 1.0f;
        public BaseFrameAnim.FrameProvider config;
        /**
         * speed defaults to 1.0f.
         */
        public GifParams(byte [] data, int repeat, long duration) {
            this(data, repeat, duration, 1.0f);
        }
        public GifParams(byte [] data, int repeat, long duration, float speed) {
            this.data = data;
            this.repeat = repeat;
            this.duration = duration;
            this.speed = speed;
        }
        public float getSpeed() {
            return speed;
        }
        public void setSpeed(float speed) {
            this.speed = speed;
        }
    }
}
