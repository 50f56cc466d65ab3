/*
 * Re-encodes a video through two calls into the native VideoTranscoder. The first ffmpeg run only
 * probes the input, so rotation and size can be read back. The second run builds a full command
 * line from the probed values and the settings stored by the setters, in this order: trim start,
 * input, duration, rotation filter, bitrates and rate, size, aspect, output. Position and duration
 * come from the transcoder's native getters.
 */
package com.alnorex.weshare.media.transcode;

import com.alnorex.weshare.media.VideoTranscoder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A transcoder for devices from android 2.2 on: runs the bundled ffmpeg, which also trims and
 * rotates.
 */
public class Api8Transcoder implements Transcoder {

    private VideoTranscoder transcoder;
    /**
     * Rates are in kilobits per second and are written with a "k" suffix, so 800 becomes "-b:v
     * 800k".
     */
    private int audioBitrate = 128;
    private int videoBitrate = 800;
    private int frameRate = 15;
    private int targetWidth;
    private int targetHeight;
    private float aspectRatio;
    private int trimStart;
    private int trimEnd;

    public Api8Transcoder() {
        transcoder = new VideoTranscoder();
    }

    @Override
    public final int transcode(String filePath, String destFilePath) {
        // Probe the source first, so its rotation and size can be read.
        transcoder.ffmpeg(new String[]{"ffmpeg", "-i", filePath, "-loglevel", "quiet"});
        // For example, a rotation of 450 becomes 90.
        int rotation = transcoder.naGetRotation() % 360;
        int srcWidth = transcoder.naGetVideoWidth();
        int srcHeight = transcoder.naGetVideoHeight();
        // For a quarter turn, width and height are swapped to give the displayed size. For
        // example, 1920x1080 stored with rotation 90 becomes 1080x1920.
        if (rotation % 180 != 0) {
            int w = srcWidth;
            srcWidth = srcHeight;
            srcHeight = w;
        }
        // The target takes the source's orientation, as in the JellybeanMr2 transcoder.
        int width = targetWidth;
        int height = targetHeight;
        // The product is negative when one size is landscape and the other portrait. For example,
        // a 1080x1920 source with a 640x480 target gives -840*160 < 0, so the output becomes
        // 480x640. A square size gives 0, and nothing is swapped.
        if ((srcWidth - srcHeight) * (width - height) < 0) {
            width = targetHeight;
            height = targetWidth;
        }

        List<String> args = new ArrayList<>(Arrays.asList("ffmpeg", "-y"));
        // -ss placed before -i makes ffmpeg seek in the input.
        if (trimStart > 0) {
            args.addAll(Arrays.asList("-ss", String.valueOf(trimStart)));
        }
        args.addAll(Arrays.asList("-i", filePath));
        // The duration is trimEnd minus trimStart: start 5 and end 20 give -t 15. If trimEnd is 0
        // or not after trimStart, the output runs to the end.
        if (trimEnd > trimStart) {
            args.addAll(Arrays.asList("-t", String.valueOf(trimEnd - trimStart)));
        }
        // transpose=1 turns the frame 90° clockwise, transpose=2 turns it counterclockwise, and
        // hflip,vflip turns it 180°.
        if (rotation == 90) {
            args.addAll(Arrays.asList("-vf", "transpose=1"));
        } else if (rotation == 180) {
            args.addAll(Arrays.asList("-vf", "hflip,vflip"));
        } else if (rotation == 270) {
            args.addAll(Arrays.asList("-vf", "transpose=2"));
        }
        // rotate=0 clears the rotation tag because the pixels are already turned by the filter.
        args.addAll(Arrays.asList("-metadata:s:v:0", "rotate=0", "-strict", "experimental",
                "-b:v", videoBitrate + "k", "-r", String.valueOf(frameRate), "-b:a", audioBitrate + "k"));
        if (width > 0 && height > 0) {
            args.addAll(Arrays.asList("-s", width + "x" + height));
        }
        if (aspectRatio > 0) {
            // The ratio is inverted for portrait output. For example, 1.7777778 with width <
            // height gives 0.5625.
            args.addAll(Arrays.asList("-aspect", String.valueOf(width < height ? 1 / aspectRatio : aspectRatio)));
        }
        args.addAll(Arrays.asList("-loglevel", "quiet", destFilePath));
        // Returns ffmpeg's result; Transcoder treats 0 as success.
        return transcoder.ffmpeg(args.toArray(new String[args.size()]));
    }

    @Override
    public final int getPositionSeconds() {
        return transcoder.naGetCurrentPosition();
    }

    @Override
    public final int getDurationSeconds() {
        return transcoder.naGetDuration();
    }

    @Override
    public final void setAudioBitrate(int bitrate) {
        audioBitrate = bitrate;
    }

    @Override
    public final void setVideoBitrate(int bitrate) {
        videoBitrate = bitrate;
    }

    @Override
    public final void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    @Override
    public final void setTargetSize(int width, int height) {
        targetWidth = width;
        targetHeight = height;
    }

    @Override
    public final void setIgnoreAspectRatio(float aspectRatio) {
        // A value above 0 adds -aspect to the command; 0 leaves it out.
        this.aspectRatio = aspectRatio;
    }

    @Override
    public final void setTrimStart(int startPositionInSeconds) {
        trimStart = startPositionInSeconds;
    }

    @Override
    public final void setTrimEnd(int endPositionInSeconds) {
        trimEnd = endPositionInSeconds;
    }

    @Override
    public final String getName() {
        return "TranscoderApi8Impl";
    }
}
