package com.alnorex.weshare.media.frames;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Build;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Settings and progress of one JellybeanMr2 transcode, and its extract-decode-draw-encode-mux loop.
 * Bitrates and the output frame rate are shared by every transcode.
 */
@TargetApi(18)
public final class TranscodeConfig
{
	private static final long TIMEOUT_USEC = 10000L;

	/** In bits per second; the setters take kilobits. */
	public static int videoBitrate = 800000;
	public static int audioBitrate = 128000;
	public static int videoFrameRate = 15;

	public String inputPath;
	public String outputPath;
	public int rotation;
	/** The source's frame rate. */
	public int frameRate;
	public boolean hasVideo = true;
	public boolean hasAudio = true;
	public boolean decoderRotate;
	public boolean ignoreAspectRatio;
	public boolean useCustomShader;
	public int srcWidth;
	public int srcHeight;
	public int targetWidth;
	public int targetHeight;
	public long durationUs;
	public long positionUs;
	/** Source frames per output frame; 2.0 keeps every second frame. */
	public float speed = 1.0f;

	public static void setVideoBitrate(int kbps)
	{
		videoBitrate = kbps * 1000;
	}

	public static void setAudioBitrate(int kbps)
	{
		audioBitrate = kbps * 1000;
	}

	public static void setVideoFrameRate(int fps)
	{
		videoFrameRate = fps;
	}

	/**
	 * From Marshmallow on, a decoder rendering to a surface applies the track's rotation itself.
	 */
	public static boolean decoderWillRotate()
	{
		return Build.VERSION.SDK_INT >= 23;
	}

	/**
	 * Returns the first encoder for the mime type, or null if the device has none.
	 */
	public static MediaCodecInfo selectCodec(String mimeType)
	{
		int numCodecs = MediaCodecList.getCodecCount();
		for (int i = 0; i < numCodecs; i++)
		{
			MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
			if (!codecInfo.isEncoder())
			{
				continue;
			}
			for (String type : codecInfo.getSupportedTypes())
			{
				if (type.equalsIgnoreCase(mimeType))
				{
					return codecInfo;
				}
			}
		}
		return null;
	}

	public static int selectVideoTrack(MediaExtractor extractor)
	{
		return selectTrack(extractor, "video/");
	}

	public static int selectAudioTrack(MediaExtractor extractor)
	{
		return selectTrack(extractor, "audio/");
	}

	/**
	 * Selects the first track of the kind on the extractor and returns its index, or -1.
	 */
	private static int selectTrack(MediaExtractor extractor, String prefix)
	{
		for (int i = 0; i < extractor.getTrackCount(); i++)
		{
			if (getMimeType(extractor.getTrackFormat(i)).startsWith(prefix))
			{
				extractor.selectTrack(i);
				return i;
			}
		}
		return -1;
	}

	public static String getMimeType(MediaFormat format)
	{
		return format.getString(MediaFormat.KEY_MIME);
	}

	public MediaExtractor createExtractor() throws IOException
	{
		MediaExtractor extractor = new MediaExtractor();
		extractor.setDataSource(inputPath);
		return extractor;
	}

