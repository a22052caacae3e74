package com.tencent.qgame.animplayer;

/**
 * Stand-in for the VAP player's video config (the VAP alpha-video player is native video
 * decoding that can't be had here): the size of the video, as the stand-in AnimView reports it.
 */
public class AnimConfig {

    private final int width;
    private final int height;

    public AnimConfig(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
