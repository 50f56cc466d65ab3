/*
 * Hands a TranscodeThread's integer result to its listener on the thread whose Looper this handler
 * uses. Result 0 counts as success and any other code as failure.
 */
package com.alnorex.weshare.media;

import android.os.Handler;
import android.os.Message;

final class TranscodeHandler
  extends Handler
{
  final TranscodeThread owner;

  TranscodeHandler(TranscodeThread thread)
  {
    owner = thread;
  }

  public final void handleMessage(Message message)
  {
    if (owner.listener != null)
    {
      int i = ((Integer)message.obj).intValue();
      owner.listener.onTranscodeComplete(i == 0);
    }
  }
}
