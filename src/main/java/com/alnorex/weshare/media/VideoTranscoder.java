/*
 * Java binding to native ffmpeg code; faststart and ffmpeg take command-line-style argument arrays
 * and return an int status.
 */
package com.alnorex.weshare.media;

public class VideoTranscoder {
    public native int faststart(String[] args);

    static {
        // Runs once when the class is initialized, so both libraries are loaded before any native
        // method can be called; a failed load throws UnsatisfiedLinkError.
        System.loadLibrary("ffmpeg");
        System.loadLibrary("ffmpeg-transcoder");
    }

    public native int ffmpeg(String[] args);

    public native String naGetAudioCodecName();

    public native int naGetBitrate();

    public native int naGetCurrentPosition();

    public native int naGetDuration();

    public native int naGetFrameRate();

    public native int naGetRotation();

    public native String naGetVideoCodecName();

    public native int naGetVideoHeight();

    public native int naGetVideoWidth();
}
