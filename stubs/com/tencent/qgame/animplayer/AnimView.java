package com.tencent.qgame.animplayer;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.tencent.qgame.animplayer.inter.IAnimListener;
import com.tencent.qgame.animplayer.inter.IFetchResource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the VAP alpha-video player view (its video decoding is native code that can't be
 * had here). It draws nothing: startPlay checks that the file or asset is there, then tells the
 * listener, on the main thread, config ready (the view's own size), start, and, after
 * {@link #PLAY_MILLIS} per loop, complete and destroy. A missing file is reported through
 * onFailed. A loop count of Integer.MAX_VALUE plays until stopPlay.
 */
public class AnimView extends FrameLayout {

    /** How long the stand-in takes for one loop of any video. */
    public static final long PLAY_MILLIS = 1000;

    private final Handler main = new Handler(Looper.getMainLooper());
    private IAnimListener listener;
    private IFetchResource fetchResource;
    private int loop = 1;
    private int fps;
    private volatile boolean running;
    private final Runnable complete = this::finish;

    public AnimView(Context context) {
        super(context);
    }

    public void setAnimListener(IAnimListener listener) {
        this.listener = listener;
    }

    public void setFetchResource(IFetchResource fetchResource) {
        this.fetchResource = fetchResource;
    }

    public void setLoop(int loop) {
        this.loop = loop;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public boolean isRunning() {
        return running;
    }

    public void startPlay(File file) {
        play(file != null && file.isFile());
    }

    public void startPlay(AssetManager assets, String path) {
        boolean found;
        try (InputStream in = assets.open(path)) {
            found = true;
        } catch (IOException e) {
            found = false;
        }
        play(found);
    }

    public void stopPlay() {
        main.removeCallbacks(complete);
        if (running) {
            running = false;
            main.post(() -> {
                if (listener != null) {
                    listener.onVideoDestroy();
                }
            });
        }
    }

    private void play(boolean found) {
        main.post(() -> {
            if (!found) {
                if (listener != null) {
                    listener.onFailed(-1, "file not found");
                }
                return;
            }
            AnimConfig config = new AnimConfig(Math.max(1, getWidth()), Math.max(1, getHeight()));
            running = true;
            if (listener != null) {
                listener.onVideoConfigReady(config);
                listener.onVideoStart();
                listener.onVideoRender(0, config);
            }
            if (loop != Integer.MAX_VALUE) {
                main.postDelayed(complete, PLAY_MILLIS * Math.max(1, loop));
            }
        });
    }

    private void finish() {
        if (!running) {
            return;
        }
        running = false;
        if (listener != null) {
            listener.onVideoComplete();
            listener.onVideoDestroy();
        }
    }
}
