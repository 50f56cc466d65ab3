package com.alnorex.weshare.media.transcode;

/**
 * Re-encodes a video file. TranscodeThread configures each candidate with the setters, then calls
 * transcode, which returns 0 on success.
 */
public interface Transcoder {
    int transcode(String filePath, String destFilePath);

    int getPositionSeconds();

    int getDurationSeconds();

    void setAudioBitrate(int bitrate);

    void setVideoBitrate(int bitrate);

    void setFrameRate(int frameRate);

    void setTargetSize(int width, int height);

    void setIgnoreAspectRatio(float aspectRatio);

    void setTrimStart(int startPositionInSeconds);

    void setTrimEnd(int endPositionInSeconds);

    String getName();
}
