package com.alnorex.mediapicker.library.media;

/**
 * Image display theme definition
 *
 */
public enum DisplayTheme {

    /**
     * No constants; themes are plain int ids passed to the FadeInBitmapDisplayer constructor.
     */
    ;

    /**
     * marker for the id of the DARK theme.
     */
    public static final int DARK = 1;
    /**
     * marker for the id of the LIGHT theme.
     */
    public static final int LIGHT = 2;

    private static final int[] VALUES = { DARK, LIGHT };
    
}
