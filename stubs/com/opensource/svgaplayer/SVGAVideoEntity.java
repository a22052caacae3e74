package com.opensource.svgaplayer;

/**
 * Stand-in for a decoded SVGA movie (the SVGA player, a vector-animation renderer, can't be had
 * here): it keeps the bytes of the file it was read from.
 */
public class SVGAVideoEntity {

    private final byte[] data;

    public SVGAVideoEntity(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
