/*
 * Callback that reports whether an operation succeeded through a single boolean.
 */
package com.alnorex.weshare.util;

public interface BooleanCallback {
  void onResult(boolean success);
}
