/*
 * Stands for ExoPlayerComponent of ExoPlayer r1 (not served): a target of player
 * messages, which the stand-in player does not deliver (it decodes nothing).
 */
package com.google.android.exoplayer;

public interface ExoPlayerComponent {
}
