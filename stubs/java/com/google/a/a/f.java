/*
 * Stands for ExoPlayerComponent of ExoPlayer r1 (not served; ProGuard name f): a target of player
 * messages, which the stand-in player does not deliver (it decodes nothing).
 */
package com.google.a.a;

public interface f {
}
