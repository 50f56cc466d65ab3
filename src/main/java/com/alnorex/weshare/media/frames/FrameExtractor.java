/*
 * Decodes a video track with MediaCodec into a GL-backed TextureRenderer and saves decoded frames
 * as PNG files. selectVideoTrack finds the first video track. extractFrames then loops, feeding
 * extractor samples into the decoder and draining decoded output to the surface. Each rendered
 * frame there is drawn, read back with glReadPixels, flipped and compressed. The loop stops at end
 * of stream or once maxFrames files have been written, one per outputFiles entry in order.
 */
package com.alnorex.weshare.media.frames;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.opengl.GLES20;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

@TargetApi(18)
public final class FrameExtractor
{
	Context context;
	String prefix;
	int width;
	/**
	 * Upper bound on saved frames; with the default of 1, only the first rendered frame is
	 * written.
	 */
	int maxFrames = 1;
	int skipFrames = 0;
	/**
	 * Must hold at least maxFrames paths, since the i-th saved frame is written to
	 * outputFiles.get(i).
	 */
	List<String> outputFiles;
	boolean flip = true;

	public FrameExtractor(Context context)
	{
		this.context = context;
	}

	/**
	 * Selects the video track, if any.
	 *
	 * @param extractor
	 *            The extractor to use.
	 * @return Index of the video track, or -1 if no video track is found.
	 */
	static int selectVideoTrack(MediaExtractor extractor)
	{
		// Select the first video track we find, ignore the rest.
		int numTracks = extractor.getTrackCount();
		// Only returns an index; it never calls selectTrack, so the caller has to select the track
		// before samples can be read from it.
		for (int i = 0; i < numTracks; i++)
		{
			MediaFormat format = extractor.getTrackFormat(i);
			String mime = format.getString(MediaFormat.KEY_MIME);
			if (mime.startsWith("video/"))
			{
				new StringBuilder("Extractor selected track ").append(i).append(" (").append(mime).append("): ").append(format);
				return i;
			}
		}

		return -1;
	}

