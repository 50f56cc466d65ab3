/*
 * Stands for ExoPlaybackException of ExoPlayer r1 (not served).
 */
package com.google.android.exoplayer;

public class ExoPlaybackException extends Exception {
}
