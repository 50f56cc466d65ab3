/*
 * Callback with no arguments, run to signal that an action has happened.
 */
package com.alnorex.weshare.util;

public interface ActionCallback {
  void onAction();
}
