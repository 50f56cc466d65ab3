/*
 * Per-user match ranges: nameRange marks the user name, textRange the display name.
 */
package com.alnorex.weshare.ui.adapter;

public final class Highlight {
    public MatchRange nameRange;
    public MatchRange textRange;
}
