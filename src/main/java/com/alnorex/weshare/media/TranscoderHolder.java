/*
 * Wraps one VideoTranscoder created along with the holder, so creating a holder also loads the
 * native libraries.
 */
package com.alnorex.weshare.media;

public final class TranscoderHolder
{
  VideoTranscoder transcoder = new VideoTranscoder();
}
