// Stand-in for phoenix's video format presets com.guoxiaoxing.phoenix.compress.video.format.h
// (the phoenix media library, served only by JitPack): the output size and bit rate a transcode
// aims at.
package com.guoxiaoxing.phoenix.compress.video.format;

public class h {

    private final int shortSide;
    private final int bitrate;

    private h(int shortSide, int bitrate) {
        this.shortSide = shortSide;
        this.bitrate = bitrate;
    }

    /** 640x480 output (480 on the short side) at the given bit rate. */
    public static h createAndroid480pFormatStrategy(int bitrate) {
        return new h(480, bitrate);
    }

    /** 1280x720 output (720 on the short side) at the given bit rate. */
    public static h createAndroid720pStrategy(int bitrate) {
        return new h(720, bitrate);
    }
}
