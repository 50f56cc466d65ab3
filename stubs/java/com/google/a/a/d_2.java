/*
 * Stands for ExoPlaybackException of ExoPlayer r1 (not served; ProGuard name d).
 */
package com.google.a.a;

public class d_2 extends Exception {
}