	/**
	 * Runs until both encoders have sent end of stream. Video frames go decoder, renderer, EGL
	 * surface, encoder; audio samples are copied from decoder to encoder. The muxer starts once the
	 * format of every wanted track is known.
	 */
	public void process(MediaExtractor videoExtractor, MediaExtractor audioExtractor, MediaCodec videoDecoder,
			MediaCodec videoEncoder, MediaCodec audioDecoder, MediaCodec audioEncoder, MediaMuxer muxer,
			EglSurface eglSurface, TextureRenderer renderer)
	{
		MediaCodec.BufferInfo videoInfo = new MediaCodec.BufferInfo();
		MediaCodec.BufferInfo audioInfo = new MediaCodec.BufferInfo();
		MediaCodec.BufferInfo encodedInfo = new MediaCodec.BufferInfo();
		boolean videoExtractorDone = !hasVideo, videoDecoderDone = !hasVideo, videoEncoderDone = !hasVideo;
		boolean audioExtractorDone = !hasAudio, audioDecoderDone = !hasAudio, audioEncoderDone = !hasAudio;
		int videoTrack = -1;
		int audioTrack = -1;
		boolean muxing = false;
		int pendingAudioBuffer = -1;
		int frameIndex = 0;
		float nextFrame = 0;

		while (!videoEncoderDone || !audioEncoderDone)
		{
			if (!videoExtractorDone)
			{
				videoExtractorDone = feed(videoExtractor, videoDecoder);
			}
			if (!audioExtractorDone)
			{
				audioExtractorDone = feed(audioExtractor, audioDecoder);
			}

			if (!videoDecoderDone)
			{
				int index = videoDecoder.dequeueOutputBuffer(videoInfo, TIMEOUT_USEC);
				if (index >= 0)
				{
					// Drops frames to bring a faster source down to the output rate.
					boolean render = videoInfo.size != 0 && frameIndex++ >= nextFrame;
					videoDecoder.releaseOutputBuffer(index, render);
					if (render)
					{
						nextFrame += speed;
						renderer.awaitNewImage();
						renderer.drawFrame();
						eglSurface.setPresentationTime(videoInfo.presentationTimeUs * 1000);
						eglSurface.swapBuffers();
						positionUs = videoInfo.presentationTimeUs;
					}
					if ((videoInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0)
					{
						videoEncoder.signalEndOfInputStream();
						videoDecoderDone = true;
					}
				}
			}

			if (!audioDecoderDone && pendingAudioBuffer == -1)
			{
				int index = audioDecoder.dequeueOutputBuffer(audioInfo, TIMEOUT_USEC);
				if (index >= 0)
				{
					pendingAudioBuffer = index;
				}
			}
			if (pendingAudioBuffer != -1)
			{
				int index = audioEncoder.dequeueInputBuffer(TIMEOUT_USEC);
				if (index >= 0)
				{
					ByteBuffer decoded = audioDecoder.getOutputBuffers()[pendingAudioBuffer].duplicate();
					decoded.position(audioInfo.offset);
					decoded.limit(audioInfo.offset + audioInfo.size);
					ByteBuffer input = audioEncoder.getInputBuffers()[index];
					input.clear();
					input.put(decoded);
					audioEncoder.queueInputBuffer(index, 0, audioInfo.size, audioInfo.presentationTimeUs, audioInfo.flags);
					audioDecoder.releaseOutputBuffer(pendingAudioBuffer, false);
					pendingAudioBuffer = -1;
					if (!hasVideo)
					{
						positionUs = audioInfo.presentationTimeUs;
					}
					if ((audioInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0)
					{
						audioDecoderDone = true;
					}
				}
			}

			// An encoder's samples wait until the muxer has started.
			if (!videoEncoderDone && (videoTrack == -1 || muxing))
			{
				int index = videoEncoder.dequeueOutputBuffer(encodedInfo, TIMEOUT_USEC);
				if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED)
				{
					videoTrack = muxer.addTrack(videoEncoder.getOutputFormat());
				}
				else if (index >= 0)
				{
					videoEncoderDone = writeSample(muxer, videoTrack, videoEncoder, index, encodedInfo);
				}
			}
			if (!audioEncoderDone && (audioTrack == -1 || muxing))
			{
				int index = audioEncoder.dequeueOutputBuffer(encodedInfo, TIMEOUT_USEC);
				if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED)
				{
					audioTrack = muxer.addTrack(audioEncoder.getOutputFormat());
				}
				else if (index >= 0)
				{
					audioEncoderDone = writeSample(muxer, audioTrack, audioEncoder, index, encodedInfo);
				}
			}
			if (!muxing && (!hasVideo || videoTrack != -1) && (!hasAudio || audioTrack != -1))
			{
				muxer.start();
				muxing = true;
			}
		}
	}

	/**
	 * Hands the next sample to the decoder; returns true once end of stream is queued.
	 */
	private static boolean feed(MediaExtractor extractor, MediaCodec decoder)
	{
		int index = decoder.dequeueInputBuffer(TIMEOUT_USEC);
		if (index < 0)
		{
			return false;
		}
		int size = extractor.readSampleData(decoder.getInputBuffers()[index], 0);
		if (size < 0)
		{
			decoder.queueInputBuffer(index, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
			return true;
		}
		decoder.queueInputBuffer(index, 0, size, extractor.getSampleTime(), extractor.getSampleFlags());
		extractor.advance();
		return false;
	}

	/**
	 * Writes an encoded sample (codec config data is carried by the track format instead); returns
	 * true at end of stream.
	 */
	private static boolean writeSample(MediaMuxer muxer, int track, MediaCodec encoder, int index,
			MediaCodec.BufferInfo info)
	{
		if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size != 0)
		{
			ByteBuffer encoded = encoder.getOutputBuffers()[index];
			encoded.position(info.offset);
			encoded.limit(info.offset + info.size);
			muxer.writeSampleData(track, encoded, info);
		}
		encoder.releaseOutputBuffer(index, false);
		return (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
	}
}
