/*
 * Stands for the native ffmpeg libraries behind VideoTranscoder (libffmpeg, libffmpeg-transcoder: not
 * in the tree, and the JVM could not load them), as a Robolectric shadow that robolectric.properties
 * puts in force for every run.
 */
package com.alnorex.weshare.media;

import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

/**
 * Faststart and an encoding run copy input to output, a one-frame image2 run writes a small
 * JPEG, the probe getters report the rotation a test set and 0 (unknown) for the rest. With
 * encodes false (a device that cannot encode) encoding runs fail and write nothing.
 */
@Implements(value = VideoTranscoder.class, isInAndroidSdk = false)
public class ShadowVideoTranscoder {
	public static boolean encodes = true;
	public static int rotation;
	public static String[] lastArgs;

	public static void reset() {
		encodes = true;
		rotation = 0;
		lastArgs = null;
	}

	@Implementation
	protected static void __staticInitializer__() {
	}

	@Implementation
	protected int faststart(String[] args) {
		return copy(args[1], args[2]);
	}

	@Implementation
	protected int ffmpeg(String[] args) {
		String in = args[Arrays.asList(args).indexOf("-i") + 1];
		String out = args[args.length - 1];
		if (out.equals("quiet")) {
			return 0; // a probe: no output
		}
		if (!Arrays.asList(args).contains("image2")) {
			lastArgs = args;
			return encodes ? copy(in, out) : -1;
		}
		try (FileOutputStream stream = new FileOutputStream(out)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, stream);
			return 0;
		} catch (IOException e) {
			return -1;
		}
	}

	private static int copy(String in, String out) {
		try {
			Files.copy(new File(in).toPath(), new File(out).toPath(), StandardCopyOption.REPLACE_EXISTING);
			return 0;
		} catch (IOException e) {
			return -1;
		}
	}

	@Implementation
	protected int naGetRotation() {
		return rotation;
	}

	@Implementation
	protected int naGetVideoWidth() {
		return 0;
	}

	@Implementation
	protected int naGetVideoHeight() {
		return 0;
	}

	@Implementation
	protected int naGetFrameRate() {
		return 30;
	}

	@Implementation
	protected int naGetDuration() {
		return 0;
	}

	@Implementation
	protected int naGetCurrentPosition() {
		return 0;
	}
}