	/**
	 * Work loop. We execute here until we run out of video or have saved enough frames.
	 */
	final void extractFrames(MediaExtractor extractor, int trackIndex, MediaCodec decoder, TextureRenderer outputSurface)
			throws IOException
	{
		// Both dequeue calls wait at most 10 ms, so each pass can both feed input and drain output
		// instead of blocking on one side.
		final int TIMEOUT_USEC = 10000;
		ByteBuffer[] decoderInputBuffers = decoder.getInputBuffers();
		MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
		int inputChunk = 0;
		long frameSaveTime = 0L;
		int framesSaved = 0;

		boolean outputDone = false;
		boolean inputDone = false;
		while (!outputDone)
		{
			// Feed more data to the decoder.
			if (!inputDone)
			{
				// A negative index means no input buffer freed up within the timeout, and the pass
				// moves on to check for output.
				int inputBufIndex = decoder.dequeueInputBuffer(TIMEOUT_USEC);
				if (inputBufIndex >= 0)
				{
					ByteBuffer inputBuf = decoderInputBuffers[inputBufIndex];
					// Read the sample data into the ByteBuffer. This neither
					// respects nor updates inputBuf's position, limit, etc.
					int chunkSize = extractor.readSampleData(inputBuf, 0);
					if (chunkSize < 0)
					{
						// End of stream -- send empty frame with EOS flag set.
						decoder.queueInputBuffer(inputBufIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
						inputDone = true;
					}
					else
					{
						if (extractor.getSampleTrackIndex() != trackIndex)
						{
							new StringBuilder("WEIRD: got sample from track ").append(extractor.getSampleTrackIndex()).append(", expected ")
									.append(trackIndex);
						}
						long presentationTimeUs = extractor.getSampleTime();
						decoder.queueInputBuffer(inputBufIndex, 0, chunkSize, presentationTimeUs, 0);
						new StringBuilder("submitted frame ").append(inputChunk).append(" to dec, size=").append(chunkSize);
						inputChunk++;
						// Advancing after queueing moves readSampleData to the next sample; past
						// the last one it returns a negative size and the end-of-stream branch
						// above runs.
						extractor.advance();
					}
				}
			}

			if (!outputDone)
			{
				int decoderStatus = decoder.dequeueOutputBuffer(info, TIMEOUT_USEC);
				// Output buffers are never read directly here because frames go to the surface, so
				// a buffer-change notice needs no action.
				if (decoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER
						|| decoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED)
				{
					// no output available yet
				}
				else if (decoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED)
				{
					MediaFormat newFormat = decoder.getOutputFormat();
					new StringBuilder("decoder output format changed: ").append(newFormat);
				}
				else if (decoderStatus < 0)
				{
					throw new IOException("unexpected result from decoder.dequeueOutputBuffer: " + decoderStatus);
				}
				else
				{ // decoderStatus >= 0
					// An empty buffer, such as one carrying only the end-of-stream flag, is
					// released without rendering.
					boolean doRender = info.size != 0;

					new StringBuilder("surface decoder given buffer ").append(decoderStatus).append(" (size=").append(info.size).append(")");
					if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0)
					{
						outputDone = true;
					}

					// Passing true sends the buffer to the output surface; awaitNewImage below
					// then waits for it before drawing.
					decoder.releaseOutputBuffer(decoderStatus, doRender);
					if (doRender)
					{
						outputSurface.awaitNewImage();
						outputSurface.drawFrame();
						// Once maxFrames files exist, the next rendered frame ends the loop
						// instead of being saved; framesSaved still counts it, hence the clamp
						// after the loop.
						if (framesSaved < maxFrames)
						{
							File outputFile = new File(outputFiles.get(framesSaved));
							long startWhen = System.nanoTime();
							String filename = outputFile.toString();
							// Read the rendered frame back as RGBA bytes.
							if (outputSurface.pixelBuffer == null)
							{
								// Four bytes per RGBA pixel, so a 640x480 frame needs 1,228,800
								// bytes; the buffer stays on the renderer and is reused for later
								// frames.
								outputSurface.pixelBuffer = ByteBuffer.allocateDirect(outputSurface.width * outputSurface.height * 4);
								outputSurface.pixelBuffer.order(ByteOrder.LITTLE_ENDIAN);
							}
							else
							{
								((Buffer) outputSurface.pixelBuffer).rewind();
							}
							GLES20.glReadPixels(0, 0, outputSurface.width, outputSurface.height, GLES20.GL_RGBA,
									GLES20.GL_UNSIGNED_BYTE, outputSurface.pixelBuffer);
							BufferedOutputStream stream = null;
							try
							{
								stream = new BufferedOutputStream(new FileOutputStream(filename));
								Bitmap bitmap = Bitmap.createBitmap(outputSurface.width, outputSurface.height, Bitmap.Config.ARGB_8888);
								((Buffer) outputSurface.pixelBuffer).rewind();
								// copyPixelsFromBuffer reads from the buffer's current position,
								// so the buffer is rewound first. An ARGB_8888 bitmap takes four
								// bytes per pixel, the same size as the readback.
								bitmap.copyPixelsFromBuffer(outputSurface.pixelBuffer);
								// GL rows start at the bottom, so flip the image vertically.
								Matrix matrix = new Matrix();
								matrix.preScale(1.0F, -1.0F);
								Bitmap flipped = Bitmap.createBitmap(bitmap, 0, 0, outputSurface.width, outputSurface.height, matrix, false);
								// PNG is lossless, so the quality value of 100 is ignored.
								flipped.compress(Bitmap.CompressFormat.PNG, 100, stream);
								bitmap.recycle();
								flipped.recycle();
							}
							finally
							{
								if (stream != null)
								{
									// Closing in finally releases the file even if creating or
									// compressing a bitmap throws; the exception still reaches the
									// caller.
									stream.close();
								}
							}
							// Adds up the nanoseconds spent reading back and writing each saved
							// frame, for the per-frame average below.
							frameSaveTime += System.nanoTime() - startWhen;
						}
						else
						{
							outputDone = true;
						}
						framesSaved++;
					}
				}
			}
		}

		// Example with maxFrames 1: frame one is saved and framesSaved becomes 1. Frame two sets
		// outputDone and raises framesSaved to 2, which this clamps back to 1.
		if (framesSaved > maxFrames)
		{
			framesSaved = maxFrames;
		}

		// Divides only when framesSaved is positive, and by 1000 to turn nanoseconds into
		// microseconds.
		new StringBuilder("Saving ").append(framesSaved).append(" frames took ").append(framesSaved > 0 ? frameSaveTime / framesSaved / 1000L : 0L)
				.append(" us per frame");
	}
}
