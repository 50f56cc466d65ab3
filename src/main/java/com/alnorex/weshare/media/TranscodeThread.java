/*
 * Transcodes a source video file to a destination path on a worker thread and posts an integer
 * result back through TranscodeHandler. run checks the source file and destination first. It then
 * tries each available transcoder in order, writing to an intermediate path derived from the
 * source name, and stops at the first that returns 0. The intermediate file then goes through the
 * native faststart step into the destination, and a single-frame thumbnail may be taken from the
 * source or the result. Result codes are 0 for success, -1 for a missing source, -2 for no
 * destination and -3 when every transcoder failed.
 */
package com.alnorex.weshare.media;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.alnorex.weshare.media.transcode.Api8Transcoder;
import com.alnorex.weshare.media.transcode.JellybeanMr2Transcoder;
import com.alnorex.weshare.media.transcode.Transcoder;
import com.alnorex.weshare.util.FileUtils2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TranscodeThread extends Thread
{
  private static final String TAG = TranscodeThread.class.getSimpleName();
  private int audioBitrate = 128;
  private int frameRate = 15;
  public float frameScale = 0.0F;
  public int height = 0;
  private Handler handler;
  public TranscodeListener listener = null;
  private String outputPath = null;
  public String destPath = null;
  private TranscoderHolder transcoderHolder = new TranscoderHolder();
  public String sourcePath = null;
  public String thumbnailPath = null;
  public int thumbnailSource = 1;
  public Transcoder transcoder;
  private List<Transcoder> transcoders = new ArrayList<>();
  public int trimEnd = 0;
  public int trimStart = 0;
  private int videoBitrate = 800;
  public int width = 0;

  @SuppressLint({"HandlerLeak"})
  public TranscodeThread()
  {
    super(TAG);
    // The handler binds to the constructing thread's Looper, so the thread must be constructed on
    // a thread that has one, and the completion callback runs there rather than on this worker.
    this.handler = new TranscodeHandler(this);
    // The add order fixes the fallback sequence: on API 18 and up JellybeanMr2Transcoder is tried
    // before Api8Transcoder.
    if (Build.VERSION.SDK_INT >= 18)
      this.transcoders.add(new JellybeanMr2Transcoder());
    if (Build.VERSION.SDK_INT >= 8)
      this.transcoders.add(new Api8Transcoder());
  }

  public void run()
  {
      int result = 0;
      if (!FileUtils2.fileExists(sourcePath))
          result = -1;
    else if(null == this.destPath)
          result = -2;
    else
    {
      // Splits at the file name's first dot only, so "a.b.mp4" becomes "a_2.b.mp4". A name without
      // a dot just gets "_2".
      String[] nameParts = sourcePath.split("\\.(?=[^/]*$)", 2);

      // Example: /v/clip.mp4 gives /v/clip_2.mp4; the lookahead keeps dots in directory names from
      // being split points.
      outputPath = (nameParts[0] + "_" + 2);
      if (nameParts.length > 1)
          outputPath = (outputPath + "." + nameParts[1]);
      Iterator<Transcoder> iterator = transcoders.iterator();

      // Try each transcoder in turn until one succeeds.
      do
      {
        // Getting here with no transcoder left, including when the list is empty, ends the loop
        // with -3.
        if (!iterator.hasNext())
        {
          result = -3;
          break;
        }
        
        transcoder = iterator.next();
        transcoder.setAudioBitrate(audioBitrate);
        transcoder.setVideoBitrate(videoBitrate);
        transcoder.setFrameRate(frameRate);
        transcoder.setTargetSize(width, height);
        transcoder.setIgnoreAspectRatio(frameScale);
        transcoder.setTrimStart(trimStart);
        transcoder.setTrimEnd(trimEnd);
      }
      while (transcoder.transcode(sourcePath, outputPath) != 0);
      if (result != -3)
          new StringBuilder("transcoded with ").append(transcoder.getName());
    }
    // On success, faststart writes outputPath into destPath. If that produced no file, the
    // intermediate is moved there instead; otherwise, and on failure, it is deleted.
    if (result == 0 && FileUtils2.fileExists(this.outputPath)) {
        // The argument array is laid out like a command line, with the tool name first, then the
        // input and output paths.
        transcoderHolder.transcoder.faststart(new String[]{"qt-faststart", this.outputPath, this.destPath});
        if (FileUtils2.fileExists(this.destPath)) {
            FileUtils2.deleteFileIfExists(this.outputPath);
        } else {
            FileUtils2.moveFile(this.outputPath, this.destPath);
        }
        
    } else {
        FileUtils2.deleteFileIfExists(this.outputPath);
    }

    // The thumbnail step runs whatever the result. thumbnailSource 1 reads the source file, 2
    // reads the destination, and any other value takes no thumbnail.
    if (this.thumbnailPath != null)
        switch (thumbnailSource) {
            case 1:
                if (FileUtils2.fileExists(sourcePath)) {
                    // With these arguments ffmpeg overwrites thumbnailPath with the first frame as
                    // a single image, with logging silenced.
                    transcoderHolder.transcoder.ffmpeg(new String[]{"ffmpeg", "-y", "-i", sourcePath, "-vframes", "1", "-f", "image2", "-loglevel", "quiet", thumbnailPath});
                }
                break;
            case 2:
                if (FileUtils2.fileExists(destPath)) {
                    transcoderHolder.transcoder.ffmpeg(new String[]{"ffmpeg", "-y", "-i", destPath, "-vframes", "1", "-f", "image2", "-loglevel", "quiet", thumbnailPath});
                }
                break;
        }
  

    // Posting through the handler keeps the listener call off this worker thread.
    Message message = new Message();
    message.obj = Integer.valueOf(result);
    handler.sendMessage(message);
  }
}
