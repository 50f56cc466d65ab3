/*
 * Callback that receives a single boolean each time a toggle changes state.
 */
package com.alnorex.weshare.util;

public interface ToggleCallback {
  void onToggle(boolean bold);
}
