package com.tencent.qgame.animplayer.inter;

import com.tencent.qgame.animplayer.AnimConfig;

/**
 * Stand-in for the VAP player's listener (the VAP alpha-video player can't be had here): told
 * when a play fails, gets its config, starts, renders a frame, completes and is torn down.
 */
public interface IAnimListener {

    boolean onVideoConfigReady(AnimConfig config);

    void onVideoStart();

    void onVideoRender(int frameIndex, AnimConfig config);

    void onVideoComplete();

    void onVideoDestroy();

    void onFailed(int errorType, String errorMsg);
}
