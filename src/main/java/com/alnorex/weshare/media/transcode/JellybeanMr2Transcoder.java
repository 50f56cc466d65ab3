/*
 * Converts a video file into an MPEG-4 file with H.264 video and AAC audio, using Android
 * MediaCodec, an EGL surface fed by the decoder and MediaMuxer. transcode first calls the native
 * ffmpeg entry on the input and reads back rotation and frame rate. It passes them through fields
 * to transcodeInternal, which copies them and the paths into the shared TranscodeConfig and checks
 * the thread and codecs. transcodeInternal then sizes the output, builds extractors, codecs, a GL
 * renderer and a muxer, and hands them all to config.process. The setters write into config or
 * into static TranscodeConfig settings before a run, and the position and duration getters read
 * config. The result is 0 on success and -1 on any failure, and every resource is released in a
 * finally block.
 */
package com.alnorex.weshare.media.transcode;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.opengl.EGL14;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Looper;
import android.view.Surface;

import com.alnorex.weshare.media.VideoTranscoder;
import com.alnorex.weshare.media.frames.EglSurface;
import com.alnorex.weshare.media.frames.ShaderProgram;
import com.alnorex.weshare.media.frames.TextureRenderer;
import com.alnorex.weshare.media.frames.TranscodeConfig;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A transcoder class for JellybeanMr2 devices(android>=4.3).
 */
@TargetApi(android.os.Build.VERSION_CODES.JELLY_BEAN_MR2)
public class JellybeanMr2Transcoder implements Transcoder {

    private static final String TAG = JellybeanMr2Transcoder.class.getSimpleName();
    /**
     * Holds the native ffmpeg entry and the two getters read after it; one instance lives as long
     * as this object.
     */
    private VideoTranscoder transcoder;
    /**
     * Holds both the settings from the setters and the state of a run; a run rewrites hasVideo,
     * hasAudio, the source and target sizes, speed and durationUs, and those values carry over
     * into the next call on this instance.
     */
    private TranscodeConfig config;
    /**
     * Set by transcode from the native getters just before each run and copied into config, so
     * transcodeInternal depends on transcode having filled it.
     */
    private int rotation;
    private int frameRate;

    public JellybeanMr2Transcoder() {
        transcoder = new VideoTranscoder();
        config = new TranscodeConfig();
    }

    /**
     * Reads rotation and frame rate from the native side only after the ffmpeg call on the input
     * returns, then returns transcodeInternal's 0 or -1 unchanged.
     */
    @Override
    public final int transcode(String filePath, String destFilePath) {
        transcoder.ffmpeg(new String[]{
                "ffmpeg",
                "-i",
                filePath,
                "-loglevel",
                "quiet"
        });
        rotation = transcoder.naGetRotation();
        frameRate = transcoder.naGetFrameRate();
        return transcodeInternal(filePath, destFilePath);
    }

