/*
 * Stands for FrameworkSampleExtractor of ExoPlayer r1 (not served): reads the
 * duration and video size of a media URI from its metadata, decoding nothing.
 */
package com.google.android.exoplayer.source;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

public class FrameworkSampleExtractor {
	long durationMs = -1;
	int width;
	int height;

	public FrameworkSampleExtractor(Context context, Uri uri) {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(context, uri);
			durationMs = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION), -1);
			width = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH), 0);
			height = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT), 0);
		} catch (RuntimeException e) {
			// Unreadable: duration and size stay unknown.
		} finally {
			try {
				retriever.release();
			} catch (Exception e) {
				// nothing held
			}
		}
	}

	private static long parse(String value, long unknown) {
		return value == null ? unknown : Long.parseLong(value);
	}
}