    /**
     * No exception leaves this method: the outer catch turns each one into -1, including the
     * main-thread check and a failure during release.
     */
    private int transcodeInternal(String filePath, String destFilePath) {
        config.inputPath = filePath;
        config.outputPath = destFilePath;
        config.rotation = rotation;
        config.frameRate = frameRate;
        try {
            // On the main thread this IllegalStateException is caught by the outer catch, so the
            // caller sees -1 rather than the exception.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                throw new IllegalStateException("video transcoder cannot be run on main thread!");
            }
            // Returns 0 without writing any output when neither track is wanted. Without an
            // encoder it fails, so the next transcoder is tried.
            if (!config.hasAudio && !config.hasVideo) {
                return 0;
            }
            config.decoderRotate = TranscodeConfig.decoderWillRotate();
            // Both encoders must exist even when only one track will be written; a missing H.264
            // or AAC encoder ends the run with -1 before any extractor is opened.
            MediaCodecInfo videoCodecInfo = TranscodeConfig.selectCodec("video/avc");
            if (videoCodecInfo == null) {
                return -1;
            }
            MediaCodecInfo audioCodecInfo = TranscodeConfig.selectCodec("audio/mp4a-latm");
            if (audioCodecInfo == null) {
                return -1;
            }
            MediaExtractor videoExtractor = null;
            MediaExtractor audioExtractor = null;
            MediaCodec decoder = null;
            MediaCodec encoder = null;
            MediaCodec audioDecoder = null;
            MediaCodec audioEncoder = null;
            MediaMuxer muxer = null;
            TextureRenderer textureRender = null;
            EglSurface eglSurface = null;
            int videoTrackIndex = -1;
            int audioTrackIndex = -1;
            try {
                // setup video extractor
                if (config.hasVideo) {
                    videoExtractor = config.createExtractor();
                    videoTrackIndex = TranscodeConfig.selectVideoTrack(videoExtractor);
                    // A file without a video track clears hasVideo, so every video step below is
                    // skipped and process gets null for the video objects.
                    config.hasVideo = (videoTrackIndex != -1);
                }

                // Setup video encoder
                MediaFormat videoEncodeFormat = null;
                MediaCodec encoder_final = null;
                if (config.hasVideo) {
                    MediaFormat inputFormat = videoExtractor.getTrackFormat(videoTrackIndex);
                    config.srcWidth = inputFormat.getInteger(MediaFormat.KEY_WIDTH);
                    config.srcHeight = inputFormat.getInteger(MediaFormat.KEY_HEIGHT);
                    // durationUs is set only here, so with no video track getDurationSeconds
                    // reports whatever config held before.
                    config.durationUs = inputFormat.getLong(MediaFormat.KEY_DURATION);
                    // swap source width and height for rotated input
                    if (config.rotation % 180 != 0) {
                        // For a 1920x1080 track tagged 90 or 270 degrees the source becomes
                        // 1080x1920; 180 leaves it as it is.
                        int srcWidth = config.srcWidth;
                        config.srcWidth = config.srcHeight;
                        config.srcHeight = srcWidth;
                    }
                    // A negative product means one frame is landscape and the other portrait, so
                    // the target is turned to match; source 1080x1920 with target 1280x720 gives
                    // -840*560 < 0 and the target becomes 720x1280. A square side makes the
                    // product zero and nothing is swapped.
                    if ((config.srcWidth - config.srcHeight)
                            * (config.targetWidth - config.targetHeight) < 0) {
                        int targetWidth = config.targetWidth;
                        config.targetWidth = config.targetHeight;
                        config.targetHeight = targetWidth;
                    }
                    // Keeps the target height and grows the width when the source is relatively
                    // wider, otherwise keeps the width and grows the height; source 1920x1080 with
                    // target 1280x960 gives 1920*960 > 1280*1080, so the width becomes
                    // 960*1920/1080 = 1706 after integer truncation. A zero source side throws and
                    // yields -1.
                    if (!config.ignoreAspectRatio) {
                        if (config.srcWidth * config.targetHeight
                                > config.targetWidth * config.srcHeight) {
                            config.targetWidth = config.targetHeight
                                    * config.srcWidth / config.srcHeight;
                        } else {
                            config.targetHeight = config.targetWidth
                                    * config.srcHeight / config.srcWidth;
                        }
                    }
                    // The encoder takes its frames from a surface rather than byte buffers, with
                    // bitrate and frame rate read from the static TranscodeConfig fields and a key
                    // frame every five seconds.
                    videoEncodeFormat = MediaFormat.createVideoFormat("video/avc",
                            config.targetWidth, config.targetHeight);
                    videoEncodeFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                            MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
                    videoEncodeFormat.setInteger(MediaFormat.KEY_BIT_RATE, TranscodeConfig.videoBitrate);
                    videoEncodeFormat.setInteger(MediaFormat.KEY_FRAME_RATE, TranscodeConfig.videoFrameRate);
                    videoEncodeFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 5);
                    // Only a source faster than the output rate sets speed. For example, 60/30
                    // gives 2.0. Otherwise speed is 1.0.
                    if (config.frameRate > TranscodeConfig.videoFrameRate) {
                        config.speed = 1.0f * config.frameRate / TranscodeConfig.videoFrameRate;
                    } else {
                        config.speed = 1.0f;
                    }

                    // create a MediaCodec encoder
                    final AtomicReference<Surface> encoderInputSurfaceReference
                            = new AtomicReference<>();
                    // createInputSurface is allowed only between configure and start, which is why
                    // the surface is taken at this point; the AtomicReference just carries it to
                    // the EglSurface constructor.
                    encoder_final = MediaCodec.createByCodecName(videoCodecInfo.getName());
                    encoder_final.configure(
                            videoEncodeFormat,
                            null,
                            null,
                            MediaCodec.CONFIGURE_FLAG_ENCODE);
                    encoderInputSurfaceReference.set(encoder_final.createInputSurface());
                    encoder_final.start();
                    encoder = encoder_final;
                    // OpenGL ES 2.0 stuff
                    eglSurface = new EglSurface(encoderInputSurfaceReference.get());
                    // The EGL context must be current on this thread before the renderer is built
                    // or any GL call below is made, so a failed bind aborts the run.
                    if (!EGL14.eglMakeCurrent(eglSurface.display, eglSurface.surface,
                            eglSurface.surface, eglSurface.context)) {
                        throw new RuntimeException("eglMakeCurrent failed");
                    }
                    textureRender = new TextureRenderer();
                    if (config.useCustomShader) {
                        // replace the program with one that swaps the green and blue channels
                        ShaderProgram shaderProgram = textureRender.shaderProgram;
                        // The renderer's default program is deleted before the new one is compiled
                        // into the same ShaderProgram; a zero id from createProgram counts as
                        // failure and ends the run with -1.
                        GLES20.glDeleteProgram(shaderProgram.programId);
                        shaderProgram.programId = ShaderProgram.createProgram(
                                "uniform mat4 uMVPMatrix;\n"
                                        + "uniform mat4 uSTMatrix;\n"
                                        + "attribute vec4 aPosition;\n"
                                        + "attribute vec4 aTextureCoord;\n"
                                        + "varying vec2 vTextureCoord;\n"
                                        + "void main() {\n"
                                        + "  gl_Position = uMVPMatrix * aPosition;\n"
                                        + "  vTextureCoord = (uSTMatrix * aTextureCoord).xy;\n"
                                        + "}\n",
                                "#extension GL_OES_EGL_image_external : require\n"
                                        + "precision mediump float;\n"
                                        + "varying vec2 vTextureCoord;\n"
                                        + "uniform samplerExternalOES sTexture;\n"
                                        + "void main() {\n"
                                        + "  gl_FragColor = texture2D(sTexture, vTextureCoord).rbga;"
                                        + "\n"
                                        + "}\n");
                        if (shaderProgram.programId == 0) {
                            throw new RuntimeException("failed creating program");
                        }
                    }
                    // create an decoder with the opengl handler
                    float[] transformMatrix = new float[16];
                    Matrix.setIdentityM(transformMatrix, 0);
                    // rotate unless the decoder already applies the rotation
                    if (!config.decoderRotate && config.rotation % 360 != 0) {
                        // For rotation 90 this turns the texture 270 degrees about the z axis, and
                        // for 270 it turns it 90.
                        int degree = (360 - config.rotation % 360);
                        Matrix.rotateM(transformMatrix, 0, degree, 0f, 0f, 1f);
                    }
                    // scale feature.
                    if (config.ignoreAspectRatio) {
                        // Runs only when aspect fitting was skipped, so the target ratio can
                        // differ from the source; source 1920x1080 with target 1280x960 gives
                        // 1920*960/1080/1280 ≈ 1.33 on x. For a 90 or 270 degree input the factor
                        // goes on y, because the sizes were already swapped while the matrix still
                        // rotates the frame. Equal ratios leave the matrix unchanged.
                        if (config.srcWidth * config.targetHeight
                                - config.targetWidth * config.srcHeight > 0) {
                            float scale = 1.0f * config.srcWidth * config.targetHeight
                                    / config.srcHeight / config.targetWidth;
                            if (config.rotation % 180 != 0) {
                                Matrix.scaleM(transformMatrix, 0, 1.0f, scale, 1.0f);
                            } else {
                                Matrix.scaleM(transformMatrix, 0, scale, 1.0f, 1.0f);
                            }
                        } else if (config.srcWidth * config.targetHeight
                                - config.targetWidth * config.srcHeight < 0) {
                            // The same ratio taken the other way, above 1.0 whenever this branch
                            // runs, applied on y for upright input and on x for rotated input.
                            float scale = 1.0f * config.srcHeight * config.targetWidth
                                    / config.srcWidth / config.targetHeight;
                            if (config.rotation % 180 == 0) {
                                Matrix.scaleM(transformMatrix, 0, 1.0f, scale, 1.0f);
                            } else {
                                Matrix.scaleM(transformMatrix, 0, scale, 1.0f, 1.0f);
                            }
                        }
                    }
                    textureRender.setTransformMatrix(transformMatrix);
                    Surface decoderSurface = textureRender.surface;
                    // The decoder draws into the renderer's surface, so the renderer must exist
                    // first; the decoder is created from the track's own MIME type and started
                    // after the encoder is already running.
                    decoder = MediaCodec.createDecoderByType(TranscodeConfig.getMimeType(inputFormat));
                    decoder.configure(inputFormat, decoderSurface, null, 0);
                    decoder.start();
                }

                // setup audio extractor
                if (config.hasAudio) {
                    // A second extractor is opened for audio, so the two tracks are read
                    // independently.
                    audioExtractor = config.createExtractor();
                    audioTrackIndex = TranscodeConfig.selectAudioTrack(audioExtractor);
                    config.hasAudio = (audioTrackIndex != -1);
                }

                // setup audio encoder
                if (config.hasAudio) {
                    final MediaFormat audioInputFormat = audioExtractor.getTrackFormat(
                            audioTrackIndex);
                    // The AAC encoder keeps the source sample rate and channel count, so only the
                    // codec and the bitrate change.
                    final MediaFormat audioEncodeFormat = MediaFormat.createAudioFormat(
                            "audio/mp4a-latm",
                            audioInputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE),
                            audioInputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT));
                    audioEncodeFormat.setInteger(MediaFormat.KEY_BIT_RATE, TranscodeConfig.audioBitrate);
                    audioEncodeFormat.setInteger(MediaFormat.KEY_AAC_PROFILE,
                            MediaCodecInfo.CodecProfileLevel.AACObjectLC);
                    // create an encoder
                    audioEncoder = MediaCodec.createByCodecName(audioCodecInfo.getName());
                    audioEncoder.configure(audioEncodeFormat, null, null,
                            MediaCodec.CONFIGURE_FLAG_ENCODE);
                    audioEncoder.start();
                    // create a decoder
                    audioDecoder = MediaCodec.createDecoderByType(
                            TranscodeConfig.getMimeType(audioInputFormat));
                    // Configured with no surface, so decoded audio comes back as buffers.
                    audioDecoder.configure(audioInputFormat, null, null, 0);
                    audioDecoder.start();
                }
                /*
                 * setup muxer
                 */
                muxer = new MediaMuxer(config.outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);

                /*
                 * main process
                 */
                config.process(videoExtractor, audioExtractor, decoder, encoder,
                        audioDecoder, audioEncoder, muxer, eglSurface, textureRender);
                return 0;
            } catch (Exception e) {
                // Returning here still runs the finally block; if a release there throws, that
                // exception replaces this return or the 0 above and reaches the outer catch as -1.
                return -1;
            } finally {
                /*
                 * release extractors, codecs, muxer and surfaces
                 */
                Exception fail = null;
                // Each release sits in its own try so one failure does not skip the rest, and only
                // the first exception is kept; the EGL surface goes last, after the renderer and
                // codecs.
                try {
                    if (videoExtractor != null) {
                        videoExtractor.release();
                    }
                } catch (Exception e) {
                    fail = e;
                }
                try {
                    if (audioExtractor != null) {
                        audioExtractor.release();
                    }
                } catch (Exception e) {
                    if (fail == null) {
                        fail = e;
                    }
                }
                try {
                    if (decoder != null) {
                        decoder.stop();
                        decoder.release();
                    }
                } catch (Exception e) {
                    if (fail == null) {
                        fail = e;
                    }
                }
                try {
                    if (textureRender != null) {
                        textureRender.release();
                    }
                } catch (Exception e) {
                    if (fail == null) {
                        fail = e;
                    }
                }
                try {
                    if (encoder != null) {
                        encoder.stop();
                        encoder.release();
                    }
                } catch (Exception e) {
                    if (fail == null) {
                        fail = e;
                    }
                }
                try {
                    if (audioDecoder != null) {
                        audioDecoder.stop();
                        audioDecoder.release();
                    }
                } catch (Exception e) {
                    if (fail == null) {
                        fail = e;
                    }
                }
                try {
                    if (audioEncoder != null) {
                        audioEncoder.stop();
                        audioEncoder.release();
                    }
                } catch (Exception e) {
                    if (fail == null) {
                        fail = e;
                    }
                }
                try {
                    if (muxer != null) {
                        // MediaMuxer.stop throws if the muxer was never started, and that is
                        // caught here like any other release failure.
                        muxer.stop();
                        muxer.release();
                    }
                } catch (Exception e) {
                    if (fail == null) {
                        fail = e;
                    }
                }
                try {
                    if (eglSurface != null) {
                        eglSurface.release();
                    }
                } catch (Exception e) {
                    if (fail == null) {
                        fail = e;
                    }
                }
                // A rethrown release failure reaches the outer catch, so even a run whose process
                // call finished returns -1.
                if (fail != null) {
                    throw fail;
                }
            }
        } catch (Exception e) {
            return -1;
        }
    }

    @Override
    public final int getPositionSeconds() {
        // Converts microseconds to whole seconds with truncation, so 2,999,999 µs reports 2.
        return (int) (config.positionUs / 1000000);
    }

    @Override
    public final int getDurationSeconds() {
        return (int) (config.durationUs / 1000000);
    }

    @Override
    public final void setAudioBitrate(int bitrate) {
        // These three setters change static TranscodeConfig settings, so they affect every
        // instance, not only this one.
        TranscodeConfig.setAudioBitrate(bitrate);
    }

    @Override
    public final void setVideoBitrate(int bitrate) {
        TranscodeConfig.setVideoBitrate(bitrate);
    }

    @Override
    public final void setFrameRate(int frameRate) {
        TranscodeConfig.setVideoFrameRate(frameRate);
    }

    @Override
    public final void setTargetSize(int width, int height) {
        // At the next run the pair may be swapped to match the source orientation and one side
        // enlarged to keep the source ratio, and those changed values stay in config.
        config.targetWidth = width;
        config.targetHeight = height;
    }

    @Override
    public final void setIgnoreAspectRatio(float aspectRatio) {
        // The argument is not read; any call turns aspect fitting off, and nothing here turns it
        // back on.
        config.ignoreAspectRatio = true;
    }

    @Override
    public final void setTrimStart(int startPositionInSeconds) {
        // not supported by this transcoder
    }

    @Override
    public final void setTrimEnd(int endPositionInSeconds) {
        // not supported by this transcoder
    }

    @Override
    public final String getName() {
        // A fixed identifier that does not depend on any setting.
        return "TranscoderJellybeanMr2Impl";
    }
    
}
